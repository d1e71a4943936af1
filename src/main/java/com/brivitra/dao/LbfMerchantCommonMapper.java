/*
 * Merchant queries: a count and a list share one filter form holding name, status and Page, while
 * the detail and config lookups take a merchant id.
 */
package com.brivitra.dao;

import com.brivitra.dto.LbfMerchantConfigDto;
import com.brivitra.dto.LbfMerchantDetailDto;
import com.brivitra.form.LbfMerchantPageForm;
import com.brivitra.model.LbfMerchant;

import java.util.List;

public interface LbfMerchantCommonMapper {
    int countLbfMerchantList(LbfMerchantPageForm form);

    List<LbfMerchant> getLbfMerchantList(LbfMerchantPageForm form);

    LbfMerchantDetailDto getLbfMerchantDetail(Long merchantId);

    LbfMerchantConfigDto getLbfMerchantConfigInfo(Long merchantId);
}

/*
 * Queries for merchant pages: a count and a row list driven by the same filter form, which carries
 * the Page, plus one merchant looked up by merchant number.
 */
package com.brivitra.dao;

import com.brivitra.dto.AliAuthMerchantDetailDto;
import com.brivitra.form.AliAuthMerchantPageForm;

import java.util.List;

public interface AliAuthMerchantDalMapper {
    int countAliAuthMerchantList(AliAuthMerchantPageForm form);

    List<AliAuthMerchantDetailDto> getAliAuthMerchantList(AliAuthMerchantPageForm form);

    AliAuthMerchantDetailDto getAliAuthMerchantDetail(String merchantNum);
}

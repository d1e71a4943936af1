/*
 * Reads one Mybank merchant's detail by id and pages through Mybank merchants matching a search
 * form.
 */
package com.brivitra.service;

import com.brivitra.dto.MybankMerchantDetailDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.MybankMerchantPageForm;

public interface MybankMerchantService {
    MybankMerchantDetailDto getMybankMerchantDetail(Long id);

    PageResult searchMybankMerchantList(MybankMerchantPageForm dto);
}

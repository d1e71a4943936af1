/*
 * Merchant queries: a detail by id, a count and a list sharing one page form, and a MerchantDto
 * found by the real merchant number.
 */
package com.brivitra.dao;

import com.brivitra.dto.MerchantDto;
import com.brivitra.dto.MybankMerchantDetailDto;
import com.brivitra.form.MybankMerchantPageForm;

import java.util.List;

public interface MybankMerchantDalMapper {
    MybankMerchantDetailDto selectMybankMerchantDetail(Long id);

    Integer countMybankMerchantList(MybankMerchantPageForm form);

    List<MybankMerchantDetailDto> searchMybankMerchantList(MybankMerchantPageForm form);

    MerchantDto findMerchantNumByRealMerchantNum(String realMerchantNum);
}

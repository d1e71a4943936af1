/*
 * Pages through AliAuth merchants by a search form and reads one merchant's detail by merchant
 * number; a name fragment such as "One" matches "Shop One", and a search with no match gives a
 * null data list.
 */
package com.brivitra.service;

import com.brivitra.dto.AliAuthMerchantDetailDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.AliAuthMerchantPageForm;

public interface AliAuthMerchantService {
    PageResult searchAliAuthMerchantList(AliAuthMerchantPageForm aliAuthMerchantPageForm);

    AliAuthMerchantDetailDto getAliAuthMerchantDetail(String merchantNum);
}

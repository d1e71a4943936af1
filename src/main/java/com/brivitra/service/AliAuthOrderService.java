/*
 * Totals, pages and exports AliAuth orders, across all merchants or for one merchant, and reads
 * one order's detail. The two countMerchantOrderCount overloads differ only by form:
 * AAOrderCountListForm totals over the merchants as a whole, AAMOrderListForm over the merchant it
 * names. Each export takes the same form as its page query and returns a POI Workbook.
 */
package com.brivitra.service;

import com.brivitra.dto.AAMOrderCountDto;
import com.brivitra.dto.AAMOrderDetailDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.AAMOrderCountListPageForm;
import com.brivitra.form.AAMOrderListForm;
import com.brivitra.form.AAMOrderListPageForm;
import com.brivitra.form.AAOrderCountListForm;

import org.apache.poi.ss.usermodel.Workbook;

public interface AliAuthOrderService {
    AAMOrderCountDto countMerchantOrderCount(AAOrderCountListForm aaOrderCountListForm);

    AAMOrderCountDto countMerchantOrderCount(AAMOrderListForm aamOrderListForm);

    PageResult getMerchantOrderCountListByPage(AAMOrderCountListPageForm aamOrderCountListPageForm);

    Workbook exportMerchantOrderCountList(AAMOrderCountListPageForm aamOrderCountListPageForm);

    PageResult getMerchantOrderListByPage(AAMOrderListPageForm aamOrderListPageForm);

    Workbook exportMerchantOrderList(AAMOrderListPageForm aamOrderListPageForm);

    /**
     * Both keys must match: an existing order looked up under another merchant number gives null.
     */
    AAMOrderDetailDto getAliAuthMerchantOrderDetail(String outOrderNum, String merchantNum);
}

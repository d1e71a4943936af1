/*
 * Pages Mybank orders, queries remittances as a string, and reads one order's detail by outer
 * order number and real merchant number; those last two declare MybankApiException.
 */
package com.brivitra.service;

import com.brivitra.dto.MybankOrderQueryDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.MybankOrderPageForm;
import com.brivitra.form.MybankRemitQueryForm;
import com.brivitra.sdkpay.mybank.exception.MybankApiException;

public interface MybankOrderService {
    PageResult searchMybankOrderList(MybankOrderPageForm form);

    String searchRemitQueryList(MybankRemitQueryForm form) throws MybankApiException;

    MybankOrderQueryDto searchOrderDetailWithBlog(String outOrderNum, String realMerchantNum) throws MybankApiException;
}

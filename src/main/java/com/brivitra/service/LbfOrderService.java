/*
 * Pages Lbf orders, filtered by the form's merchant id; a null form lists all orders.
 */
package com.brivitra.service;

import com.brivitra.dto.PageResult;
import com.brivitra.form.LbfOrderPageForm;

public interface LbfOrderService {
    PageResult searchLbfOrderList(LbfOrderPageForm lbfOrderPageForm);
}

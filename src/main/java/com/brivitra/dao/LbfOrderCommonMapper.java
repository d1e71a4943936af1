/*
 * Order list queries: a count and a row list driven by the same filter form, which carries the
 * Page.
 */
package com.brivitra.dao;

import com.brivitra.form.LbfOrderPageForm;
import com.brivitra.model.LbfOrder;

import java.util.List;

public interface LbfOrderCommonMapper {
    int countLbfOrderList(LbfOrderPageForm form);

    List<LbfOrder> getLbfOrderList(LbfOrderPageForm form);
}

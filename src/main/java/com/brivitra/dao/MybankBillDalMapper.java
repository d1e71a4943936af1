/*
 * Reads used around bills: the customer app ids, one page of bills for a trade date, and single
 * lookups of a pay record, an order base, an app id and a refund. These are keyed by order number,
 * merchant number or outside refund number.
 */
package com.brivitra.dao;

import java.util.List;

import com.brivitra.model.MybankBill;
import com.brivitra.model.MybankOrderPay;
import com.brivitra.model.MybankOrderRefund;
import com.brivitra.model.OrderBase;
import com.brivitra.model.Page;
import org.apache.ibatis.annotations.Param;

public interface MybankBillDalMapper {
    List<String> searchAllCustomAppid();

    /**
     * Both arguments are bound by name, so the statement sees tradeDate as an Integer and page as
     * the Page object.
     */
    List<MybankBill> searchByYearDate(@Param("tradeDate") Integer tradeDate, @Param("page") Page page);

    MybankOrderPay selectMybankOrderPayByOrderNum(String orderNum);

    OrderBase selectOrderBaseByOrderNum(String orderNum);

    String searchAppidByMerchantNum(String merchantNum);

    MybankOrderRefund selectRefundByOutRefundNum(String outRefundNum);
}

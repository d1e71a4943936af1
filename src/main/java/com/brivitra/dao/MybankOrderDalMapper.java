/*
 * Order queries: a count and a list share one page form, and an order number is found from the
 * outside order number together with the merchant number.
 */
package com.brivitra.dao;

import com.brivitra.form.MybankOrderPageForm;
import com.brivitra.model.OrderBase;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MybankOrderDalMapper {
    Integer countMybankOrderList(MybankOrderPageForm form);

    List<OrderBase> searchMybankOrderList(MybankOrderPageForm form);

    String findOrderNumByOutOrderNumAndMerchantNum(@Param("outOrderNum") String outOrderNum, @Param("merchantNum") String merchantNum);
}

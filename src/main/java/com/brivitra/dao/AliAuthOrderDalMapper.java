/*
 * Queries for order statistics and order lists. The frozen, paid and refunded totals each come in
 * two forms: across merchants, filtered by a start and end time (AAOrderCountListForm), and per
 * merchant, filtered by merchant number and pay time (AAMOrderListForm). Each paged list pairs a
 * count with a page query that takes the same form; one gives the per-merchant summary rows and
 * the other the orders of one merchant. The detail lookup takes both the outside order number and
 * the merchant number.
 */
package com.brivitra.dao;

import com.brivitra.dto.AAMOrderCountListDto;
import com.brivitra.dto.AAMOrderDetailDto;
import com.brivitra.dto.AAMOrderFreezeCountDto;
import com.brivitra.dto.AAMOrderListDto;
import com.brivitra.dto.AAMOrderPayCountDto;
import com.brivitra.dto.AAMOrderRefundCountDto;
import com.brivitra.form.AAMOrderCountListPageForm;
import com.brivitra.form.AAMOrderListForm;
import com.brivitra.form.AAMOrderListPageForm;
import com.brivitra.form.AAOrderCountListForm;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AliAuthOrderDalMapper {
    AAMOrderFreezeCountDto countAliAuthOrderFreeze(AAOrderCountListForm form);

    AAMOrderPayCountDto countAliAuthOrderPay(AAOrderCountListForm form);

    AAMOrderRefundCountDto countAliAuthOrderRefund(AAOrderCountListForm form);

    AAMOrderFreezeCountDto countAliAuthMerchantOrderFreeze(AAMOrderListForm form);

    AAMOrderPayCountDto countAliAuthMerchantOrderPay(AAMOrderListForm form);

    AAMOrderRefundCountDto countAliAuthMerchantOrderRefund(AAMOrderListForm form);

    Integer countAliAuthMerchantOrderList(AAMOrderCountListPageForm form);

    List<AAMOrderCountListDto> getAliAuthMerchantOrderList(AAMOrderCountListPageForm form);

    Integer countAliAuthSingleMerchantOrderList(AAMOrderListPageForm form);

    List<AAMOrderListDto> getAliAuthSingleMerchantOrderList(AAMOrderListPageForm form);

    AAMOrderDetailDto getAliAuthMerchantOrderDetail(@Param("outOrderNum") String outOrderNum,
            @Param("merchantNum") String merchantNum);
}

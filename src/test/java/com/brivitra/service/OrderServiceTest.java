package com.brivitra.service;

import static com.brivitra.service.MerchantLaServiceTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.brivitra.ContextTest;
import com.brivitra.dto.OrderDto;
import com.alibaba.fastjson.JSON;
import com.brivitra.form.*;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OrderServiceTest extends ContextTest {
    @Autowired
    private OrderService service;

    @Before
    public void setUp() {
        for (String table : new String[] {"order_refund", "order_la_cara_pay", "order_pay", "merchant_la_cara"}) {
            jdbc.update("DELETE FROM " + table);
        }
        jdbc.update("INSERT INTO merchant_la_cara (id, mch_id) VALUES (1, 'M1')");
    }

    private int count(String where) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM order_pay p LEFT JOIN order_la_cara_pay l ON l.order_id = p.id"
                + " WHERE " + where, Integer.class);
    }

    private OrderPayForeignForm pay(String mchId, String orderNumber) {
        return JSON.parseObject("{amount:10,discount:1,realPayAmount:9,paidInAmount:9,mchId:'" + mchId
                + "',orderNumber:'" + orderNumber + "'}", OrderPayForeignForm.class);
    }

    private OrderLaCaraPayForeignForm sync(String mchId, String orderNumber) {
        return JSON.parseObject("{status:1,amount:10,discount:0,realPayAmount:10,paidInAmount:10,refundAmount:0,"
                + "refundCount:0,refernumber:'R1',mchId:'" + mchId + "',orderNumber:'" + orderNumber + "'}", OrderLaCaraPayForeignForm.class);
    }

    @Test
    public void createPay() throws Exception {
        service.createPay(pay("M1", "O1"));
        assertEquals(1, count("p.merchant_id = 1 AND p.status = 0 AND p.real_pay_amount = 9 AND l.id > 0"));
        assertEquals("不存在该商户", error(() -> service.createPay(pay("none", "O2"))));
        assertEquals("参数缺失", error(() -> service.createPay(new OrderPayForeignForm())));
    }

    @Test
    public void editPay() throws Exception {
        service.createPay(pay("M1", "O1"));
        OrderLaCaraPayForeignForm tooLong = sync("M1", "O1");
        tooLong.setRefernumber(StringUtils.repeat('R', 65)); // the detail update fails: the order update is undone
        assertThrows(Exception.class, () -> service.editPay(tooLong));
        assertEquals(1, count("p.status = 0"));
        service.editPay(sync("M1", "O1"));
        assertEquals(1, count("p.status = 1 AND l.refernumber = 'R1'"));
        jdbc.update("DELETE FROM order_la_cara_pay");
        service.editPay(sync("M1", "O1"));
        assertEquals(1, count("p.status = 1 AND l.refernumber = 'R1'"));
        service.editPay(sync("M1", "O2"));
        assertEquals(2, count("p.status = 1 AND l.refernumber = 'R1'"));
        assertEquals("不存在该商户", error(() -> service.editPay(sync("none", "O1"))));
        assertEquals("参数缺失", error(() -> service.editPay(new OrderLaCaraPayForeignForm())));
    }

    @Test
    public void refunds() throws Exception {
        OrderRefundForeignForm f = new OrderRefundForeignForm();
        f.setMchId("M1");
        f.setRefundAmount(BigDecimal.ONE);
        service.createRefund(f);
        f.setId(jdbc.queryForObject("SELECT id FROM order_refund WHERE merchant_id = 1 AND refund_amount = 1", Long.class));
        f.setStatus((byte) 1);
        service.editRefund(f);
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT status FROM order_refund", Integer.class));
        f.setMchId("none");
        assertEquals("不存在该商户", error(() -> service.editRefund(f)));
        f.setMchId(null);
        assertEquals("参数缺失", error(() -> service.createRefund(f)));
    }

    @Test
    public void searchAndInfo() throws Exception {
        service.createPay(pay("M1", "O1"));
        service.editPay(sync("M1", "O2"));
        OrderPayForm form = new OrderPayForm();
        form.setMerchantId(1L);
        OrderDto page = service.search(form);
        assertEquals(2, page.getPage().getTotalCount());
        assertEquals("支付成功", page.getPayList().get(0).getStatusText());
        assertEquals("未支付", service.info(page.getPayList().get(1).getId()).getOrderPay().getStatusText());
        assertEquals("参数缺失", error(() -> service.info(null)));
    }
}

package com.brivitra.service;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.brivitra.ContextTest;
import com.brivitra.dto.MybankMerchantDetailDto;
import com.brivitra.dto.MybankOrderQueryDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.MybankMerchantPageForm;
import com.brivitra.form.MybankOrderPageForm;
import com.brivitra.form.MybankRemitQueryForm;
import com.brivitra.model.OrderBase;
import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.stubs.BankOpenApi;
import com.brivitra.stubs.StandIns;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.beans.factory.annotation.Autowired;

public class MybankServiceTest extends ContextTest {
    static final String REAL = "226801000000123";
    @Autowired
    MybankMerchantService merchants;
    @Autowired
    MybankOrderService orders;
    BankOpenApi bank;

    @Before
    public void rows() {
        jdbc.update("DELETE FROM mybank_merchant");
        jdbc.update("DELETE FROM order_base");
        jdbc.update("INSERT INTO mybank_merchant (customer_id, merchant_num, real_merchant_num, out_merchant_num, isv_org_id, smid, merchant_name)"
                + " VALUES (1, 'M1', ?, 'OUT1', '202600000000001', 'SMID1', 'Cafe One'), (2, 'M2', 'R2', 'OUT2', 'I2', 'SMID2', 'Tea Two')", REAL);
        jdbc.update("INSERT INTO order_base (order_num, out_order_num, merchant_num, amount, status) VALUES"
                + " ('20261216100000000001', 'C1', 'M1', 15, 2), ('20261216100000000002', 'C2', 'M1', 3, 0), ('X3', 'C3', 'OTHER', 1, 2)");
    }

    @After
    public void stop() {
        if (bank != null) {
            bank.stop();
        }
    }

    static String fail(Class<? extends Throwable> type, ThrowingRunnable r) {
        return assertThrows(type, r).getMessage();
    }

    @Test
    public void merchantListAndDetail() {
        MybankMerchantPageForm form = new MybankMerchantPageForm();
        form.setMerchantName("Tea");
        PageResult page = merchants.searchMybankMerchantList(form);
        assertEquals(1, page.getPage().getTotalCount());
        MybankMerchantDetailDto row = (MybankMerchantDetailDto) page.getDataList().get(0);
        assertEquals("M2", row.getMerchantNum());
        assertEquals("SMID2", merchants.getMybankMerchantDetail(row.getId()).getSmid());
    }

    @Test
    public void orderListHoldsMybankOrdersOnly() {
        MybankOrderPageForm form = new MybankOrderPageForm();
        assertEquals(2, orders.searchMybankOrderList(form).getPage().getTotalCount());
        form.setStatus((byte) 2);
        PageResult page = orders.searchMybankOrderList(form);
        assertEquals(1, page.getDataList().size());
        assertEquals("C1", ((OrderBase) page.getDataList().get(0)).getOutOrderNum());
    }

    @Test
    public void orderDetailFromTheBank() throws Exception {
        bank = BankOpenApi.start(StandIns.settings());
        MybankOrderQueryDto trade = orders.searchOrderDetailWithBlog("C1", REAL);
        assertEquals("2026121615230010000000000001", trade.getOrderNo());
        assertEquals("succ", trade.getTradeStatus());
        assertEquals("SMID1", trade.getSmid());
        assertEquals("OUT1", trade.getOutMerchantNum());
        assertTrue(trade.getRequestLog().contains("<OutTradeNo>20261216100000000001</OutTradeNo>"));
        assertTrue(trade.getResponseLog().contains("<ResultStatus>S</ResultStatus>"));
    }

    @Test
    public void remitListDecoded() throws Exception {
        bank = BankOpenApi.start(StandIns.settings());
        MybankRemitQueryForm form = new MybankRemitQueryForm();
        form.setMerchantId(REAL);
        form.setTradeDate("20261216");
        assertEquals("14910", JSONArray.parseArray(orders.searchRemitQueryList(form)).getJSONObject(0).getString("PayAmount"));
    }

    @Test
    public void unknownMerchantOrOrderStopsBeforeAnyRequest() throws Exception {
        bank = BankOpenApi.start(StandIns.settings());
        assertTrue(fail(IllegalArgumentException.class, () -> orders.searchOrderDetailWithBlog("C1", "R9")).contains("R9"));
        assertTrue(fail(IllegalArgumentException.class, () -> orders.searchOrderDetailWithBlog("C3", REAL)).contains("C3"));
        assertEquals(0, bank.requests);
    }

    @Test
    public void bankAnswersF() throws Exception {
        bank = BankOpenApi.start(StandIns.settings());
        assertTrue(fail(MybankApiException.class, () -> orders.searchOrderDetailWithBlog("C2", REAL)).contains("answered F"));
    }

    @Test
    public void answerSignedByAnotherKey() throws Exception {
        Properties settings = StandIns.settings();
        File key = File.createTempFile("key", ".txt");
        key.deleteOnExit();
        Files.write(key.toPath(), settings.getProperty("mybank.private.key").getBytes());
        settings.setProperty("stub.mybank.bank.private.key", key.getPath());
        bank = BankOpenApi.start(settings);
        assertTrue(fail(MybankApiException.class, () -> orders.searchOrderDetailWithBlog("C1", REAL)).contains("bank's key"));
    }
}

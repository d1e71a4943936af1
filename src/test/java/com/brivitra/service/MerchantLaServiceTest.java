package com.brivitra.service;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.brivitra.ContextTest;
import com.brivitra.common.RandomUtil;
import com.brivitra.dto.MerchantLaDto;
import com.brivitra.model.MerchantLaCara;
import com.brivitra.polypay.lakala.request.LakalaMerchantRequest;
import com.brivitra.stubs.NotifyEndpoint;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class MerchantLaServiceTest extends ContextTest {
    @Autowired
    private MerchantLaService service;
    @Value("#{configProperties['aliyun.oss.download.url']}")
    private String oss;

    @Before
    public void clear() {
        jdbc.update("DELETE FROM merchant_la_terminal");
        jdbc.update("DELETE FROM merchant_la_cara");
    }

    static String error(ThrowingRunnable job) {
        return assertThrows(Exception.class, job).getMessage();
    }

    private LakalaMerchantRequest request() {
        LakalaMerchantRequest r = JSON.parseObject("{name:'Shop',contacts:'Li',phoneNumber:'138'}", LakalaMerchantRequest.class);
        r.setAppId(RandomUtil.getRandomString(16));
        jdbc.update("INSERT INTO customer (appid, secret) VALUES (?, ?)", r.getAppId(), "s" + r.getAppId());
        return r;
    }

    @Test
    public void createEditSearch() throws Exception {
        MerchantLaDto dto = new MerchantLaDto();
        for (String name : new String[] {"B", "A"}) {
            dto.setName(name);
            service.create(dto);
        }
        assertEquals(1, service.search(dto).getPage().getTotalCount());
        MerchantLaDto a = service.search(dto).getMerchantLaFormList().get(0);
        assertEquals(24, a.getMchId().length());
        assertEquals(2, service.searchAll(null).getMerchantLaFormList().size());
        a.setName("C");
        service.edit(a);
        assertEquals("C", jdbc.queryForObject("SELECT name FROM merchant_la_cara WHERE id = ?", String.class, a.getId()));
    }

    @Test
    public void selectMerchantLaByID() throws Exception {
        jdbc.update("INSERT INTO merchant_la_cara (id, business_license, store_checkstand) VALUES (7, 'a;b', 'c')");
        MerchantLaDto dto = service.selectMerchantLaByID(7L).getMerchantLaDto();
        assertEquals(oss + "/a;" + oss + "/b", dto.getBusinessLicenseUrl());
        assertEquals(Arrays.asList("c", oss + "/c"), Arrays.asList(dto.getStoreCheckstand(), dto.getStoreCheckstandUrl()));
    }

    @Test
    public void terminals() throws Exception {
        Long id = 7L;
        service.bindTerminal(id, new String[] {"T1", "T2"});
        assertEquals(2, service.having(id).getMerchantLaList().size());
        service.unbindTerminal(id, new String[] {"T1"});
        assertEquals("T2", service.having(id).getMerchantLaList().get(0).getTerId());
        assertEquals("参数缺失", error(() -> service.bindTerminal(id, null)));
    }

    @Test
    public void getLaCara() throws Exception {
        LakalaMerchantRequest r = request();
        String requestId = service.getLaCara(r);
        assertEquals(32, requestId.length());
        r.setRequestId(requestId);
        r.setName("Renamed");
        assertEquals(requestId, service.getLaCara(r));
        LakalaMerchantRequest other = request(); // another customer's request id: a new record of its own
        other.setRequestId(requestId);
        assertNotEquals(requestId, service.getLaCara(other));
        assertEquals(Arrays.asList("Renamed"), jdbc.queryForList("SELECT m.name FROM merchant_la_cara m"
                + " JOIN customer c ON c.id = m.customer_id AND c.appid = ?", String.class, r.getAppId()));
        r.setName(null);
        assertEquals("参数缺失", error(() -> service.getLaCara(r)));
        r.setName("n");
        r.setAppId("none");
        assertEquals("不存在该客户", error(() -> service.getLaCara(r)));
    }

    @Test
    public void auditId() throws Exception {
        LakalaMerchantRequest r = request();
        HttpServer endpoint = NotifyEndpoint.start(0, "s" + r.getAppId());
        try {
            r.setNotifyUrl("http://127.0.0.1:" + endpoint.getAddress().getPort() + "/");
            MerchantLaCara form = new MerchantLaCara();
            form.setId(jdbc.queryForObject("SELECT id FROM merchant_la_cara WHERE request_id = ?", Long.class, service.getLaCara(r)));
            form.setMchId("LK1");
            service.auditId(form);
            assertEquals(Arrays.asList("LK1"), jdbc.queryForList("SELECT mch_id FROM merchant_la_cara WHERE status = 0", String.class));
            jdbc.update("UPDATE customer SET secret = CONCAT('x', appid) WHERE appid = ?", r.getAppId());
            assertEquals("签名错误", error(() -> service.auditId(form)));
        } finally {
            endpoint.stop(0);
        }
        assertEquals("参数缺失", error(() -> service.auditId(new MerchantLaCara())));
    }
}

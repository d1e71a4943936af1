/*
 * Runs the Lbf merchant and order services against rows built per test, with a callback endpoint
 * started once for the class whose URL each merchant gets as backurl. Merchants move by submit
 * flag and status: status 0 can be configured into 1, status 1 can be audited into 2 on success or
 * 3 on failure, and 2 refuses both. Each audit posts its result to the endpoint, and the tests
 * check what it received and that a failed post leaves the row unchanged.
 */
package com.brivitra.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.brivitra.ContextTest;
import com.brivitra.dto.*;
import com.brivitra.form.*;
import com.brivitra.model.LbfMerchant;
import com.brivitra.model.LbfOrder;
import com.brivitra.stubs.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.junit.*;
import org.springframework.beans.factory.annotation.Autowired;

public class LbfMerchantServiceTest extends ContextTest {
    private static LbfCallbackEndpoint endpoint;
    @Autowired private LbfMerchantService service;
    @Autowired private LbfOrderService orders;

    @BeforeClass public static void start() throws Exception { endpoint = LbfCallbackEndpoint.start(StandIns.settings()); }

    @AfterClass public static void stop() { endpoint.stop(); }

    @Before
    public void clear() {
        jdbc.batchUpdate("DELETE FROM lbf_merchant_stage", "DELETE FROM lbf_merchant", "DELETE FROM lbf_order");
        // Callbacks from earlier tests are dropped, so received.get(0) is this test's first.
        endpoint.received.clear();
    }

    private long merchant(Integer submit, Integer status, String requestId) {
        // name and request_id both take requestId, and mer_id is M1 for every row made here.
        jdbc.update("INSERT INTO lbf_merchant (name, submit, status, request_id, backurl, mer_id) VALUES (?, ?, ?, ?, ?, 'M1')",
                requestId, submit, status, requestId, endpoint.url);
        // MAX(id) reads back the row just inserted.
        return jdbc.queryForObject("SELECT MAX(id) FROM lbf_merchant", Long.class);
    }

    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT * FROM lbf_merchant WHERE id = ?", id);
    }

    private static void fails(String message, Runnable job) {
        try {
            job.run();
            // fail() throws an AssertionError, which the RuntimeException catch lets through, so a
            // job that throws nothing still fails the test.
            fail();
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    private static LbfMerchantAuditForm audit(long id, Boolean result, String reason) {
        LbfMerchantAuditForm form = new LbfMerchantAuditForm();
        form.setId(id);
        form.setResult(result);
        form.setFailReason(reason);
        return form;
    }

    private static LbfMerchantConfigForm config(long id, int... stages) {
        LbfMerchantConfigForm form = new LbfMerchantConfigForm();
        form.setId(id);
        // Each config sets mer_id M2 and password pw, with one stage per given number at rate 1.
        form.setMerId("M2");
        form.setMerPwd("pw");
        form.setStageList(new ArrayList<>());
        for (int n : stages) {
            LbfMerchantStageDto stage = new LbfMerchantStageDto();
            stage.setStageNum(n);
            stage.setRate(BigDecimal.ONE);
            form.getStageList().add(stage);
        }
        return form;
    }

    @Test
    public void listsMerchants() {
        long alpha = merchant(1, 1, "Alpha");
        merchant(1, 2, "Beta");
        LbfMerchantPageForm form = new LbfMerchantPageForm();
        // The form comes with its own Page, so only the size is set.
        form.getPage().setEveryPageCount(1);
        PageResult all = service.searchLbfMerchantList(form);
        // One per page: total 2, one row returned.
        assertEquals(asList(2, 1), asList(all.getPage().getTotalCount(), all.getDataList().size()));
        // A fragment inside the name matches Alpha.
        form.setName("lph");
        assertEquals(alpha, (long) ((LbfMerchant) service.searchLbfMerchantList(form).getDataList().get(0)).getId());
        form.setName("Gamma");
        assertNull(service.searchLbfMerchantList(form).getDataList());
        assertEquals("Alpha", service.getLbfMerchantDetail(alpha).getName());
    }

    @Test
    public void queriesInfo() {
        // add is quoted because ADD is an SQL keyword.
        jdbc.update("INSERT INTO lbf_merchant (name, lxr, `add`, nature, sitearea, business_hours, industries_id, img_legal_person_front)"
                + " VALUES ('Shop', 'Li', 'Road 1', 2, 120.5, 10, 7, 'f.png')");
        LbfMerchantInfoDto dto = service.queryMerchantInfo(jdbc.queryForObject("SELECT MAX(id) FROM lbf_merchant", Long.class));
        // Column to field: name, lxr, add, nature as a byte, sitearea, business_hours as 10.0,
        // industries_id to both category and product, and the front image.
        assertEquals(asList("Shop", "Li", "Road 1", (byte) 2, BigDecimal.valueOf(120.5), BigDecimal.valueOf(10.0), 7L, 7L, "f.png"),
                asList(dto.getLbfMerchantName(), dto.getContact(), dto.getBusinessAddress(), dto.getBusinessSiteNature(),
                        dto.getBusinessSiteArea(), dto.getBusinessHours(), dto.getCategory(), dto.getBusinessProduct(),
                        dto.getImgLegalpersonFront()));
    }

    @Test
    public void configuresStages() {
        long id = merchant(1, 0, "R1");
        service.setLbfMerchantConfigInfo(config(id, 3, 6));
        // A second config replaces the stages rather than adding to them: 3, 6, 12 leaves three,
        // not five.
        service.setLbfMerchantConfigInfo(config(id, 3, 6, 12));
        LbfMerchantConfigDto dto = service.getLbfMerchantConfigInfo(id);
        assertEquals(asList("M2", 3, 12), asList(dto.getMerId(), dto.getStageList().size(), dto.getStageList().get(2).getStageNum()));
        Map<String, Object> row = row(id);
        // Config moves status 0 to 1 and stores the stage numbers as "3,6,12".
        assertEquals(asList(1, "3,6,12", "pw"), asList(row.get("status"), row.get("txn_terms_list"), row.get("mer_pwd")));
    }

    @Test
    public void refusesConfig() {
        long open = merchant(1, 0, "R3");
        // Each refusal names its cause: not submitted, already opened at status 2, no stages, no
        // mer id, no such merchant.
        fails("商户信息未提交不能配置", () -> service.setLbfMerchantConfigInfo(config(merchant(0, 0, "R1"), 3)));
        fails("商户已经开通不能重新配置", () -> service.setLbfMerchantConfigInfo(config(merchant(1, 2, "R2"), 3)));
        fails("分期配置不能为空", () -> service.setLbfMerchantConfigInfo(config(open)));
        LbfMerchantConfigForm noMerId = config(open, 3);
        noMerId.setMerId(null);
        // With a stage present and mer id null, the missing-parameter message is the one raised.
        fails("分期参数不能为空", () -> service.setLbfMerchantConfigInfo(noMerId));
        fails("商户不存在", () -> service.setLbfMerchantConfigInfo(config(-1, 3)));
        // None of the refusals changed the open merchant, still at status 0.
        assertEquals(0, row(open).get("status"));
    }

    @Test
    public void auditsAndCallsBack() {
        long ok = merchant(1, 1, "R1");
        // A passed audit sets status 2 and an active time.
        service.auditLbfMerchant(audit(ok, true, null));
        assertEquals(2, row(ok).get("status"));
        assertNotNull(row(ok).get("active_time"));
        Map<String, String> sent = endpoint.received.get(0);
        // Callback fields: code and state success, requestId from the row, and installmentNumber
        // the mer_id M1.
        assertEquals(asList("success", "success", "R1", "M1"),
                asList(sent.get("code"), sent.get("state"), sent.get("requestId"), sent.get("installmentNumber")));
        assertNotNull(sent.get("merchantNumberTime"));
        long no = merchant(1, 1, "R2");
        // A failed audit stores status 3 and the reason, and posts state fail with the reason as
        // errorMsg.
        service.auditLbfMerchant(audit(no, false, "blur"));
        assertEquals(asList(3, "blur"), asList(row(no).get("status"), row(no).get("fail_reason")));
        sent = endpoint.received.get(1);
        assertEquals(asList("fail", "blur"), asList(sent.get("state"), sent.get("errorMsg")));
    }

    @Test
    public void refusesAudit() {
        // Refusals: not submitted, not configured at status 0, already passed at status 2, and no
        // result.
        fails("商户信息未提交成功", () -> service.auditLbfMerchant(audit(merchant(0, 1, "R1"), true, null)));
        fails("商户未配置不能审核成功", () -> service.auditLbfMerchant(audit(merchant(1, 0, "R2"), true, null)));
        fails("商户审核成功不能修改", () -> service.auditLbfMerchant(audit(merchant(1, 2, "R3"), true, null)));
        // A null result is refused with its own message.
        fails("审核结果不能为空", () -> service.auditLbfMerchant(audit(1, null, null)));
        // No refused audit posts a callback.
        assertTrue(endpoint.received.isEmpty());
    }

    @Test
    public void failedCallbackRollsBack() {
        // A merchant with no request id makes the callback fail.
        long noId = merchant(1, 1, null);
        fails("requestId is missing", () -> service.auditLbfMerchant(audit(noId, true, null)));
        // Status 1 and a null active time show the audit's update was rolled back.
        assertEquals(asList(1, null), asList(row(noId).get("status"), row(noId).get("active_time")));
        long closed = merchant(1, 1, "R2");
        // The post to port 1 fails to connect.
        jdbc.update("UPDATE lbf_merchant SET backurl = 'http://127.0.0.1:1/' WHERE id = ?", closed);
        fails("回调出错", () -> service.auditLbfMerchant(audit(closed, false, "no")));
        // A failed post for a negative audit also leaves status and fail_reason unchanged.
        assertEquals(asList(1, null), asList(row(closed).get("status"), row(closed).get("fail_reason")));
    }

    @Test
    public void searchesOrders() {
        jdbc.update("INSERT INTO lbf_order (lbf_merchant_id, order_num, amount, stage_num, status)"
                + " VALUES (1, 'O1', 100, 3, 1), (2, 'O2', 200, 6, 1), (1, 'O3', 300, 12, 1)");
        LbfOrderPageForm form = new LbfOrderPageForm();
        form.setLbfMerchantId(1L);
        PageResult page = orders.searchLbfOrderList(form);
        assertEquals(2, page.getPage().getTotalCount());
        // For merchant 1, O3 comes ahead of O1.
        assertEquals("O3", ((LbfOrder) page.getDataList().get(0)).getOrderNum());
        // A null form lists all three orders.
        assertEquals(3, orders.searchLbfOrderList(null).getDataList().size());
    }
}

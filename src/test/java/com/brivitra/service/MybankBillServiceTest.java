package com.brivitra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.brivitra.Application;
import com.brivitra.ContextTest;
import com.brivitra.service.impl.MybankBillDomainServiceImpl;
import com.brivitra.stubs.BankSftpServer;
import com.brivitra.stubs.StandIns;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.sshd.server.SshServer;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MybankBillServiceTest extends ContextTest {
    private static final String HEADER = "商户平台订单号,聚合平台订单号,网商订单号,网商商户号,支付类型,实收金额,交易金额,交易时间,订单完成时间,订单状态,手续费,交易类型";

    @Autowired
    private MybankBillDomainService service;

    @Before
    public void setUp() {
        for (String table : new String[]{"mybank_bill", "mybank_order_pay", "mybank_order_refund", "mybank_order_checking"}) {
            jdbc.update("DELETE FROM " + table);
        }
        jdbc.update("DELETE FROM order_base WHERE order_num LIKE 'B8%'");
        jdbc.update("DELETE FROM mybank_merchant WHERE merchant_num = 'M8'");
        jdbc.update("DELETE FROM customer WHERE appid = 'app8'");
        jdbc.update("INSERT INTO customer (name, appid) VALUES ('c8', 'app8')");
        jdbc.update("INSERT INTO mybank_merchant (customer_id, merchant_num) SELECT id, 'M8' FROM customer WHERE appid = 'app8'");
        jdbc.update("INSERT INTO order_base (order_num, out_order_num, third_order_num, merchant_num, amount, status, callback_url) VALUES "
                + "('B8P1', 'O1', 'T1', 'M8', 1.00, 1, 'http://cb'), ('B8P2', 'O2', 'T2', 'M8', 2.00, 2, NULL)");
        jdbc.update("INSERT INTO mybank_order_pay (order_num, amount, pay_status) VALUES ('B8P1', 1.00, 1), ('B8P2', 2.00, 2)");
        jdbc.update("INSERT INTO mybank_order_refund (refund_num, out_refund_num, third_refund_num, order_num, merchant_num, refund_amount, refund_status) "
                + "VALUES ('B8R1', 'B8RO1', 'T8R1', 'B8P2', 'M8', 0.50, 0)");
        new File("/var/logs/SCDXSM").mkdirs();
    }

    private void bill(String org, String orderNum, String payType, String amount, int date) {
        jdbc.update("INSERT INTO mybank_bill (org_id, real_merchant_num, order_num, pay_type, amount, receipt_amount, fee, finish_time, trade_date) "
                + "VALUES (?, '2268', ?, ?, ?, ?, 0.01, '20260102101010', ?)", org, orderNum, payType, amount, amount, date);
    }

    private List<String> rows(String sql) {
        return jdbc.queryForList(sql, String.class);
    }

    @Test
    public void syncBillStoresEachOrgsBillOnceAndLogsAFailingOrg() throws Exception {
        Path root = Files.createTempDirectory("sftp8");
        Path file = root.resolve("home/isvrecon/sftp_root/isv/hzcjsm/20261216/hzcjsm_20261216.txt");
        Files.createDirectories(file.getParent());
        Files.copy(Paths.get("stubs/data/sftp/home/isvrecon/sftp_root/isv/scdxsm/20261216/scdxsm_20261216.txt"), file);
        Properties settings = StandIns.settings();
        settings.setProperty("stub.sftp.root", root.toString());
        StringWriter logged = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), logged);
        Logger.getLogger(MybankBillDomainServiceImpl.class).addAppender(appender);
        SshServer server = BankSftpServer.start(settings);
        try {
            service.syncBill(20261216); // scdxsm has no file here: logged, and hzcjsm's is still stored
            service.syncBill(20261216); // hzcjsm's already stored: nothing more
            Path scdxsm = root.resolve("home/isvrecon/sftp_root/isv/scdxsm/20261216/scdxsm_20261216.txt");
            Files.createDirectories(scdxsm.getParent());
            Files.copy(file, scdxsm);
            service.syncBill(20261216); // scdxsm's file is there now: fetched on the re-run
        } finally {
            server.stop();
            Logger.getLogger(MybankBillDomainServiceImpl.class).removeAppender(appender);
        }
        assertEquals(Arrays.asList("HZCJSM|B8001|支付交易|10.00", "HZCJSM|B8R001|退款交易|2.00", "SCDXSM|B8001|支付交易|10.00", "SCDXSM|B8R001|退款交易|2.00"),
                rows("SELECT CONCAT_WS('|', org_id, order_num, pay_type, amount) FROM mybank_bill ORDER BY id"));
        assertTrue(logged.toString().contains("对账单获取失败  :20261216"));
    }

    @Test
    public void analysisBillFindsColumnsByHeaderAndStopsAtABlankLine() throws Exception {
        String file = "机构名称:HZCJSM\n交易金额,合作机构订单号,商户号,手续费,交易类型,订单完成时间,清算金额,备注\n"
                + "1.50,B8P1,2268,0.01,支付交易,20260101120000,1.49,\n\n0.10,B8P2,2268,0.00,支付交易,20260101,0.10\n";
        service.analysisBill(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)), 20260101, "HZCJSM");
        String broken = "交易金额,合作机构订单号,商户号\n1.00,B8P3,2268\nx,B8P4,2268\n"; // stops midway: nothing stored
        assertThrows(NumberFormatException.class, () -> service.analysisBill(new ByteArrayInputStream(broken.getBytes(StandardCharsets.UTF_8)), 20260101, "HZCJSM"));
        assertEquals(Arrays.asList("HZCJSM|B8P1|2268|支付交易|1.50|1.49|0.01|20260101120000|20260101|1"),
                rows("SELECT CONCAT_WS('|', org_id, order_num, real_merchant_num, pay_type, amount, receipt_amount, fee, "
                        + "finish_time, trade_date, bank_order_num IS NULL) FROM mybank_bill"));
    }

    @Test
    public void checkIngOrderCorrectsPayAndRefundRecordsAndWritesTheStatement() throws Exception {
        bill("SCDXSM", "B8P1", "支付交易", "1.50", 20260102);
        bill("SCDXSM", "B8RO1", "退款交易", "0.50", 20260102);
        bill("SCDXSM", "B8X", "支付交易", "3.00", 20260102); // no such order: skipped
        service.checkIngOrder(20260102);
        assertEquals(Arrays.asList("1.50|2|2", "2.00|2|2"), rows("SELECT CONCAT_WS('|', o.amount, o.status, p.pay_status) "
                + "FROM order_base o JOIN mybank_order_pay p ON p.order_num = o.order_num WHERE o.order_num LIKE 'B8%' ORDER BY o.order_num"));
        assertEquals(Arrays.asList("0.50|1"), rows("SELECT CONCAT_WS('|', refund_amount, refund_status) FROM mybank_order_refund"));
        assertEquals(Arrays.asList("B8P1|SCDXSM|0|20260102|1|2", "B8P2|SCDXSM|0|20260102|0|1"), rows("SELECT CONCAT_WS('|', order_num, org_id, type, trade_date, "
                + "JSON_VALUE(pay_order_json, '$.payStatus'), JSON_VALUE(modify_order_json, '$.payStatus'), JSON_VALUE(pay_order_json, '$.refundStatus'), "
                + "JSON_VALUE(modify_order_json, '$.refundStatus')) FROM mybank_order_checking ORDER BY id"));
        assertEquals(Arrays.asList(HEADER,
                "O1,B8P1,T1,2268,支付交易,1.50,1.50,20260102,2026-01-02 10:10:10,PAID,0.01,C2B",
                "B8RO1,B8RO1,T8R1,2268,退款交易,0.50,0.50,20260102,2026-01-02 10:10:10,REFUNDED,0.01,B2C"),
                Files.readAllLines(Paths.get("/var/logs/SCDXSM/20260102.csv")));
    }

    @Test
    public void checkIngOrderFromTheStartLeavesAMatchingOrderAndWritesTheCustomersStatement() throws Exception {
        bill("HZCJSM", "B8P2", "支付交易", "2.00", 20260103);
        Application.main(new String[]{"checkIngOrder", "20260103"});
        assertEquals(Arrays.asList("2.00|2|0"), rows("SELECT CONCAT_WS('|', amount, status, update_time IS NOT NULL) FROM order_base WHERE order_num = 'B8P2'"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM mybank_order_checking", Integer.class).intValue());
        assertEquals(Arrays.asList(HEADER, "O2,B8P2,T2,2268,支付交易,2.00,2.00,20260103,2026-01-02 10:10:10,PAID,0.01,B2C"),
                Files.readAllLines(Paths.get("/var/logs/HZCJSM/app8/20260103.csv")));
    }
}

/*
 * Runs the AliAuth merchant and order services against fixed rows: merchants M1 and M2 of one
 * customer and five orders, four on M1 and one on M2, each with a status, amounts and noon
 * timestamps. The tests trace how freeze and pay orders are counted, how the net pay amount is
 * derived, how time bounds filter, and how paging and Excel export lay out rows. rows() rebuilds
 * the same data before each test.
 */
package com.brivitra.service;

import static org.junit.Assert.*;

import com.brivitra.ContextTest;
import com.brivitra.dto.*;
import com.brivitra.form.*;
import com.brivitra.model.Page;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AliAuthServiceTest extends ContextTest {
    @Autowired
    private AliAuthMerchantService merchants;
    @Autowired
    private AliAuthOrderService orders;

    @Before
    public void rows() {
        // Orders go first, then merchants, then only this test's customer, so other customers are
        // left alone.
        jdbc.update("DELETE FROM ali_auth_order");
        jdbc.update("DELETE FROM ali_auth_merchant");
        jdbc.update("DELETE FROM customer WHERE appid = 'aa6'");
        jdbc.update("INSERT INTO customer (name, appid) VALUES ('Cust', 'aa6')");
        // The customer's id is generated, so it is read back by appid and used for both merchants.
        Long c = jdbc.queryForObject("SELECT id FROM customer WHERE appid = 'aa6'", Long.class);
        jdbc.update("INSERT INTO ali_auth_merchant (merchant_num, merchant_name, customer_id) VALUES ('M1', 'Shop One', ?), ('M2', 'Shop Two', ?)", c, c);
        // Net pay per order is pay minus discount minus refund: order 2 gives 100 - 5 - 20 = 75,
        // order 3 gives 30 - 30 = 0, order 5 gives 10.
        order("1", "M1", 1, "50", null, null, null, "2024-01-01", null);
        order("2", "M1", 2, null, "100", "5", "20", "2024-01-02", "2024-01-02");
        order("3", "M1", 3, null, "30", null, "30", "2024-01-03", "2024-01-03");
        order("4", "M1", 4, "10", null, null, null, "2024-02-01", null);
        order("5", "M2", 2, null, "10", null, null, "2024-03-01", "2024-03-01");
    }

    /**
     * Arguments map to order number o+n, outer number out+n, merchant, status, amounts as decimal
     * strings or null, then create and pay days.
     */
    private void order(String n, String m, int status, String freeze, String pay, String discount, String refund, String created, String paid) {
        jdbc.update("INSERT INTO ali_auth_order (order_num, out_order_num, merchant_num, status, freeze_amount, pay_amount,"
                + " discount_amount, refund_amount, create_time, pay_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                "o" + n, "out" + n, m, status, freeze, pay, discount, refund, ts(created), ts(paid));
    }

    private static Timestamp ts(String day) {
        // Noon on the given day; a null day stays null, so unpaid orders get no pay time.
        return day == null ? null : Timestamp.valueOf(day + " 12:00:00");
    }

    private static void eq(String expected, Object actual) {
        // compareTo ignores scale, so 75 equals 75.00; the cast needs the actual value to be a
        // BigDecimal.
        assertEquals(0, new BigDecimal(expected).compareTo((BigDecimal) actual));
    }

    /**
     * Checks freeze count and amount, then pay count and net pay amount.
     */
    private static void totals(AAMOrderCountDto t, int freeze, String freezeAmount, int pay, String payAmount) {
        assertEquals(freeze, t.getFreezeOrderNum().intValue());
        eq(freezeAmount, t.getFreezeAmount());
        assertEquals(pay, t.getPayOrderNum().intValue());
        eq(payAmount, t.getPayAmount());
    }

    private static String text(Sheet s, int row, int col) {
        // Text of a cell as POI renders it; numeric cells are read with getNumericCellValue
        // instead.
        return s.getRow(row).getCell(col).toString();
    }

    @Test
    public void merchantListAndDetail() {
        AliAuthMerchantPageForm form = new AliAuthMerchantPageForm();
        // A fragment of the name is enough to match "Shop One".
        form.setMerchantName("One");
        PageResult r = merchants.searchAliAuthMerchantList(form);
        assertEquals(1, r.getPage().getTotalCount());
        // The customer's name is filled in from the customer row.
        assertEquals("Cust", ((AliAuthMerchantDetailDto) r.getDataList().get(0)).getCustomerName());
        form.setMerchantName("none");
        // No match gives a null data list, not an empty one.
        assertNull(merchants.searchAliAuthMerchantList(form).getDataList());
        assertEquals("Shop Two", merchants.getAliAuthMerchantDetail("M2").getMerchantName());
    }

    @Test
    public void totalsOverAllMerchants() {
        AAOrderCountListForm form = new AAOrderCountListForm();
        // Only status 1 counts as frozen, so order 4's freeze of 10 is left out; paid orders 2, 3
        // and 5 sum to 75 + 0 + 10 = 85.
        totals(orders.countMerchantOrderCount(form), 1, "50", 3, "85");
        form.setStartTime(ts("2024-01-02"));
        form.setEndTime(ts("2024-01-31"));
        // Bounds run from noon 2024-01-02 to noon 2024-01-31; order 2, at exactly the start,
        // counts, so the start is inclusive, and order 1 at noon 2024-01-01 falls outside, giving
        // pay 2 and 75 + 0 = 75.
        totals(orders.countMerchantOrderCount(form), 0, "0", 2, "75");
        // no discount and no refund in range
        form.setStartTime(ts("2024-03-01"));
        form.setEndTime(null);
        // With no end bound only order 5, at the start instant, is in range, with net 10.
        totals(orders.countMerchantOrderCount(form), 0, "0", 1, "10");
        form.setStartTime(ts("2025-01-01"));
        // An empty range yields zero totals, not nulls.
        totals(orders.countMerchantOrderCount(form), 0, "0", 0, "0");
    }

    @Test
    public void totalsOfOneMerchant() {
        AAMOrderListForm form = new AAMOrderListForm();
        form.setMerchantNum("M1");
        // M1 alone: order 1 frozen with 50, and orders 2 and 3 paid with 75 + 0.
        totals(orders.countMerchantOrderCount(form), 1, "50", 2, "75");
        form.setPayStartTime(ts("2024-01-03"));
        // Filtering by pay time drops order 1, which has none, and leaves order 3, counted even
        // though its net is 0.
        totals(orders.countMerchantOrderCount(form), 0, "0", 1, "0");
    }

    @Test
    public void merchantCountListAndExport() {
        AAMOrderCountListPageForm form = new AAMOrderCountListPageForm();
        form.setPage(new Page());
        // One row per page, so the two merchants make two pages.
        form.getPage().setEveryPageCount(1);
        PageResult r = orders.getMerchantOrderCountListByPage(form);
        assertEquals(2, r.getPage().getTotalCount());
        AAMOrderCountListDto m1 = (AAMOrderCountListDto) r.getDataList().get(0);
        assertEquals("Cust", m1.getCustomerName());
        // The count row for M1 carries the same totals as the one-merchant count.
        totals(m1, 1, "50", 2, "75");
        // The export runs with no page set.
        form.setPage(null);
        // Each triple is start day, end day and the expected time line in row 1: no bound, start
        // only, end only, or both, each printed with its noon time.
        String[][] heads = {{null, null, "时间:全部"}, {"2024-01-01", null, "时间:2024-01-01 12:00:00之后"},
            {null, "2024-01-01", "时间:2024-01-01 12:00:00之前"},
            {"2024-01-01", "2024-02-01", "时间:2024-01-01 12:00:00-2024-02-01 12:00:00"}};
        for (String[] h : heads) {
            form.setStartTime(ts(h[0]));
            form.setEndTime(ts(h[1]));
            assertEquals(h[2], text(orders.exportMerchantOrderCountList(form).getSheetAt(0), 1, 0));
        }
        // Rows 0 to 2 hold the title, the time line and the column heads; merchant rows start at
        // row 3.
        Sheet s = orders.exportMerchantOrderCountList(new AAMOrderCountListPageForm()).getSheetAt(0);
        assertEquals("商户订单统计列表", text(s, 0, 0));
        assertEquals("有效交易金额", text(s, 2, 6));
        assertEquals("Shop One", text(s, 3, 1));
        // Column 6 holds the net pay: 75 for M1 here and 10 for M2 below.
        assertEquals(75, s.getRow(3).getCell(6).getNumericCellValue(), 0);
        // M2 has no frozen order, so its column 3 reads 0.
        assertEquals(0, s.getRow(4).getCell(3).getNumericCellValue(), 0);
        assertEquals(10, s.getRow(4).getCell(6).getNumericCellValue(), 0);
        // Only two merchant rows follow the heads.
        assertNull(s.getRow(5));
    }

    @Test
    public void merchantOrderListAndExport() {
        AAMOrderListPageForm form = new AAMOrderListPageForm();
        form.setMerchantNum("M1");
        form.setPage(new Page());
        // Two rows per page over M1's four orders.
        form.getPage().setEveryPageCount(2);
        PageResult r = orders.getMerchantOrderListByPage(form);
        assertEquals(4, r.getPage().getTotalCount());
        List<?> rows = r.getDataList();
        assertEquals(2, rows.size());
        // o4, created last, comes first; the export below runs o4, o3, o2, o1 the same way.
        assertEquals("o4", ((AAMOrderListDto) rows.get(0)).getOrderNum());
        form.setPage(null);
        Sheet s = orders.exportMerchantOrderList(form).getSheetAt(0);
        // Status labels: row 3 is o4 (status 4), row 4 o3 (3), row 5 o2 (2), row 6 o1 (1); column
        // 4 is blank for o4.
        assertEquals("已关闭", text(s, 3, 3));
        assertEquals("", text(s, 3, 4));
        assertEquals("已退款", text(s, 4, 3));
        // Column 5 holds o2's net pay, 100 - 5 - 20 = 75.
        assertEquals(75, s.getRow(5).getCell(5).getNumericCellValue(), 0);
        assertEquals("已支付", text(s, 5, 3));
        assertEquals("冻结中", text(s, 6, 3));
        form.setPayStartTime(ts("2024-01-03"));
        Workbook w = orders.exportMerchantOrderList(form);
        // Only a pay start is set, so the time line reads as start-only.
        assertEquals("时间:2024-01-03 12:00:00之后", text(w.getSheetAt(0), 1, 0));
        assertEquals("o3", text(w.getSheetAt(0), 3, 1));
        // Only o3 was paid at or after noon 2024-01-03, so the export has one data row.
        assertNull(w.getSheetAt(0).getRow(4));
        form.setMerchantNum("M9");
        // An unknown merchant gives a null data list.
        assertNull(orders.getMerchantOrderListByPage(form).getDataList());
    }

    @Test
    public void orderDetail() {
        AAMOrderDetailDto d = orders.getAliAuthMerchantOrderDetail("out2", "M1");
        assertEquals(2, d.getOrderStatus().intValue());
        // The detail gives raw amounts, pay 100 and discount 5, not the net 75.
        eq("100", d.getPayAmount());
        eq("5", d.getDiscountAmount());
        // The same outer number under M2 gives null, so the merchant must match.
        assertNull(orders.getAliAuthMerchantOrderDetail("out2", "M2"));
    }
}

/*
 * Builds Alipay-authorized merchant order statistics: frozen and paid totals, paged merchant
 * summary and single-merchant order lists, Excel exports of those lists, and single order details,
 * all read through one mapper. The two count methods share one pattern of three queries (freeze,
 * pay, refund) whose possibly null results are merged into one AAMOrderCountDto by private helpers
 * that default missing values to zero and net out discount and refund. The paged methods count
 * before fetching, while the exports fetch the list directly, turn each row into a key-to-value
 * map matching an ordered column map, and pass both to ExcelUtils with a time-range header line.
 */
package com.brivitra.service.impl;

import com.brivitra.common.ExcelUtils;
import com.brivitra.dao.AliAuthOrderDalMapper;
import com.brivitra.dto.AAMOrderCountDto;
import com.brivitra.dto.AAMOrderCountListDto;
import com.brivitra.dto.AAMOrderDetailDto;
import com.brivitra.dto.AAMOrderFreezeCountDto;
import com.brivitra.dto.AAMOrderListDto;
import com.brivitra.dto.AAMOrderPayCountDto;
import com.brivitra.dto.AAMOrderRefundCountDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.AAMOrderCountListPageForm;
import com.brivitra.form.AAMOrderListForm;
import com.brivitra.form.AAMOrderListPageForm;
import com.brivitra.form.AAOrderCountListForm;
import com.brivitra.model.AliAuthMerchantOrderStatus;
import com.brivitra.model.Page;
import com.brivitra.service.AliAuthOrderService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: 支付宝授权商户订单Service
 */
@Service
public class AliAuthOrderServiceImpl implements AliAuthOrderService {

    @Autowired
    private AliAuthOrderDalMapper aliAuthOrderDalMapper;

    /**
     * Prefix of the single header line produced by generateTimeHand for the exported workbooks.
     */
    private static final String EXCEL_HEAD_PREFIX = "时间:";

    /**
     * 统计总订单数据
     *
     * @param aaOrderCountListForm 条件表单
     * @return AAMOrderCountDto
     */
    @Override
    public AAMOrderCountDto countMerchantOrderCount(AAOrderCountListForm aaOrderCountListForm) {
        // Every field of the result gets a value on every path, because each helper writes zeros
        // when its query returns null.
        AAMOrderCountDto aliAuthOrder = new AAMOrderCountDto();
        //统计总冻结订单及冻结总金额
        AAMOrderFreezeCountDto freeze = aliAuthOrderDalMapper.countAliAuthOrderFreeze(aaOrderCountListForm);
        generateFreezeAliAuthOrder(aliAuthOrder, freeze);
        //统计总交易订单及交易总金额
        AAMOrderPayCountDto pay = aliAuthOrderDalMapper.countAliAuthOrderPay(aaOrderCountListForm);
        //统计总退款金额
        AAMOrderRefundCountDto refund = aliAuthOrderDalMapper.countAliAuthOrderRefund(aaOrderCountListForm);
        // The refund result only changes the amount; the paid order count comes from the pay query
        // alone.
        generatePayAliAuthOrder(aliAuthOrder, pay, refund);
        return aliAuthOrder;
    }

    /**
     * 统计单个商户订单数据
     *
     * @param aamOrderListForm 条件表单
     * @return AAMOrderCountDto
     */
    @Override
    public AAMOrderCountDto countMerchantOrderCount(AAMOrderListForm aamOrderListForm) {
        // Same flow as the overall count above, but each of the three queries is the
        // merchant-scoped variant taking the single-merchant form.
        AAMOrderCountDto aliAuthOrder = new AAMOrderCountDto();
        AAMOrderFreezeCountDto freeze = aliAuthOrderDalMapper.countAliAuthMerchantOrderFreeze(aamOrderListForm);
        generateFreezeAliAuthOrder(aliAuthOrder, freeze);
        AAMOrderPayCountDto pay = aliAuthOrderDalMapper.countAliAuthMerchantOrderPay(aamOrderListForm);
        AAMOrderRefundCountDto refund = aliAuthOrderDalMapper.countAliAuthMerchantOrderRefund(aamOrderListForm);
        generatePayAliAuthOrder(aliAuthOrder, pay, refund);
        return aliAuthOrder;
    }

    /**
     * 分页查询商户订单统计列表
     *
     * @param aamOrderCountListPageForm 查询参数
     */
    @Override
    public PageResult getMerchantOrderCountListByPage(AAMOrderCountListPageForm aamOrderCountListPageForm) {
        aamOrderCountListPageForm = aamOrderCountListPageForm == null ? new AAMOrderCountListPageForm() : aamOrderCountListPageForm;
        Page page = aamOrderCountListPageForm.getPage() == null ? new Page() : aamOrderCountListPageForm.getPage();
        // The defaulted page is put back on the form, so the count and list queries receive the
        // same Page object whose total is set below.
        aamOrderCountListPageForm.setPage(page);
        Integer count = aliAuthOrderDalMapper.countAliAuthMerchantOrderList(aamOrderCountListPageForm);
        // A null count from the mapper is treated as zero, both for the total and for skipping the
        // list query.
        page.setTotalCount((count == null ? 0 : count.intValue()));
        PageResult pageResult = new PageResult(page);
        if (count != null && count.intValue() > 0) {
            pageResult.setDataList(aliAuthOrderDalMapper.getAliAuthMerchantOrderList(aamOrderCountListPageForm));
        }
        return pageResult;
    }

    /**
     * 导出商户订单统计列表
     *
     * @param aamOrderCountListPageForm 导出查询参数
     */
    @Override
    public Workbook exportMerchantOrderCountList(AAMOrderCountListPageForm aamOrderCountListPageForm) {
        aamOrderCountListPageForm = aamOrderCountListPageForm == null ? new AAMOrderCountListPageForm() : aamOrderCountListPageForm;
        List<String> timeHand = generateTimeHand(aamOrderCountListPageForm.getStartTime(), aamOrderCountListPageForm.getEndTime());
        // LinkedHashMap keeps keys in insertion order, which fixes the column order; each key must
        // match a key put into every row map below.
        Map<String, String> columnMap = new LinkedHashMap<>();
        columnMap.put("rowNum", "序号");
        columnMap.put("merchantName", "商户名称");
        columnMap.put("customerName", "归属服务商");
        columnMap.put("freezeNum", "冻结中订单");
        columnMap.put("freezeAmount", "冻结中金额");
        columnMap.put("payNum", "有效交易订单");
        columnMap.put("payAmount", "有效交易金额");
        // Unlike the paged query, no Page is filled in and no count is taken before this list
        // query.
        List<AAMOrderCountListDto> orderCountList = aliAuthOrderDalMapper.getAliAuthMerchantOrderList(aamOrderCountListPageForm);
        List<Map<String, Object>> dataList = new ArrayList<>();
        // Serial numbers start at 1 and rise by one per exported row.
        int rowNum = 1;
        Map<String, Object> data = null;
        for (AAMOrderCountListDto orderCount : orderCountList) {
            data = new HashMap<>();
            data.put("rowNum", rowNum++);
            data.put("merchantName", orderCount.getMerchantName());
            data.put("customerName", orderCount.getCustomerName());
            // Null counts become 0 and null amounts become 0.00, so the row maps hold zeros
            // instead of nulls.
            data.put("freezeNum", orderCount.getFreezeOrderNum() == null ? 0 : orderCount.getFreezeOrderNum().intValue());
            data.put("freezeAmount", orderCount.getFreezeAmount() == null ? new BigDecimal("0.00") : orderCount.getFreezeAmount());
            data.put("payNum", orderCount.getPayOrderNum() == null ? 0 : orderCount.getPayOrderNum().intValue());
            data.put("payAmount", orderCount.getPayAmount() == null ? new BigDecimal("0.00") : orderCount.getPayAmount());
            dataList.add(data);
        }
        // The header lines, sheet title, ordered columns and rows go to ExcelUtils, which builds
        // the HSSF workbook returned to the caller.
        return ExcelUtils.createTitleStatisticsHSSFWorkbook(timeHand, "商户订单统计列表", columnMap, dataList);
    }

    /**
     * Returns a one-element list with the header text: both times give the prefix, formatted
     * start, a hyphen and formatted end; only a start appends 之后; only an end appends 之前; neither
     * gives the prefix followed by 全部.
     */
    private List<String> generateTimeHand(Date startTime, Date endTime) {
        List<String> timeHand = new ArrayList<>();
        // A new SimpleDateFormat per call, since that class is not thread-safe and this service is
        // a shared Spring singleton.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (startTime != null) {
            if (endTime != null) {
                // 起止时间
                timeHand.add(EXCEL_HEAD_PREFIX + sdf.format(startTime) + "-" + sdf.format(endTime));
            } else {
                // 起始时间之后
                timeHand.add(EXCEL_HEAD_PREFIX + sdf.format(startTime) + "之后");
            }
        } else {
            if (endTime != null) {
                // 截止时间之前
                timeHand.add(EXCEL_HEAD_PREFIX + sdf.format(endTime) + "之前");
            } else {
                // 全部
                timeHand.add(EXCEL_HEAD_PREFIX + "全部");
            }
        }
        return timeHand;
    }

    /**
     * 分页查询单个商户订单列表
     *
     * @param aamOrderListPageForm 查询参数
     */
    @Override
    public PageResult getMerchantOrderListByPage(AAMOrderListPageForm aamOrderListPageForm) {
        aamOrderListPageForm = aamOrderListPageForm == null ? new AAMOrderListPageForm() : aamOrderListPageForm;
        Page page = aamOrderListPageForm.getPage() == null ? new Page() : aamOrderListPageForm.getPage();
        // As in the summary paging, the defaulted page is stored on the form before the count and
        // list queries run.
        aamOrderListPageForm.setPage(page);
        Integer count = aliAuthOrderDalMapper.countAliAuthSingleMerchantOrderList(aamOrderListPageForm);
        page.setTotalCount(count == null ? 0 : count.intValue());
        PageResult pageResult = new PageResult(page);
        if (count != null && count.intValue() > 0) {
            pageResult.setDataList(aliAuthOrderDalMapper.getAliAuthSingleMerchantOrderList(aamOrderListPageForm));
        }
        return pageResult;
    }

    /**
     * 导出单个商户订单列表
     *
     * @param aamOrderListPageForm 查询参数
     */
    @Override
    public Workbook exportMerchantOrderList(AAMOrderListPageForm aamOrderListPageForm) {
        aamOrderListPageForm = aamOrderListPageForm == null ? new AAMOrderListPageForm() : aamOrderListPageForm;
        // The header range here comes from the form's pay start and end times.
        List<String> timeHand = generateTimeHand(aamOrderListPageForm.getPayStartTime(), aamOrderListPageForm.getPayEndTime());
        Map<String, String> columnMap = new LinkedHashMap<>();
        columnMap.put("rowNum", "序号");
        columnMap.put("orderNum", "订单编号");
        columnMap.put("createTime", "下单时间");
        columnMap.put("orderStatus", "订单状态");
        columnMap.put("payTime", "支付时间");
        columnMap.put("payAmount", "有效交易金额");
        List<AAMOrderListDto> orderList = aliAuthOrderDalMapper.getAliAuthSingleMerchantOrderList(aamOrderListPageForm);
        List<Map<String, Object>> dataList = new ArrayList<>();
        int rowNum = 1;
        Map<String, Object> data = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (AAMOrderListDto order : orderList) {
            data = new HashMap<>();
            data.put("rowNum", rowNum++);
            data.put("orderNum", order.getOrderNum());
            // Creation time is formatted with no null check, so each order must carry one; pay
            // time below may be null and then becomes an empty string.
            data.put("createTime", sdf.format(order.getCreateTime()));
            // The stored status code is mapped through AliAuthMerchantOrderStatus to its display
            // name for the sheet.
            data.put("orderStatus", AliAuthMerchantOrderStatus.getOrderStatus(order.getOrderStatus()).getStatusName());
            data.put("payTime", order.getPayTime() == null ? "" : sdf.format(order.getPayTime()));
            data.put("payAmount", order.getPayAmount() == null ? new BigDecimal("0.00") : order.getPayAmount());
            dataList.add(data);
        }
        return ExcelUtils.createTitleStatisticsHSSFWorkbook(timeHand, "商户订单列表", columnMap, dataList);
    }

    /**
     * 查询商户订单详情
     *
     * @param outOrderNum 外部订单号
     * @param merchantNum 商户号
     */
    @Override
    public AAMOrderDetailDto getAliAuthMerchantOrderDetail(String outOrderNum, String merchantNum) {
        return aliAuthOrderDalMapper.getAliAuthMerchantOrderDetail(outOrderNum, merchantNum);
    }

    /**
     * Copies frozen amount and order count into the result, using 0 when the query result or
     * either of its fields is null.
     */
    private void generateFreezeAliAuthOrder(AAMOrderCountDto aliAuthOrder, AAMOrderFreezeCountDto freeze) {
        if (freeze != null) {
            aliAuthOrder.setFreezeAmount(freeze.getFreezeAmount() == null ? new BigDecimal("0") : freeze.getFreezeAmount());
            aliAuthOrder.setFreezeOrderNum(freeze.getFreezeOrderNum() == null ? 0 : freeze.getFreezeOrderNum().intValue());
        } else {
            aliAuthOrder.setFreezeAmount(new BigDecimal("0"));
            aliAuthOrder.setFreezeOrderNum(0);
        }
    }

    /**
     * Sets paid order count and net paid amount; with no pay row both are zero, and with no refund
     * row the amount is computed without a refund.
     */
    private void generatePayAliAuthOrder(AAMOrderCountDto aliAuthOrder, AAMOrderPayCountDto pay, AAMOrderRefundCountDto refund) {
        if (pay != null) {
            if (refund != null) {
                aliAuthOrder.setPayOrderNum(pay.getPayOrderNum() == null ? 0 : pay.getPayOrderNum().intValue());
                aliAuthOrder.setPayAmount(compultePayAmount(pay.getPayAmount(), pay.getDiscountAmount(), refund.getRefundAmount()));
            } else {
                aliAuthOrder.setPayOrderNum(pay.getPayOrderNum());
                aliAuthOrder.setPayAmount(compultePayAmount(pay.getPayAmount(), pay.getDiscountAmount(), null));
            }
        } else {
            aliAuthOrder.setPayAmount(new BigDecimal("0"));
            aliAuthOrder.setPayOrderNum(0);
        }
    }

    /**
     * Net amount is order amount minus discount minus refund, each subtraction applied only when
     * that value is non-null and not equal to BigDecimal.ZERO; for example 100.00, 5.00 and 20.00
     * give 75.00, and 100.00 with a null refund gives 95.00.
     */
    private BigDecimal compultePayAmount(BigDecimal orderAmount, BigDecimal discountAmount, BigDecimal refundAmount) {
        // BigDecimal.equals also compares scale, so only a zero of scale 0 matches here; an order
        // amount of 0.00 skips this early return and goes on to the subtractions below.
        if (orderAmount == null || orderAmount.equals(BigDecimal.ZERO)) {
            return BigDecimal.ZERO;
        }
        // A discount or refund of 0.00 also fails the equals test, but subtracting it leaves the
        // amount's value unchanged.
        if (discountAmount != null && !discountAmount.equals(BigDecimal.ZERO)) {
            if (refundAmount != null && !refundAmount.equals(BigDecimal.ZERO)) {
                return orderAmount.subtract(discountAmount).subtract(refundAmount);
            } else {
                return orderAmount.subtract(discountAmount);
            }
        } else {
            if (refundAmount != null && !refundAmount.equals(BigDecimal.ZERO)) {
                return orderAmount.subtract(refundAmount);
            } else {
                return orderAmount;
            }
        }
    }

}

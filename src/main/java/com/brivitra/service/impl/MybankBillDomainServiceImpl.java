/*
 * Downloads each organisation's daily reconciliation bill over SFTP, parses it into stored bill
 * rows, then pages through the stored rows for a trade date and compares each with local pay or
 * refund orders. syncBill calls dealBill once per organisation, and dealBill hands the downloaded
 * stream to analysisBill. checkIngOrder reads only rows already stored for its date, so it finds
 * nothing unless syncBill (or analysisBill) has run for that date first. For each row it calls
 * orderComparsion or refundOrderComparsion to correct local tables and record an audit row. It
 * then calls writeStatementValues to append a line to CSV writers that are opened before paging
 * starts and closed after it ends.
 */
package com.brivitra.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.commons.BeanUtils;
import com.brivitra.dao.InMybankBillMapper;
import com.brivitra.dao.InMybankOrderCheckingMapper;
import com.brivitra.dao.InMybankOrderPayMapper;
import com.brivitra.dao.InMybankOrderRefundMapper;
import com.brivitra.dao.InOrderBaseMapper;
import com.brivitra.dao.MybankBillDalMapper;
import com.brivitra.model.InMybankBill;
import com.brivitra.model.InMybankBillCriteria;
import com.brivitra.model.InMybankOrderChecking;
import com.brivitra.model.InMybankOrderPay;
import com.brivitra.model.InMybankOrderPayCriteria;
import com.brivitra.model.InMybankOrderRefund;
import com.brivitra.model.InMybankOrderRefundCriteria;
import com.brivitra.model.InOrderBase;
import com.brivitra.model.InOrderBaseCriteria;
import com.brivitra.model.MybankBill;
import com.brivitra.model.MybankOrderPay;
import com.brivitra.model.MybankOrderRefund;
import com.brivitra.model.OrderBase;
import com.brivitra.model.Page;
import com.brivitra.service.MybankBillDomainService;
import com.brivitra.utils.CsvUtils;
import com.brivitra.utils.DateUtils;
import com.brivitra.utils.SftpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MybankBillDomainServiceImpl implements MybankBillDomainService {
    private final static Logger log = Logger.getLogger(MybankBillDomainServiceImpl.class);

    private final InMybankBillMapper inMybankBillMapper;

    /**
     * Custom query mapper used for the paged bill reads, for lookups of pay, refund and base
     * orders by number, and for appid lookups; the generated In* mappers do the counts, inserts
     * and updates.
     */
    private final MybankBillDalMapper mybankBillDalMapper;

    private final InMybankOrderPayMapper inMybankOrderPayMapper;

    private final InOrderBaseMapper inOrderBaseMapper;

    private final InMybankOrderCheckingMapper inMybankOrderCheckingMapper;

    private final InMybankOrderRefundMapper inMybankOrderRefundMapper;

    @Autowired
    public MybankBillDomainServiceImpl(InMybankBillMapper inMybankBillMapper, MybankBillDalMapper mybankBillDalMapper, InMybankOrderPayMapper inMybankOrderPayMapper, InOrderBaseMapper inOrderBaseMapper, InMybankOrderCheckingMapper inMybankOrderCheckingMapper, InMybankOrderRefundMapper inMybankOrderRefundMapper) {
        this.inMybankBillMapper = inMybankBillMapper;
        this.mybankBillDalMapper = mybankBillDalMapper;
        this.inMybankOrderPayMapper = inMybankOrderPayMapper;
        this.inOrderBaseMapper = inOrderBaseMapper;
        this.inMybankOrderCheckingMapper = inMybankOrderCheckingMapper;
        this.inMybankOrderRefundMapper = inMybankOrderRefundMapper;
    }

    //sftp 上对账文件的根目录
    private String FILE_PATH = "home/isvrecon/sftp_root/isv/";

    @Value("#{configProperties['mybank.sftp.host']}")
    private String sftpHost;

    /**
     * Kept as a string and parsed with Integer.parseInt on every syncBill call, so a non-numeric
     * value throws before any download starts.
     */
    @Value("#{configProperties['mybank.sftp.port']}")
    private String sftpPort;

    /**
     * Each organisation has its own user and password. The user name also names the remote folder
     * and the file that dealBill fetches.
     */
    @Value("#{configProperties['mybank.sftp.scdxsm.user']}")
    private String scdxsmUser;

    @Value("#{configProperties['mybank.sftp.scdxsm.password']}")
    private String scdxsmPassword;

    @Value("#{configProperties['mybank.sftp.hzcjsm.user']}")
    private String hzcjsmUser;

    @Value("#{configProperties['mybank.sftp.hzcjsm.password']}")
    private String hzcjsmPassword;

    /**
     * A null date falls back to DateUtils.getyestdaydate(), and the same date is used for both
     * organisations, one after the other.
     */
    @Override
    public void syncBill(Integer date) {
        Integer yestdayDate;
        if (date == null) {
            //默认取前一天的
            yestdayDate = DateUtils.getyestdaydate();
        } else {
            yestdayDate = date;
        }
        //公司的两个对账单。
        dealBill(sftpHost, scdxsmUser, scdxsmPassword, Integer.parseInt(sftpPort), yestdayDate, "SCDXSM");
        // Runs even when the SCDXSM call failed, because dealBill catches every Exception itself
        // and only logs it.
        dealBill(sftpHost, hzcjsmUser, hzcjsmPassword, Integer.parseInt(sftpPort), yestdayDate, "HZCJSM");
    }

    /**
     * A null date falls back to DateUtils.getyestdaydate(). Pay rows and refund rows follow
     * parallel paths: look up the local records, compare and correct them, then route the CSV line
     * by the bill's org id.
     */
    @Override
    public void checkIngOrder(Integer date) {
        Integer yestdayDate;
        if (date == null) {
            //默认取前一天的
            yestdayDate = DateUtils.getyestdaydate();
        } else {
            yestdayDate = date;
        }
        // Rows are read 5000 at a time. Page numbers start at 1 and go up by one on each round of
        // the loop below.
        Integer pageSize = 5000;
        Page page = new Page();
        page.setEveryPageCount(pageSize);
        Integer pageNumber = 1;
        // 创建对账单 流
        CsvUtils scdxWriter = generateStatementHeader("SCDXSM", yestdayDate);
        Map<String, CsvUtils> cjWriterMap = new HashMap<>();
        List<String> appidList = mybankBillDalMapper.searchAllCustomAppid();
        // One HZCJSM writer per appid, keyed by appid. A value is null when its file could not be
        // opened, and the write and close steps check for that.
        appidList.forEach(appid -> cjWriterMap.put(appid, generateStatementHeader("HZCJSM", appid, yestdayDate)));
        List<MybankBill> mybankBillList;
        do {
            System.out.println("----------------------------------");
            page.setPageNO(pageNumber++);
            //查询本地对账单信息，然后逐条对比
            mybankBillList = mybankBillDalMapper.searchByYearDate(yestdayDate, page);
            log.warn("网商对账查询结果" + mybankBillList.size());
            // Each row has its own try, so an exception on one row is logged and the rest go on. A
            // return inside this lambda skips only the current row.
            mybankBillList.forEach(mybankBill -> {
                try {
                    // Only the exact type 支付交易 takes the pay path; every other value is handled as
                    // a refund. A null pay type throws here and lands in the catch below.
                    if (mybankBill.getPayType().equals("支付交易")) {
                        MybankOrderPay mybankOrderPay = mybankBillDalMapper.selectMybankOrderPayByOrderNum(mybankBill.getOrderNum());
                        OrderBase orderBase = mybankBillDalMapper.selectOrderBaseByOrderNum(mybankBill.getOrderNum());
                        // Both the pay record and the base order must exist; if either is missing
                        // the row is neither compared nor written.
                        if (mybankOrderPay == null || orderBase == null) {
                            log.info("--------------------------" + "\n" +
                                    "对账单中订单 " + mybankBill.getOrderNum() + " 未能查到" + "\n" +
                                    "----------------------------");
                            return;
                        }
                        // orderBase and mybankOrderPay are the same objects this call may change
                        // in memory, so the CSV line written next carries any corrected amount or
                        // status.
                        this.orderComparsion(orderBase, mybankOrderPay, mybankBill);
                        //写到 流 里
                        switch (mybankBill.getOrgId()) {
                            case "SCDXSM":
                                if (scdxWriter != null) {
                                    writeStatementValues(orderBase, scdxWriter, mybankOrderPay, mybankBill);
                                }
                                break;
                            case "HZCJSM":
                                // The appid is looked up per row from the base order's merchant
                                // number. With no appid or no open writer for it, the pay row is
                                // left out of every file without a log line.
                                String appid = mybankBillDalMapper.searchAppidByMerchantNum(orderBase.getMerchantNum());
                                if (appid == null || cjWriterMap.get(appid) == null) {
                                    break;
                                }
                                writeStatementValues(orderBase, cjWriterMap.get(appid), mybankOrderPay, mybankBill);
                                break;
                            default:
                                log.info("网商聚合对账单写入失败 " + "组织机构(" + mybankBill.getOrgId() + ") 交易时间(" + mybankBill.getTradeDate() + ": " + "无法识别的组织结构号");
                        }
                    } else {
                        // The bill's order number is matched against the refund's outRefundNum.
                        // The base order is then found through the refund's own orderNum.
                        MybankOrderRefund mybankOrderRefund = mybankBillDalMapper.selectRefundByOutRefundNum(mybankBill.getOrderNum());
                        OrderBase orderBase = mybankOrderRefund == null ? null : mybankBillDalMapper.selectOrderBaseByOrderNum(mybankOrderRefund.getOrderNum());
                        // Only a missing refund skips the row. A refund whose base order is
                        // missing is still compared and written, with blanks where base-order
                        // values would go.
                        if (mybankOrderRefund == null) {
                            log.info("--------------------------" + "\n" +
                                    "对账单中退款订单 " + mybankBill.getOrderNum() + " 未能查到" + "\n" +
                                    "----------------------------");
                            return;
                        }
                        this.refundOrderComparsion(orderBase, mybankOrderRefund, mybankBill);
                        //写到 流 里
                        switch (mybankBill.getOrgId()) {
                            case "SCDXSM":
                                if (scdxWriter != null) {
                                    writeStatementValues(orderBase, scdxWriter, mybankOrderRefund, mybankBill);
                                }
                                break;
                            case "HZCJSM":
                                // For refunds the appid comes from the refund's merchant number,
                                // not from the base order.
                                String appid = mybankBillDalMapper.searchAppidByMerchantNum(mybankOrderRefund.getMerchantNum());
                                if (appid == null || cjWriterMap.get(appid) == null) {
                                    log.error("appid is null...");
                                    break;
                                }
                                writeStatementValues(orderBase, cjWriterMap.get(appid), mybankOrderRefund, mybankBill);
                                break;
                            default:
                                log.info("网商聚合对账单写入失败 " + "组织机构(" + mybankBill.getOrgId() + ") 交易时间(" + mybankBill.getTradeDate() + ": " + "无法识别的组织结构号");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("对账异常", e);
                }
            });
        } while (!(mybankBillList == null || mybankBillList.size() == 0));
        // Each file is closed before its owner is changed to the organisation's user. The chown
        // paths add .csv to the paths that generateStatementHeader gives CsvUtils.
        try {
            if (scdxWriter != null) {
                scdxWriter.close();
                Runtime.getRuntime().exec("chown scdxsm:scdxsm /var/logs/SCDXSM/" + yestdayDate + ".csv");
            }
            // Null writers are skipped. An IOException for one appid is printed and the remaining
            // appids are still closed.
            cjWriterMap.forEach((k, v) -> {
                if (v == null) {
                    return;
                }
                try {
                    v.close();
                    Runtime.getRuntime().exec("chown hzcjsm:hzcjsm /var/logs/HZCJSM/" + k + "/" + yestdayDate + ".csv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });

        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }

    /**
     * 对账单处理
     *
     * @param sftpIp
     * @param sftpUser
     * @param sftpPassword
     * @param sftpProt
     * @param date
     */
    private void dealBill(String sftpIp, String sftpUser, String sftpPassword, Integer sftpProt, Integer date, String org) {
        //查看对账数据是否 已存在
        InMybankBillCriteria example = new InMybankBillCriteria();
        // Matches stored rows by both trade date and org, so each organisation is checked on its
        // own.
        example.createCriteria().andTradeDateEqualTo(date).andOrgIdEqualTo(org);
        Integer count = inMybankBillMapper.countByExample(example);
        // Existing rows of this org for this trade date skip only this org's bill. Rows are only
        // added through analysisBill, all of a file or none, so this count is the only duplicate guard.
        if (count > 0) {
            log.info("--------------------------------------\n" +
                    "网商对账:对账终止  :" + date + " " + org + " 对账数据已存在 " + count + "条\n " +
                    "-----------------------------------------");
            return;
        }
        // A fresh SftpUtils is made per call, and disconnect in the finally block runs whether
        // connect, cd, download or parsing failed.
        SftpUtils sftpUtils = new SftpUtils();
        // For user U and date D the file is U_D.txt, read from the folder FILE_PATH + U + "/" + D
        // + "/".
        String fileName = sftpUser + "_" + date + ".txt";
        try {
            // Any exception from here through parsing is logged and swallowed, so syncBill cannot
            // tell that this organisation failed.
            sftpUtils.connect(sftpIp, sftpUser, sftpPassword, sftpProt);
            //进入相应的文件目录
            sftpUtils.cd(FILE_PATH + sftpUser + "/" + date + "/");
            //下载文件
            InputStream inputStream = sftpUtils.downLoad(fileName);
            //解析对账
            analysisBill(inputStream, date, org);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("--------------------------------------\n" +
                    "对账单获取失败  :" + date + "  异常信息：\n " + e.getMessage() +
                    "\n-----------------------------------------");
        } finally {
            sftpUtils.disconnect();
        }
    }

    /**
     * 对账单解析
     *
     * @param inputStream
     * @param tradeDate
     */
    @Override
    public void analysisBill(InputStream inputStream, Integer tradeDate, String org) throws IOException {
        // The bill is read as UTF-8 text, one line at a time.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String billString = null;
        //每行数据对应的坐标
        Integer realMerchantNumCoord = null;
        Integer orderNumCoord = null;
        Integer payTypeCoord = null;
        Integer receiptAmountCoord = null;
        Integer amountCoord = null;
        Integer finishTimeCoord = null;
        Integer bankOrderNumCoord = null;
        Integer transCurrencyCoord = null;
        Integer feeValueCoord = null;
        Integer feeCoord = null;
        Integer originalBankOrderNumCoord = null;
        Integer tradeRemarkCoord = null;
        Integer feeTypeCoord = null;
        Integer payChannelCoord = null;
        Integer isvFeeCoord = null;
        Integer shouldLiquidatedDateCoord = null;
        Integer shouldSettleAccountsDateCoord = null;
        Integer stmtDetailNoCoord = null;
        Integer outMerchantIdCoord = null;
        // Rows are stored only once the whole file has been read, so a file that breaks off stores none.
        List<InMybankBill> inMybankBills = new ArrayList<>();

        // A blank line ends parsing and later lines are ignored. Lines containing 机构名称 are
        // skipped, and any line containing 商户号 is taken as a header.
        while ((billString = bufferedReader.readLine()) != null) {
            //遇到空行即结束解析
            if (billString.equals("")) {
                break;
            }
            if (billString.contains("机构名称")) {
                continue;
            } else if (billString.contains("商户号")) {
                // The header uses the default split, but data rows use split(",", -1), which keeps
                // trailing empty columns. For example, "a,b,," gives 2 parts with the default and
                // 4 with -1, so indexes near the end still exist on data rows.
                String[] billList = billString.split(",");
                for (int i = 0; i < billList.length; i++) {
                    // Names must match exactly. If a name appears twice, the later index wins, and
                    // a later header line overwrites only the names it contains.
                    if (billList[i].equals("商户号")) {
                        realMerchantNumCoord = i;
                    }
                    if (billList[i].equals("合作机构订单号")) {
                        orderNumCoord = i;
                    }
                    if (billList[i].equals("交易类型")) {
                        payTypeCoord = i;
                    }
                    if (billList[i].equals("清算金额")) {
                        receiptAmountCoord = i;
                    }
                    if (billList[i].equals("交易金额")) {
                        amountCoord = i;
                    }
                    if (billList[i].equals("订单完成时间")) {
                        finishTimeCoord = i;
                    }
                    if (billList[i].equals("银行订单号")) {
                        bankOrderNumCoord = i;
                    }
                    if (billList[i].equals("货币种类")) {
                        transCurrencyCoord = i;
                    }
                    if (billList[i].equals("手续费费率")) {
                        feeValueCoord = i;
                    }
                    if (billList[i].equals("手续费")) {
                        feeCoord = i;
                    }
                    if (billList[i].equals("原银行订单号(退款或撤销时出现)")) {
                        originalBankOrderNumCoord = i;
                    }
                    if (billList[i].equals("备注")) {
                        tradeRemarkCoord = i;
                    }
                    if (billList[i].equals("分账类型")) {
                        feeTypeCoord = i;
                    }
                    if (billList[i].equals("支付渠道")) {
                        payChannelCoord = i;
                    }
                    if (billList[i].equals("ISV费用")) {
                        isvFeeCoord = i;
                    }
                    if (billList[i].equals("应清算日期")) {
                        shouldLiquidatedDateCoord = i;
                    }
                    if (billList[i].equals("应结算日期")) {
                        shouldSettleAccountsDateCoord = i;
                    }
                    if (billList[i].equals("结算单号")) {
                        stmtDetailNoCoord = i;
                    }
                    if (billList[i].equals("外部商户号")) {
                        outMerchantIdCoord = i;
                    }
                }
            } else {
                //解析成对账单对象，插入本地对账单 表
                String[] bill = billString.split(",", -1);
                MybankBill mybankBill = new MybankBill(org,
                        realMerchantNumCoord != null ? bill[realMerchantNumCoord] : null,
                        orderNumCoord != null ? bill[orderNumCoord] : null,
                        payTypeCoord != null ? bill[payTypeCoord] : null,
                        receiptAmountCoord != null ? bill[receiptAmountCoord] : null,
                        amountCoord != null ? bill[amountCoord] : null,
                        tradeDate,
                        finishTimeCoord != null ? bill[finishTimeCoord] : null,
                        bankOrderNumCoord != null ? bill[bankOrderNumCoord] : null,
                        transCurrencyCoord != null ? bill[transCurrencyCoord] : null,
                        feeValueCoord != null ? bill[feeValueCoord] : null,
                        feeCoord != null ? bill[feeCoord] : null,
                        originalBankOrderNumCoord != null ? bill[originalBankOrderNumCoord] : null,
                        tradeRemarkCoord != null ? bill[tradeRemarkCoord] : null,
                        feeTypeCoord != null ? bill[feeTypeCoord] : null,
                        payChannelCoord != null ? bill[payChannelCoord] : null,
                        isvFeeCoord != null ? bill[isvFeeCoord] : null,
                        shouldLiquidatedDateCoord != null ? bill[shouldLiquidatedDateCoord] : null,
                        shouldSettleAccountsDateCoord != null ? bill[shouldSettleAccountsDateCoord] : null,
                        stmtDetailNoCoord != null ? bill[stmtDetailNoCoord] : null,
                        outMerchantIdCoord != null ? bill[outMerchantIdCoord] : null
                );
                //本地保存
                InMybankBill inMybankBill = new InMybankBill();
                // Copies the parsed bill into the InMybankBill type that the mapper stores.
                BeanUtils.convertBean(mybankBill, inMybankBill);
                inMybankBills.add(inMybankBill);
            }
        }
        // Inserts run one by one in file order, and only after the last line was read.
        inMybankBills.forEach(inMybankBillMapper::insertSelective);
    }


    /**
     * 对比网商订单与本地订单
     * 1.对比本地订单金额与对账时的金额
     * 不一致，记录一条操作流水，修改订单金额
     * 2.本地网商订单状态
     * 不是已支付,记录一条操作流水，修改本地状态为已支付
     * 3.本地主订单状态
     * 不是已支付、预退款成功，改为已支付、记录一条操作流水
     * 其它正常。
     */
    private void orderComparsion(OrderBase orderBase, MybankOrderPay mybankOrderPay, MybankBill mybankBill) {
        Boolean flag = false;
        // JSON snapshot of the pay record before any change, saved as the audit row's
        // before-state.
        String old = JSON.toJSONString(mybankOrderPay);
        //对比订单金额
        if (!mybankBill.getAmount().equals(orderBase.getAmount())) {
            orderBase.setAmount(mybankBill.getAmount());
            flag = true;
        }
        //对比订单支付状态 更改网商订单 已支付
        if (!mybankOrderPay.getPayStatus().equals((byte) 2)) {
            mybankOrderPay.setPayStatus((byte) 2);
            flag = true;
        }
        //对比订单主订单状态
        if (!orderBase.getStatus().equals((byte) 2)
                && !orderBase.getStatus().equals((byte) 7)
                && !orderBase.getStatus().equals((byte) 6)
        ) {
            orderBase.setStatus((byte) 2);
            flag = true;
        }
        //对比通过 可以不对账，当有不通过的才记录及修改表
        if (flag) {
            //更新网商订单表
            InMybankOrderPay inMybankOrderPay = new InMybankOrderPay();
            BeanUtils.convertBean(mybankOrderPay, inMybankOrderPay);
            inMybankOrderPay.setUpdateTime(new Date());
            InMybankOrderPayCriteria inMybankOrderPayCriteria = new InMybankOrderPayCriteria();
            InMybankOrderPayCriteria.Criteria payCriteria = inMybankOrderPayCriteria.createCriteria();
            payCriteria.andOrderNumEqualTo(mybankOrderPay.getOrderNum());
            // Selective update by order number, so null fields in the copied bean leave columns
            // unchanged; the update time is stamped here.
            inMybankOrderPayMapper.updateByExampleSelective(inMybankOrderPay, inMybankOrderPayCriteria);
            //更新订单基础表
            InOrderBase inOrderBase = new InOrderBase();
            BeanUtils.convertBean(orderBase, inOrderBase);
            inOrderBase.setUpdateTime(new Date());
            InOrderBaseCriteria inOrderBaseCriteria = new InOrderBaseCriteria();
            InOrderBaseCriteria.Criteria baseCriteria = inOrderBaseCriteria.createCriteria();
            // The base order is matched by the pay record's order number, the same number the bill
            // row carried.
            baseCriteria.andOrderNumEqualTo(mybankOrderPay.getOrderNum());
            inOrderBaseMapper.updateByExampleSelective(inOrderBase, inOrderBaseCriteria);
            // The audit row holds before and after JSON of the pay record only; a changed base
            // order amount or status shows up only in the base order table.
            InMybankOrderChecking inMybankOrderChecking = new InMybankOrderChecking();
            inMybankOrderChecking.setOrderNum(mybankOrderPay.getOrderNum());
            inMybankOrderChecking.setOrgId(mybankBill.getOrgId());
            inMybankOrderChecking.setPayOrderJson(old);
            inMybankOrderChecking.setModifyOrderJson(JSON.toJSONString(mybankOrderPay));
            inMybankOrderChecking.setCreateTime(new Date());
            inMybankOrderChecking.setType(0);
            inMybankOrderChecking.setTradeDate(mybankBill.getTradeDate());
            inMybankOrderCheckingMapper.insertSelective(inMybankOrderChecking);
        }
    }


    /**
     * 网商 订单退款 对账
     * 1.对比退款金额
     * 和本地不正确，更改退款记录表
     * 2.对比退款状态
     * 本地不是已退款状态，更改退款记录表
     * 两者均通过，不处理
     *
     * @param orderBase
     * @param mybankOrderRefund
     * @param mybankBill
     */
    private void refundOrderComparsion(OrderBase orderBase, MybankOrderRefund mybankOrderRefund, MybankBill mybankBill) {
        Boolean flag = false;
        // Snapshot of the refund before any change, stored as the audit row's before-state.
        String old = JSON.toJSONString(mybankOrderRefund);
        //对比订单金额
        if (!mybankBill.getAmount().equals(mybankOrderRefund.getRefundAmount())) {
            mybankOrderRefund.setRefundAmount(mybankBill.getAmount());
            flag = true;
        }
        //对比退款表状态 更改为已退款
        if (!mybankOrderRefund.getRefundStatus().equals((byte) 1)) {
            mybankOrderRefund.setRefundStatus((byte) 1);
            flag = true;
        }
        if (flag) {
            //更新退款表
            InMybankOrderRefund inRefund = new InMybankOrderRefund();
            BeanUtils.convertBean(mybankOrderRefund, inRefund);
            inRefund.setUpdateTime(new Date());
            InMybankOrderRefundCriteria inMybankOrderRefundCriteria = new InMybankOrderRefundCriteria();
            InMybankOrderRefundCriteria.Criteria criteria = inMybankOrderRefundCriteria.createCriteria();
            // The refund record is updated by its refund number, and null fields in the copy leave
            // columns unchanged.
            criteria.andRefundNumEqualTo(mybankOrderRefund.getRefundNum());
            inMybankOrderRefundMapper.updateByExampleSelective(inRefund, inMybankOrderRefundCriteria);
            //写入对对账结果表
            InMybankOrderChecking inMybankOrderChecking = new InMybankOrderChecking();
            // The audit row carries the refund's orderNum, linking it to the original order rather
            // than the refund number. Its type is 0, as for pay corrections.
            inMybankOrderChecking.setOrderNum(mybankOrderRefund.getOrderNum());
            inMybankOrderChecking.setOrgId(mybankBill.getOrgId());
            inMybankOrderChecking.setPayOrderJson(old);
            inMybankOrderChecking.setModifyOrderJson(JSON.toJSONString(mybankOrderRefund));
            inMybankOrderChecking.setCreateTime(new Date());
            inMybankOrderChecking.setType(0);
            inMybankOrderChecking.setTradeDate(mybankBill.getTradeDate());
            inMybankOrderCheckingMapper.insertSelective(inMybankOrderChecking);
        }
    }

    /**
     * 生成指定 org 机构下 csv 流
     *
     * @param orgId
     * @return
     */
    private CsvUtils generateStatementHeader(String orgId, Integer tradeDate) {
        // The path is /var/logs/<org>/<date>. An IOException is logged and gives null, and callers
        // then skip writing for that org.
        String path = "/var/logs/" + orgId + "/" + tradeDate;
        try {
            CsvUtils csvUtils = new CsvUtils(path);
            // These 12 column names must stay in the same order as the 12 values each
            // writeStatementValues builds.
            String[] headerList = "商户平台订单号,聚合平台订单号,网商订单号,网商商户号,支付类型,实收金额,交易金额,交易时间,订单完成时间,订单状态,手续费,交易类型".split(",");
            csvUtils.writerLine(headerList);
            return csvUtils;
        } catch (IOException e) {
            log.error("网商聚合对账单写入失败 " + "组织机构(" + orgId + ") 交易时间(" + tradeDate + ")：" + e);
            return null;
        }
    }

    private CsvUtils generateStatementHeader(String orgId, String appId, Integer tradeDate) {
        // Creates /var/logs/<org>/<appid>/ first, because each appid gets its own folder under the
        // org.
        File folder = new File("/var/logs/" + orgId + "/" + appId + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file path is /var/logs/<org>/<appid>/<date>, and a failure to open it gives null as
        // in the single-org version.
        String path = "/var/logs/" + orgId + "/" + appId + "/" + tradeDate;
        try {
            CsvUtils csvUtils = new CsvUtils(path);
            String[] headerList = "商户平台订单号,聚合平台订单号,网商订单号,网商商户号,支付类型,实收金额,交易金额,交易时间,订单完成时间,订单状态,手续费,交易类型".split(",");
            csvUtils.writerLine(headerList);
            return csvUtils;
        } catch (IOException e) {
            log.error("网商聚合对账单写入失败 " + "组织机构(" + orgId + ")Appid(" + appId + ") 交易时间(" + tradeDate + ")：" + e);
            return null;
        }
    }

    /**
     * 数据写入 Csv流中
     *
     * @param orderBase
     * @param csvUtils
     * @param mybankOrderPay
     * @param mybankBill
     */
    private void writeStatementValues(OrderBase orderBase, CsvUtils csvUtils, MybankOrderPay mybankOrderPay, MybankBill mybankBill) {
        // tradeType is B2C when the base order has a blank callback URL and C2B otherwise. It
        // stays null when there is no base order.
        String tradeType = null;
        if (!Objects.isNull(orderBase)) {
            tradeType = StringUtils.isBlank(orderBase.getCallbackUrl()) ? "B2C" : "C2B";
        }
        // A null base order leaves the outOrderNum, thirdOrderNum and status columns blank. Null
        // receipt amount, amount or fee throw NullPointerException outside the try below, so the
        // caller's per-row catch handles them.
        String[] value = {
                orderBase == null ? "" : orderBase.getOutOrderNum(),
                mybankBill.getOrderNum(),
                orderBase == null ? "" : orderBase.getThirdOrderNum(),
                mybankBill.getRealMerchantNum(),
                mybankBill.getPayType(),
                mybankBill.getReceiptAmount().toString(),
                mybankBill.getAmount().toString(),
                mybankBill.getTradeDate().toString(),
                DateUtils.format(mybankBill.getFinishTime(), "yyyy-MM-dd HH:mm:ss"),
                orderBase == null ? "" : orderBase.getStatusEnum().name(),
                mybankBill.getFee().toString(),
                tradeType};
        // A failed line write is logged and the row is missing from the file, while the caller
        // goes on with the next row.
        try {
            csvUtils.writerLine(value);
        } catch (IOException e) {
            log.error("网商聚合对账单写入失败 " + "组织机构(" + mybankBill.getOrgId() + ") 交易时间(" + mybankBill.getTradeDate() + ")：" + e);
        }
    }

    /**
     * 退款对账数据写入
     *
     * @param orderBase
     * @param csvUtils
     * @param mybankOrderRefund
     * @param mybankBill
     */
    private void writeStatementValues(OrderBase orderBase, CsvUtils csvUtils, MybankOrderRefund mybankOrderRefund, MybankBill mybankBill) {
        // Same column layout as the pay version, but the first and third columns come from the
        // refund's outRefundNum and thirdRefundNum, and the status column from its refund status.
        String tradeType = null;
        if (!Objects.isNull(orderBase)) {
            tradeType = StringUtils.isBlank(orderBase.getCallbackUrl()) ? "B2C" : "C2B";
        }
        // Finish time goes through String.valueOf before and after DateUtils.format. A null time
        // is therefore passed as the text "null", and a null result is written as "null".
        String[] value = {
                mybankOrderRefund == null ? "" : mybankOrderRefund.getOutRefundNum(),
                mybankBill.getOrderNum(),
                mybankOrderRefund == null ? "" : mybankOrderRefund.getThirdRefundNum(),
                mybankBill.getRealMerchantNum(),
                mybankBill.getPayType(),
                mybankBill.getReceiptAmount().toString(),
                mybankBill.getAmount().toString(),
                mybankBill.getTradeDate().toString(),
                String.valueOf(DateUtils.format(String.valueOf(mybankBill.getFinishTime()), "yyyy-MM-dd HH:mm:ss")),
                mybankOrderRefund == null ? "" : mybankOrderRefund.getRefundStatusEnum().name(),
                mybankBill.getFee().toString(),
                tradeType};
        // As for pays, a write failure is logged and only this row is lost from the file.
        try {
            csvUtils.writerLine(value);
        } catch (IOException e) {
            log.error("网商聚合对账单写入失败 " + "组织机构(" + mybankBill.getOrgId() + ") 交易时间(" + mybankBill.getTradeDate() + ")：" + e);
        }
    }

}

/*
 * Serves order lookups for one bank channel in two ways: paged reads from local tables through the
 * mappers, and live queries sent through a client built from injected configuration. The
 * remittance query sends the configured ISV org id together with the form fields. It turns the
 * base64 resultList of the reply into a JSON array string. The order detail query first resolves
 * the merchant and the internal order number from the database, then queries the bank with those
 * values. It merges bank fields, merchant fields and the raw request and response logs into one
 * DTO.
 */
package com.brivitra.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.brivitra.dao.MybankMerchantDalMapper;
import com.brivitra.dao.MybankOrderDalMapper;
import com.brivitra.dto.MerchantDto;
import com.brivitra.dto.MybankOrderQueryDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.MybankOrderPageForm;
import com.brivitra.form.MybankRemitQueryForm;
import com.brivitra.model.Page;
import com.brivitra.sdkpay.mybank.client.DefaultMybankClient;
import com.brivitra.sdkpay.mybank.client.MybankClient;
import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.request.StmtPayResultQueryRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePayQueryRequestBody;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.MybankResponseWithLog;
import com.brivitra.sdkpay.mybank.response.StmtPayResultQueryResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayQueryResponseBody;
import com.brivitra.service.MybankOrderService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class MybankOrderServiceImpl implements MybankOrderService {

    @Autowired
    private MybankOrderDalMapper mybankOrderDalMapper;
    @Autowired
    private MybankMerchantDalMapper mybankMerchantDalMapper;
    /**
     * These five values come from the configProperties bean through SpEL and are read on every
     * call. URL, appId and the key pair go into each client; isvOrgId is used only by
     * searchRemitQueryList.
     */
    @Value("#{configProperties['mybank.api.url']}")
    private String apiUrl;
    @Value("#{configProperties['mybank.app.id']}")
    private String appId;
    @Value("#{configProperties['mybank.private.key']}")
    private String privateKey;
    @Value("#{configProperties['mybank.bank.public.key']}")
    private String bankPublicKey;
    @Value("#{configProperties['mybank.isv.org.id']}")
    private String isvOrgId;

    /**
     * A new client is built on every call rather than cached, so no client state carries over
     * between requests; all text is handled as UTF-8.
     */
    private MybankClient getMybankClient() {
        return new DefaultMybankClient(apiUrl,
                appId,//appId
                //应用私钥
                privateKey,
                //网商银行公钥
                bankPublicKey,
                "UTF-8", true
        );
    }


    /**
     * Counts first and runs the list query only when the count is positive, so a search with no
     * match returns a PageResult with total 0 and no data list set. A form without a page gets a
     * default Page, and the same form drives both mapper queries, so count and data always use the
     * same filters.
     */
    @Override
    public PageResult searchMybankOrderList(MybankOrderPageForm form) {
        Page page = form.getPage() == null ? new Page() : form.getPage();
        Integer count = mybankOrderDalMapper.countMybankOrderList(form);
        page.setTotalCount(count);
        PageResult pageResult = new PageResult(page);
        if (count > 0) {
            pageResult.setDataList(mybankOrderDalMapper.searchMybankOrderList(form));
        }
        return pageResult;
    }

    @Override
    public String searchRemitQueryList(MybankRemitQueryForm form) throws MybankApiException {
        StmtPayResultQueryRequestBody stmtPayResultQueryRequestBody = new StmtPayResultQueryRequestBody();
        stmtPayResultQueryRequestBody.setIsvOrgId(isvOrgId);
        stmtPayResultQueryRequestBody.setMerchantId(form.getMerchantId());
        stmtPayResultQueryRequestBody.setQueryMode(form.getQueryMode());
        stmtPayResultQueryRequestBody.setTradeDate(form.getTradeDate());
        MybankRequest request = new MybankRequest(stmtPayResultQueryRequestBody);
        // Any MybankApiException from the call is not caught here and reaches the caller, since
        // the method declares it.
        MybankResponse response = getMybankClient().execute(request);

        // The cast assumes the reply to a statement-pay query carries this body type. The MIME
        // decoder is used because it skips line breaks and other characters outside the base64
        // alphabet, which the basic decoder rejects; for example, an encoded empty array decodes
        // to [] and comes back as [].
        StmtPayResultQueryResponseBody stmtPayResultQueryResponseBody = (StmtPayResultQueryResponseBody) response.getResponseBody();
        // 对字符串进行base64解码
        Base64.Decoder decoder = Base64.getMimeDecoder();
        //解码后的最终结果
        String result = null;
        // Only IllegalArgumentException (text that is not base64) is caught: it is printed and null is returned, so callers
        // must handle a null result. A JSON parse error on the decoded text is not caught and
        // propagates.
        try {
            //先把字符串解码
            String decodeResultList = new String(decoder.decode(stmtPayResultQueryResponseBody.getResultList()), StandardCharsets.UTF_8);
            //把解码过的字符串从新解析成json
            result = JSONArray.parseArray(decodeResultList).toJSONString();
        } catch (IllegalArgumentException i) {
            i.printStackTrace();
        }
        // On success this is fastjson's compact re-serialisation of the array, so spacing in the
        // bank's text is not kept.
        return result;
    }

    /**
     * Two database steps run before any network call: the external merchant number gives the
     * MerchantDto, and outOrderNum plus that merchant's internal number gives the internal order
     * number sent as outTradeNo.
     */
    @Override
    public MybankOrderQueryDto searchOrderDetailWithBlog(String outOrderNum, String realMerchantNum) throws MybankApiException {

        //查询商户
        MerchantDto merchantDto = mybankMerchantDalMapper.findMerchantNumByRealMerchantNum(realMerchantNum);
        // Assert.notNull throws IllegalArgumentException with this message, so an unknown merchant
        // stops the query before the bank is contacted.
        Assert.notNull(merchantDto, "未查到外部商户号 为" + realMerchantNum + "的商户");
        //查询订单
        String orderNum = mybankOrderDalMapper.findOrderNumByOutOrderNumAndMerchantNum(outOrderNum, merchantDto.getMerchantNum());
        Assert.notNull(orderNum, "未查到外部订单号为" + outOrderNum + "的订单");
        TradePayQueryRequestBody requestBody = new TradePayQueryRequestBody();
        // The bank is queried with the merchant's own ISV org id and real merchant number, not
        // with the configured isvOrgId field.
        requestBody.setIsvOrgId(merchantDto.getIsvOrgId());
        requestBody.setMerchantId(merchantDto.getRealMerchantNum());
        requestBody.setOutTradeNo(orderNum);
        MybankRequest request = new MybankRequest(requestBody);
        // executeWithLog also returns the raw request and response logs, which become the first
        // two arguments of the DTO.
        MybankResponseWithLog response = getMybankClient().executeWithLog(request);
        TradePayQueryResponseBody mybankResponseBody = (TradePayQueryResponseBody) response.getResponseBody();
        // The constructor is positional: smid and outMerchantNum come from the merchant row, the
        // logs from the call and all other fields from the bank reply, so the argument order must
        // match MybankOrderQueryDto exactly.
        return new MybankOrderQueryDto(response.getRequestLog(),response.getResponseLog(),merchantDto.getSmid()
                ,mybankResponseBody.getOutTradeNo(),mybankResponseBody.getOrderNo(),mybankResponseBody.getOrderType(),mybankResponseBody.getTradeStatus()
                ,mybankResponseBody.getChannelType(),mybankResponseBody.getTotalAmount(),mybankResponseBody.getCurrency(),merchantDto.getOutMerchantNum()
                ,mybankResponseBody.getReceiptAmount(),mybankResponseBody.getBuyerPayAmount(),mybankResponseBody.getGmtPayment()
                ,mybankResponseBody.getBody(),mybankResponseBody.getGoodsTag(),mybankResponseBody.getOpenId()
                ,mybankResponseBody.getOperatorId(),mybankResponseBody.getStoreId(),mybankResponseBody.getDeviceId()
                ,mybankResponseBody.getSettleType(),mybankResponseBody.getIsvOrgId(),mybankResponseBody.getBankType()
                ,mybankResponseBody.getPayChannelOrderNo(),mybankResponseBody.getMerchantOrderNo(),mybankResponseBody.getBuyerLogonId()
                ,mybankResponseBody.getBuyerUserId(),mybankResponseBody.getInvoiceAmount(),mybankResponseBody.getMerchantId());
    }
}

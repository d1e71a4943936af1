package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.ResponseBody;
import com.brivitra.sdkpay.mybank.response.StmtPayResultQueryResponseBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** The remittance results of a merchant on a trade date. */
@Data
@EqualsAndHashCode(callSuper = true)
public class StmtPayResultQueryRequestBody extends RequestBody {
    private String queryMode;
    private String tradeDate;

    @Override
    public String function() {
        return "ant.mybank.bkmerchantsettle.stmtPayResultQuery";
    }

    @Override
    public Class<? extends ResponseBody> responseClass() {
        return StmtPayResultQueryResponseBody.class;
    }
}

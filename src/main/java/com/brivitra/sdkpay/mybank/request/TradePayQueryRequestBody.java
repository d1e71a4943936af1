package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.ResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayQueryResponseBody;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A trade of a merchant by its order number. */
@Data
@EqualsAndHashCode(callSuper = true)
public class TradePayQueryRequestBody extends RequestBody {
    private String outTradeNo;

    @Override
    public String function() {
        return "ant.mybank.bkmerchanttrade.payQuery";
    }

    @Override
    public Class<? extends ResponseBody> responseClass() {
        return TradePayQueryResponseBody.class;
    }
}

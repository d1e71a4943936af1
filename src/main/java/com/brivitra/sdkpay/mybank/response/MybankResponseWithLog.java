package com.brivitra.sdkpay.mybank.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** An answer with the request and answer XML. */
@Data
@EqualsAndHashCode(callSuper = true)
public class MybankResponseWithLog extends MybankResponse {
    private String requestLog;
    private String responseLog;

    public MybankResponseWithLog(ResponseBody responseBody, String requestLog, String responseLog) {
        super(responseBody);
        this.requestLog = requestLog;
        this.responseLog = responseLog;
    }
}

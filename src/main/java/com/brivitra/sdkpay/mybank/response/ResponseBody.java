package com.brivitra.sdkpay.mybank.response;

import lombok.Data;

/** The body of an answer: RespInfo, then the fields of the answer's class. */
@Data
public class ResponseBody {
    private String resultStatus;
    private String resultCode;
    private String resultMsg;
}

package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.ResponseBody;

import lombok.Data;

/** The body of a request: each set field is sent as an element named as the field, upper-case first. */
@Data
public abstract class RequestBody {
    private String isvOrgId;
    private String merchantId;

    /** The Function that the head names. */
    public abstract String function();

    /** The class that the answer's body fills. */
    public abstract Class<? extends ResponseBody> responseClass();
}

package com.brivitra.sdkpay.mybank.client;

import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.MybankResponseWithLog;

/** A client of the bank's open API. */
public interface MybankClient {
    MybankResponse execute(MybankRequest request) throws MybankApiException;

    /** As execute, and hands back the request and answer XML. */
    MybankResponseWithLog executeWithLog(MybankRequest request) throws MybankApiException;
}

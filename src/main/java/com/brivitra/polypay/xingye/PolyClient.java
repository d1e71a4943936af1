package com.brivitra.polypay.xingye;

import com.brivitra.polypay.GenerateResponse;
import com.brivitra.polypay.poly.notify.Request.LakalaMerchantNotifyRequest;

public interface PolyClient {
    GenerateResponse execute(LakalaMerchantNotifyRequest request);
}

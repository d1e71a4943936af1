package com.brivitra.polypay.xingye;

import com.brivitra.polypay.GenerateResponse;
import com.brivitra.polypay.poly.notify.Request.LakalaMerchantNotifyRequest;

import java.io.IOException;

public interface PolyClient {
    GenerateResponse execute(LakalaMerchantNotifyRequest request) throws IOException;
}

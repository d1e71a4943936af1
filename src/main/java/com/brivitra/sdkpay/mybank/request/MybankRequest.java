package com.brivitra.sdkpay.mybank.request;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MybankRequest {
    private RequestBody body;
}

package com.brivitra.sdkpay.mybank.response;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MybankResponse {
    private ResponseBody responseBody;
}

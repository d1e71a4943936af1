package com.brivitra.polypay;

import lombok.Data;

@Data
public class GenerateResponse {
    private String isSuccess;
    private String errorMsg;
}

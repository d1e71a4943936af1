/*
 * Callback answer: a success flag and two message fields, err_msg and errMsg, which Lombok keeps
 * as separate properties.
 */
package com.brivitra.dto;

import lombok.Data;

@Data
public class LbfMerchantCallBackDto {
    private boolean success;
    private String err_msg;
    private String errMsg;
}

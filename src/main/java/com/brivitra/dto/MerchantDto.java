package com.brivitra.dto;

import lombok.Data;

/** The MYbank merchant that an order query needs. */
@Data
public class MerchantDto {
    private String merchantNum;
    private String realMerchantNum;
    private String outMerchantNum;
    private String isvOrgId;
    private String smid;
}

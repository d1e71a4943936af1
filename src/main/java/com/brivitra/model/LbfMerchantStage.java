package com.brivitra.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class LbfMerchantStage {
    private Long id;
    private Long lbfMerchantId;
    private Integer stageNum;
    private BigDecimal rate;
}

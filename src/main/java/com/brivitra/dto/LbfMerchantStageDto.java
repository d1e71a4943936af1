/*
 * Lombok @Data holder of a stage number and its BigDecimal rate.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class LbfMerchantStageDto {
    private Integer stageNum;
    private BigDecimal rate;
}

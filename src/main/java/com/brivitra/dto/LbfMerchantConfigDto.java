/*
 * Lombok @Data holder of a merchant id and its stage list.
 */
package com.brivitra.dto;

import java.util.List;

import lombok.Data;

@Data
public class LbfMerchantConfigDto {
    private String merId;
    private List<LbfMerchantStageDto> stageList;
}

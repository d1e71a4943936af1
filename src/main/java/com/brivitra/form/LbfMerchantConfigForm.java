/*
 * Lombok @Data form of a merchant id, merId, merPwd and a list of stage numbers with rates.
 */
package com.brivitra.form;

import com.brivitra.dto.LbfMerchantStageDto;

import java.util.List;

import lombok.Data;

@Data
public class LbfMerchantConfigForm {
    private Long id;
    private String merId;
    private String merPwd;
    private List<LbfMerchantStageDto> stageList;
}

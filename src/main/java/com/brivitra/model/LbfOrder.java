package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class LbfOrder {
    private Long id;
    private Long lbfMerchantId;
    private String orderNum;
    private BigDecimal amount;
    private Integer stageNum;
    private Integer status;
    private Date createTime;
}

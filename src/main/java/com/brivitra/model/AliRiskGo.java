package com.brivitra.model;

import lombok.Data;

@Data
public class AliRiskGo {
    private Long id;
    private String filePath;
}

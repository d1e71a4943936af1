package com.brivitra.model;

import lombok.Data;

@Data
public class AliRiskGoReceiveEmail {
    private String email;
}

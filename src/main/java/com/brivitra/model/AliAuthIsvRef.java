package com.brivitra.model;

import lombok.Data;

@Data
public class AliAuthIsvRef {
    private Long customerId;
    private Long aliAuthIsvId;
}

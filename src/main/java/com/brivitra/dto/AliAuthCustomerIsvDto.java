/*
 * Lombok @Data holder for a customer's ISV link with the ISV's name.
 */
package com.brivitra.dto;

import lombok.Data;

@Data
public class AliAuthCustomerIsvDto {
    private Long customerId;
    private Long aliAuthIsvId;
    private String isvName;
}

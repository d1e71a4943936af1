/*
 * Lombok @Data holder for a customer's ISV link with the ISV's name.
 */
package com.brivitra.dto;

import lombok.Data;

@Data
public class LklCustomerIsvDto {
    private Long customerId;
    private Long lkltogIsvId;
    private String isvName;
}

/*
 * Lombok @Data holder of an ISV id and name.
 */
package com.brivitra.dto;

import lombok.Data;

@Data
public class IsvDto {
    private Long id;
    private String name;
}

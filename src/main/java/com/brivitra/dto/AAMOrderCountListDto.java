/*
 * One per-merchant summary row: the inherited count fields plus merchant and customer names.
 * callSuper makes equals include the parent's fields.
 */
package com.brivitra.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AAMOrderCountListDto extends AAMOrderCountDto {
    private String merchantNum;
    private String merchantName;
    private String customerName;
}

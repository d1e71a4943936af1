/*
 * A Customer plus a Page for list filtering. callSuper puts Customer's fields into equals and
 * hashCode.
 */
package com.brivitra.dto;

import com.brivitra.model.Customer;
import com.brivitra.model.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomerDto extends Customer {
    private Page page;
}

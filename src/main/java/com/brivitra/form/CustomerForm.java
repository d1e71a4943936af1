/*
 * Lombok @Data form carrying a Page, a customer list and one CustomerDto; the page field is null
 * unless it is set.
 */
package com.brivitra.form;

import com.brivitra.dto.CustomerDto;
import com.brivitra.model.Customer;
import com.brivitra.model.Page;

import java.util.List;

import lombok.Data;

@Data
public class CustomerForm {
    private Page page;
    private List<Customer> customerList;
    private CustomerDto customerDto;
}

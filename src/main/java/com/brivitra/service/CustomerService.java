/*
 * Pages, adds, reads and edits customers, and getInfo lists them; addCustomer also fills in a
 * generated appid and secret on the passed CustomerDto, and failures come out as exceptions with
 * messages.
 */
package com.brivitra.service;

import com.brivitra.dto.CustomerDto;
import com.brivitra.form.CustomerForm;

public interface CustomerService {
    CustomerForm search(CustomerDto customerDto) throws Exception;

    void addCustomer(CustomerDto customerDto) throws Exception;

    CustomerForm selectById(Long id) throws Exception;

    void edit(CustomerDto customer) throws Exception;

    CustomerForm getInfo() throws Exception;
}

/*
 * Lists the Lbf ISVs, links a customer to one, replacing any earlier link, and reads a customer's
 * link back.
 */
package com.brivitra.service;

import com.brivitra.dto.IsvDto;
import com.brivitra.dto.LbfCustomerIsvDto;
import com.brivitra.form.LbfIsvForm;

import java.util.List;

public interface LbfIsvService {
    List<IsvDto> getLbfIsvList();

    void createCustomerIsv(LbfIsvForm form);

    LbfCustomerIsvDto getCustomerIsv(Long customerId);
}

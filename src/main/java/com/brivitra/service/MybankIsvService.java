/*
 * Lists the Mybank ISVs, links a customer to one, replacing any earlier link, and reads a
 * customer's link with its ISV name.
 */
package com.brivitra.service;

import com.brivitra.dto.IsvDto;
import com.brivitra.dto.MybankCustomerIsvDto;
import com.brivitra.form.MybankIsvForm;

import java.util.List;

public interface MybankIsvService {
    List<IsvDto> getMybankIsvList();

    void createCustomerIsv(MybankIsvForm form);

    MybankCustomerIsvDto getCustomerIsv(Long customerId);
}

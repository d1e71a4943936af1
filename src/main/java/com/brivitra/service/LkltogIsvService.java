/*
 * Lists the Lkltog ISVs, links a customer to one, replacing any earlier link, and reads a
 * customer's link back.
 */
package com.brivitra.service;

import com.brivitra.dto.IsvDto;
import com.brivitra.dto.LklCustomerIsvDto;
import com.brivitra.form.LkltogIsvForm;

import java.util.List;

public interface LkltogIsvService {
    List<IsvDto> getLklIsvList();

    void createCustomerIsv(LkltogIsvForm form);

    LklCustomerIsvDto getCustomerIsv(Long customerId);
}

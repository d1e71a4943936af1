/*
 * Lists the AliAuth ISVs and links a customer to one of them; linking the same customer again
 * replaces the earlier link rather than adding a second.
 */
package com.brivitra.service;

import com.brivitra.dto.AliAuthIsvDto;
import com.brivitra.form.AliAuthIsvForm;

import java.util.List;

public interface AliAuthIsvService {
    List<AliAuthIsvDto> getAliAuthIsvList();

    void createCustomerIsv(AliAuthIsvForm aliAuthIsvForm);
}

/*
 * Searches, creates, edits and reads MerchantLa records, binds and unbinds terminal ids on a
 * merchant by id, turns a LakalaMerchantRequest into a string and handles a MerchantLaCara audit
 * id. Every method declares Exception, so each caller has to catch or pass on any failure.
 */
package com.brivitra.service;

import com.brivitra.dto.MerchantLaDto;
import com.brivitra.form.MerchantLaForm;
import com.brivitra.model.MerchantLaCara;
import com.brivitra.polypay.lakala.request.LakalaMerchantRequest;

public interface MerchantLaService {
    MerchantLaForm search(MerchantLaDto dto) throws Exception;
    int create(MerchantLaDto dto) throws Exception;
    int edit(MerchantLaDto dto) throws Exception;
    MerchantLaForm selectMerchantLaByID(Long id) throws Exception;
    MerchantLaForm having(Long id) throws Exception;
    MerchantLaForm searchAll(Long id) throws Exception;
    int bindTerminal(Long id, String[] terIds) throws Exception;
    int unbindTerminal(Long id, String[] terIds) throws Exception;
    String getLaCara(LakalaMerchantRequest lakalaMerchantRequest) throws Exception;
    MerchantLaCara auditId(MerchantLaCara form) throws Exception;
}

/*
 * Queries over MerchantLaDto. The count and search share the filter DTO, which carries its Page;
 * writes take a whole DTO, and reads go by a numeric id or by a string merchant id.
 */
package com.brivitra.dao;

import com.brivitra.dto.MerchantLaDto;
import com.brivitra.model.MerchantLaCara;

import java.util.List;

public interface MerchantLaCommonMapper {
    int countMerchantLa(MerchantLaDto dto);
    List<MerchantLaDto> search(MerchantLaDto dto);
    int create(MerchantLaDto dto);
    int edit(MerchantLaDto dto);
    MerchantLaDto info(Long id);
    List<MerchantLaDto> having(Long id);
    List<MerchantLaDto> searchAll();
    int bindTerminal(MerchantLaDto dto);
    int delete(MerchantLaDto dto);
    MerchantLaCara selectByMerchantId(String mchId);
}

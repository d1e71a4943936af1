/*
 * Lombok @Data form carrying a Page, two separate MerchantLaDto lists and one single DTO; none of
 * them starts with a value.
 */
package com.brivitra.form;

import com.brivitra.dto.MerchantLaDto;
import com.brivitra.model.Page;

import java.util.List;

import lombok.Data;

@Data
public class MerchantLaForm {
    private Page page;
    private List<MerchantLaDto> merchantLaFormList;
    private MerchantLaDto merchantLaDto;
    private List<MerchantLaDto> merchantLaList;
}

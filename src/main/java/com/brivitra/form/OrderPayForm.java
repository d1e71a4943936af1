package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class OrderPayForm {
    private Page page = new Page();
    private Long merchantId;
    private String orderNumber;
}

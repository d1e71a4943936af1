/*
 * A merchant id and order number filter whose Page starts non-null.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class LbfOrderPageForm {
    private Long lbfMerchantId;
    private String orderNum;
    private Page page = new Page();
}

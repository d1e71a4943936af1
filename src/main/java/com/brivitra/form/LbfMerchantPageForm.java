/*
 * A name and status filter whose Page starts non-null.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class LbfMerchantPageForm {
    private String name;
    private Integer status;
    private Page page = new Page();
}

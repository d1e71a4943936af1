/*
 * Lombok @Data order filter with a Page, merchant and order numbers, and a Byte status.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class MybankOrderPageForm {
    private Page page;
    private String merchantNum;
    private String orderNum;
    private String outOrderNum;
    private Byte status;
}

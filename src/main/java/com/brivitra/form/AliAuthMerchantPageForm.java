/*
 * Lombok @Data filter of merchant number and name with a Page.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class AliAuthMerchantPageForm {
    private String merchantNum;
    private String merchantName;
    private Page page;
}

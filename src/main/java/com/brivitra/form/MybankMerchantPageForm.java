/*
 * Lombok @Data filter of customer id, merchant numbers and name, with a Page that starts null.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;

@Data
public class MybankMerchantPageForm {
    private Page page;
    private Long customerId;
    private String merchantNum;
    private String realMerchantNum;
    private String merchantName;
}

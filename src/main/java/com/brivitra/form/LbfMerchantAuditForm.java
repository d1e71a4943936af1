/*
 * result is a Boolean, so it can be null as well as true or false.
 */
package com.brivitra.form;

import lombok.Data;

@Data
public class LbfMerchantAuditForm {
    private Long id;
    private Boolean result;
    private String failReason;
}

/*
 * A MerchantLaCara row plus a Page, a terminal id and a set of document URL strings. callSuper
 * makes equals and hashCode include the inherited fields.
 */
package com.brivitra.dto;

import com.brivitra.model.MerchantLaCara;
import com.brivitra.model.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MerchantLaDto extends MerchantLaCara {
    /**
     * Starts with a fresh Page, so a DTO built without one still has a non-null page.
     */
    private Page page = new Page();
    private String terId;
    private String businessLicenseUrl;
    private String taxRegistrationUrl;
    private String idCardUrl;
    private String bankCardUrl;
    private String storeFrontUrl;
    private String storeCheckstandUrl;
    private String storeInfoUrl;
    private String greementUrl;
    private String specialUrl;
}

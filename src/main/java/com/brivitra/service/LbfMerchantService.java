/*
 * Takes an Lbf merchant through listing, stage configuration and audit, and reads its detail,
 * config and info by id. A merchant must be submitted before its stages can be configured, and
 * configured before an audit can pass; the audit result is posted to the merchant's back URL, and
 * a failed post leaves the merchant row as it was.
 */
package com.brivitra.service;

import com.brivitra.dto.LbfMerchantConfigDto;
import com.brivitra.dto.LbfMerchantDetailDto;
import com.brivitra.dto.LbfMerchantInfoDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.LbfMerchantAuditForm;
import com.brivitra.form.LbfMerchantConfigForm;
import com.brivitra.form.LbfMerchantPageForm;

public interface LbfMerchantService {
    PageResult searchLbfMerchantList(LbfMerchantPageForm lbfMerchantPageForm);

    LbfMerchantDetailDto getLbfMerchantDetail(Long merchantId);

    void auditLbfMerchant(LbfMerchantAuditForm lbfMerchantAuditForm);

    void callbackMerchantAuditResult(LbfMerchantAuditForm lbfMerchantAuditForm, String code);

    LbfMerchantConfigDto getLbfMerchantConfigInfo(Long merchantId);

    void setLbfMerchantConfigInfo(LbfMerchantConfigForm lbfMerchantConfigForm);

    void submitToLbf(Long merchantId);

    LbfMerchantInfoDto queryMerchantInfo(Long merchantId);
}

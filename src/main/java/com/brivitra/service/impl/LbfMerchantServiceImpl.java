/*
 * Manages merchant records for an instalment programme: paged search, detail and configuration
 * lookups, configuration of instalment stages and credentials, and approval or rejection with an
 * HTTP callback to the merchant's registered URL. Configuration writes status 1 after replacing
 * the merchant's stage rows. Auditing writes status 2 on approval or 3 on rejection, then calls
 * callbackMerchantAuditResult inside the same transaction. Any RuntimeException from the callback,
 * such as an empty URL, a failed POST or an unsuccessful reply, rolls the status change back.
 * Reads and writes of merchant rows go through the injected mappers.
 */
package com.brivitra.service.impl;

import com.brivitra.common.HttpClientUtils;
import com.brivitra.dao.LbfMerchantCommonMapper;
import com.brivitra.dao.LbfMerchantMapper;
import com.brivitra.dao.LbfMerchantStageCommonMapper;
import com.brivitra.dto.LbfMerchantCallBackDto;
import com.brivitra.dto.LbfMerchantConfigDto;
import com.brivitra.dto.LbfMerchantDetailDto;
import com.brivitra.dto.LbfMerchantInfoDto;
import com.brivitra.dto.LbfMerchantStageDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.LbfMerchantAuditForm;
import com.brivitra.form.LbfMerchantConfigForm;
import com.brivitra.form.LbfMerchantPageForm;
import com.brivitra.model.LbfMerchant;
import com.brivitra.model.LbfMerchantStage;
import com.brivitra.model.Page;
import com.brivitra.service.LbfMerchantService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LbfMerchantServiceImpl implements LbfMerchantService {
    private final Logger LOGGER = LoggerFactory.getLogger(LbfMerchantServiceImpl.class);

    /**
     * Used for single-row reads and selective updates of merchant rows by primary key.
     */
    @Autowired
    private LbfMerchantMapper lbfMerchantMapper;

    /**
     * Serves the list, count, detail and configuration queries.
     */
    @Autowired
    private LbfMerchantCommonMapper lbfMerchantCommonMapper;

    /**
     * Used only for batch deletion and batch insertion of a merchant's stage rows.
     */
    @Autowired
    private LbfMerchantStageCommonMapper lbfMerchantStageCommonMapper;

    @Override
    public PageResult searchLbfMerchantList(LbfMerchantPageForm lbfMerchantPageForm) {
        // A null form or page is replaced with defaults, so a call with no arguments still runs
        // the count query.
        lbfMerchantPageForm = (lbfMerchantPageForm == null) ? new LbfMerchantPageForm() : lbfMerchantPageForm;
        Page page = (lbfMerchantPageForm.getPage() == null) ? new Page() : lbfMerchantPageForm.getPage();

        // The count runs first and is stored on the page before PageResult wraps it. The list
        // query is skipped when the count is zero.
        int count = lbfMerchantCommonMapper.countLbfMerchantList(lbfMerchantPageForm);
        page.setTotalCount(count);
        PageResult pageResult = new PageResult(page);
        if (count > 0) {
            pageResult.setDataList(lbfMerchantCommonMapper.getLbfMerchantList(lbfMerchantPageForm));
        }

        return pageResult;
    }

    @Override
    public LbfMerchantDetailDto getLbfMerchantDetail(Long merchantId) {
        return lbfMerchantCommonMapper.getLbfMerchantDetail(merchantId);
    }

    @Override
    @Transactional
    public void auditLbfMerchant(LbfMerchantAuditForm lbfMerchantAuditForm) {
        if (lbfMerchantAuditForm == null) {
            throw new RuntimeException("请求参数不能为空");
        }
        if (lbfMerchantAuditForm.getResult() == null) {
            throw new RuntimeException("审核结果不能为空");
        }

        // The merchant row is loaded only for the submit and status checks; the later updates are
        // built from the form's id.
        LbfMerchant lbfMerchant = lbfMerchantMapper.selectByPrimaryKey(lbfMerchantAuditForm.getId());
        if (lbfMerchant == null) {
            throw new RuntimeException("商户不存在");
        }
        // A null submit flag lets the audit continue. Only a non-null value other than 1 is
        // refused.
        if (lbfMerchant.getSubmit() != null) {
            if (lbfMerchant.getSubmit() != 1) {
                throw new RuntimeException("商户信息未提交成功");
            }
        }

        if (lbfMerchantAuditForm.getResult()) {
            // A null status skips both checks. Approval is refused only for status 0 or status 2.
            if (lbfMerchant.getStatus() != null) {
                if (lbfMerchant.getStatus() == 0) {
                    throw new RuntimeException("商户未配置不能审核成功");
                }
                if (lbfMerchant.getStatus() == 2) {
                    throw new RuntimeException("商户审核成功不能修改");
                }
            }

            // A sparse entity carries only id, status and activeTime. The selective update is
            // meant to write just these columns and leave the rest of the row untouched.
            LbfMerchant newLbfMerchant = new LbfMerchant();
            newLbfMerchant.setId(lbfMerchantAuditForm.getId());
            newLbfMerchant.setStatus(2);
            newLbfMerchant.setActiveTime(new Date());

            // A row count other than 1 means no single row was updated. Throwing here rolls back
            // the transaction before any callback is sent.
            if (lbfMerchantMapper.updateByPrimaryKeySelective(newLbfMerchant) != 1) {
                throw new RuntimeException("审核失败");
            }
        } else {
            // Rejection skips the status checks used for approval. It writes status 3 and the
            // reason, which may be null.
            LbfMerchant newLbfMerchant = new LbfMerchant();
            newLbfMerchant.setId(lbfMerchantAuditForm.getId());
            newLbfMerchant.setStatus(3);
            newLbfMerchant.setFailReason(lbfMerchantAuditForm.getFailReason());

            if (lbfMerchantMapper.updateByPrimaryKeySelective(newLbfMerchant) != 1) {
                throw new RuntimeException("审核失败");
            }
        }

        //回调BCRM
        callbackMerchantAuditResult(lbfMerchantAuditForm, "success");
    }

    /**
     * Expects a non-null result on the form. auditLbfMerchant checks this before calling. The
     * method re-reads the merchant, so requestId, merId, backurl and activeTime come from the
     * stored row, not from the form.
     */
    @Override
    public void callbackMerchantAuditResult(LbfMerchantAuditForm lbfMerchantAuditForm, String code) {
        //调用外部系统接口通知审核结果
        LbfMerchant lbfMerchant = lbfMerchantMapper.selectByPrimaryKey(lbfMerchantAuditForm.getId());
        //调用回调接口
        Map<String,String> params = new HashMap();
        // The caller supplies code, and the audit always passes "success". state reflects the
        // approval flag: true gives "success" and false gives "fail".
        params.put("code",code);
        if (lbfMerchantAuditForm.getResult()) {
            params.put("state","success");
        } else {
            params.put("state","fail");
        }
        params.put("requestId",lbfMerchant.getRequestId());
        params.put("errorMsg",lbfMerchantAuditForm.getFailReason());
        // The merchant's merId is sent under the key installmentNumber.
        params.put("installmentNumber",lbfMerchant.getMerId());
        // merchantNumberTime is sent only when activeTime is set. It uses Date.toString's default
        // text pattern, not epoch milliseconds.
        if (lbfMerchant.getActiveTime() != null) {
            params.put("merchantNumberTime",lbfMerchant.getActiveTime().toString());
        }
        // Only code, state, requestId and errorMsg are logged. installmentNumber and
        // merchantNumberTime are left out.
        LOGGER.info("【乐百分】：回调BCRM的参数为：code=" + code + ",state="
                + params.get("state") + ",requestId=" + params.get("requestId") + ",errorMsg="
                + params.get("errorMsg"));
        // A null or empty callback URL is treated as an error and falls through to the throw at
        // the end.
        if (lbfMerchant.getBackurl() != null && !"".equals(lbfMerchant.getBackurl())) {
            HttpClientUtils.RequestResult requestResult = HttpClientUtils.post(lbfMerchant.getBackurl(), params);

            // A transport-level failure reported by HttpClientUtils aborts with an exception. This
            // also undoes the audit update when called from auditLbfMerchant.
            if (!requestResult.result) {
                throw new RuntimeException("回调出错");
            } else {
                ObjectMapper objectMapper = new ObjectMapper();

                LbfMerchantCallBackDto resultDto = null;
                try {
                    // The reply body is parsed as JSON into LbfMerchantCallBackDto. Any parse
                    // failure is rethrown as a generic RuntimeException, and the original cause is
                    // not attached.
                    resultDto = objectMapper.readValue(requestResult.content, LbfMerchantCallBackDto.class);
                    LOGGER.info("【乐百分】：回调返回数据为：" + requestResult);
                } catch (Exception e) {
                    throw new RuntimeException("返回转换出错");
                }

                // Success needs both a parsed object and isSuccess() returning true. In that case
                // the method simply returns.
                if (resultDto != null && resultDto.isSuccess()) {
                    //回调返回成功

                } else {
                    //回调返回失败
                    if (resultDto != null) {
                        // Both error fields are joined, with null treated as empty. For example,
                        // err_msg "bad" and errMsg null give the message "bad".
                        throw new RuntimeException((resultDto.getErr_msg() == null ? "" : resultDto.getErr_msg()) + (resultDto.getErrMsg() == null ? "" : resultDto.getErrMsg()));
                    } else {
                        // This is reached when the body is the JSON literal null, because Jackson
                        // then returns a null object.
                        throw new RuntimeException("回调无数据");
                    }
                }
            }
        } else {
            throw new RuntimeException("回调URL为空");
        }
    }

    @Override
    public LbfMerchantConfigDto getLbfMerchantConfigInfo(Long merchantId) {
        return lbfMerchantCommonMapper.getLbfMerchantConfigInfo(merchantId);
    }

    @Override
    @Transactional
    public void setLbfMerchantConfigInfo(LbfMerchantConfigForm lbfMerchantConfigForm) {
        // Configuration needs a merchant that exists, has submit equal to 1 (null is refused here,
        // unlike in the audit) and is not at status 2. Rejected merchants at status 3 may be
        // reconfigured.
        if (lbfMerchantConfigForm == null || lbfMerchantConfigForm.getId() == null) {
            throw new RuntimeException("设置信息不能为空");
        }
        LbfMerchant ifHaveLbfMerchant = lbfMerchantMapper.selectByPrimaryKey(lbfMerchantConfigForm.getId());
        if (ifHaveLbfMerchant == null) {
            throw new RuntimeException("商户不存在");
        }
        if (ifHaveLbfMerchant.getSubmit() == null || ifHaveLbfMerchant.getSubmit() != 1) {
            throw new RuntimeException("商户信息未提交不能配置");
        }
        if (ifHaveLbfMerchant.getStatus() != null && ifHaveLbfMerchant.getStatus() == 2) {
            throw new RuntimeException("商户已经开通不能重新配置");
        }

        // At least one stage is required. This also guarantees the terms string below is non-empty
        // before its trailing comma is cut.
        if (lbfMerchantConfigForm.getStageList() == null || lbfMerchantConfigForm.getStageList().isEmpty()) {
            throw new RuntimeException("分期配置不能为空");
        }
        if (lbfMerchantConfigForm.getMerId() == null || lbfMerchantConfigForm.getMerPwd() == null) {
            throw new RuntimeException("分期参数不能为空");
        }

        //删除分期信息
        lbfMerchantStageCommonMapper.deleteBatchLbfMerchantStageById(lbfMerchantConfigForm.getId());
        //重新加入分期信息
        lbfMerchantStageCommonMapper.createBatchLbfMerchantStage(createLbfMerchantStage(lbfMerchantConfigForm.getId(), lbfMerchantConfigForm.getStageList()));
        //保存分期参数信息
        LbfMerchant newLbfMerchant = new LbfMerchant();
        newLbfMerchant.setId(lbfMerchantConfigForm.getId());
        newLbfMerchant.setMerId(lbfMerchantConfigForm.getMerId());
        newLbfMerchant.setMerPwd(lbfMerchantConfigForm.getMerPwd());
        // Stage numbers are joined with commas. For example, stages 3, 6 and 12 build "3,6,12,",
        // and the substring on the next line trims it to "3,6,12".
        String termsStr = "";
        for (LbfMerchantStageDto lbfMerchantStage : lbfMerchantConfigForm.getStageList()) {
            termsStr += lbfMerchantStage.getStageNum() + ",";
        }
        termsStr = termsStr.substring(0, termsStr.length() - 1);
        newLbfMerchant.setTxnTermsList(termsStr);
        //保存为已配置状态
        newLbfMerchant.setStatus(1);
        // Throwing on a count other than 1 also rolls back the stage delete and insert above.
        if (lbfMerchantMapper.updateByPrimaryKeySelective(newLbfMerchant) != 1) {
            throw new RuntimeException("修改失败");
        }
    }

    /**
     * 分期配置DTO列表转换为商户分期实体列表
     *
     * @param lbfMerchantId 商户ID
     * @param lbfMerchantStageDtoList 分期配置
     * @return 商户分期实体列表
     */
    private List<LbfMerchantStage> createLbfMerchantStage(Long lbfMerchantId, List<LbfMerchantStageDto> lbfMerchantStageDtoList) {
        List<LbfMerchantStage> lbfMerchantStages = new ArrayList(lbfMerchantStageDtoList.size());
        LbfMerchantStage lbfMerchantStage = null;
        if (lbfMerchantStageDtoList != null && !lbfMerchantStageDtoList.isEmpty()) {
            for (LbfMerchantStageDto stageDto : lbfMerchantStageDtoList) {
                 lbfMerchantStage = new LbfMerchantStage();
                 // Every created row carries the owning merchant id, and only stageNum and rate
                 // are copied from each DTO.
                 lbfMerchantStage.setLbfMerchantId(lbfMerchantId);
                 lbfMerchantStage.setStageNum(stageDto.getStageNum());
                 lbfMerchantStage.setRate(stageDto.getRate());
                 lbfMerchantStages.add(lbfMerchantStage);
            }
        }
        return lbfMerchantStages;
    }

    @Override
    public void submitToLbf(Long merchantId) {

    }

    @Override
    public LbfMerchantInfoDto queryMerchantInfo(Long merchantId) {
        // transform dereferences the merchant without a null check. An id with no row therefore
        // ends in a NullPointerException rather than a null result.
        LbfMerchant lbfMerchant = this.lbfMerchantMapper.selectByPrimaryKey(merchantId);
        return this.transform(lbfMerchant);
    }

    private LbfMerchantInfoDto transform(LbfMerchant merchant){
        LbfMerchantInfoDto dto = new LbfMerchantInfoDto();
        dto.setId(merchant.getId());
        dto.setLbfMerchantName(merchant.getName());
        dto.setCorporateRepresentative(merchant.getCorporateRepresentative());
        // industriesId feeds both category and businessProduct.
        dto.setCategory(merchant.getIndustriesId());
        dto.setFax(merchant.getFax());

        dto.setContact(merchant.getLxr());
        dto.setTelephone(merchant.getTel());
        dto.setMobilePhone(merchant.getMobile());
        dto.setEmail(merchant.getEmail());
        dto.setBusinessAddress(merchant.getAdd());
        dto.setRegisteredAddress(merchant.getRegisteredAddress());
        // Nullable numeric fields stay null. Otherwise nature is narrowed with byteValue, so an
        // integer nature of 300 would become 44.
        dto.setBusinessSiteNature(merchant.getNature() != null ? merchant.getNature().byteValue() : null);
        dto.setLeaseTime(merchant.getLease());

        // Site area and business hours are converted with BigDecimal.valueOf when present, and
        // null stays null.
        dto.setBusinessSiteArea(merchant.getSitearea() != null ? BigDecimal.valueOf(merchant.getSitearea()) : null);
        dto.setStartBusinessTime(merchant.getStartBusiness());
        dto.setBusinessHours(merchant.getBusinessHours() != null ? BigDecimal.valueOf(merchant.getBusinessHours()) : null);
        dto.setBankcardTurnover(merchant.getBankcardTurnover());
        dto.setSalesslipTurnover(merchant.getSalesslipTurnover());

        dto.setLfqTurnover(merchant.getLfqTurnover());
        dto.setParentCompanyName(merchant.getParentName());
        dto.setBusinessProduct(merchant.getIndustriesId());
        dto.setIndustriesExplai(merchant.getIndustriesExplai());
        dto.setAccountBank(merchant.getBankName());
        dto.setAccountName(merchant.getHolderName());
        dto.setAccountNumber(merchant.getCardNum());
        dto.setAccountBankNumber(merchant.getBankNum());
        dto.setRemark(merchant.getRemark());
        dto.setImgLintel(merchant.getImgLintel());
        dto.setImgIndoorPanorama(merchant.getImgIndoorPanorama());
        dto.setImgCommodity(merchant.getImgCommodity());
        dto.setImgCheckstand(merchant.getImgCheckstand());
        dto.setImgLegalpersonFront(merchant.getImgLegalPersonFront());
        dto.setImgLegalpersonContrary(merchant.getImgLegalPersonContrary());
        dto.setLicenseType(merchant.getLevel());
        dto.setImgLicenseTranscript(merchant.getImgLicenseTranscript());
        dto.setImgPayee(merchant.getImgPayee());
        dto.setImgAccount(merchant.getImgAccount());
        dto.setImgOrganization(merchant.getOrganization());
        dto.setImgTaxRegistration(merchant.getTaxRegistration());
        dto.setImgOthers(merchant.getImgOthers());
        return dto;
    }

    public static void main(String[] args) {
        System.out.println(new Date().getTime());
    }

}

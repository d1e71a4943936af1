/*
 * Serves paged lists and single detail records of Alipay-authorized merchants by delegating to one
 * mapper; the paged search counts matching rows first and fetches the page of data only when that
 * count is positive.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.AliAuthMerchantDalMapper;
import com.brivitra.dto.AliAuthMerchantDetailDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.AliAuthMerchantPageForm;
import com.brivitra.model.Page;
import com.brivitra.service.AliAuthMerchantService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: 支付宝授权商户dal service
 */
@Service
public class AliAuthMerchantServiceImpl implements AliAuthMerchantService {

    @Autowired
    private AliAuthMerchantDalMapper aliAuthMerchantDalMapper;

    /**
     * 查询支付宝授权商户列表
     *
     * @param aliAuthMerchantPageForm 分页参数
     * @return PageResult
     */
    @Override
    public PageResult searchAliAuthMerchantList(AliAuthMerchantPageForm aliAuthMerchantPageForm) {
        // A null form or a null page is replaced with a fresh default, so a caller may pass
        // nothing and still get a PageResult back.
        aliAuthMerchantPageForm = aliAuthMerchantPageForm == null ? new AliAuthMerchantPageForm() : aliAuthMerchantPageForm;
        Page page = aliAuthMerchantPageForm.getPage() == null ? new Page() : aliAuthMerchantPageForm.getPage();
        int count = aliAuthMerchantDalMapper.countAliAuthMerchantList(aliAuthMerchantPageForm);
        page.setTotalCount(count);
        // The total is written into the page before PageResult is built from it; with a count of
        // zero the data list is left unset and the list query is skipped.
        PageResult pageResult = new PageResult(page);
        if (count > 0) {
            pageResult.setDataList(aliAuthMerchantDalMapper.getAliAuthMerchantList(aliAuthMerchantPageForm));
        }
        return pageResult;
    }

    /**
     * 获取支付宝商户详情
     *
     * @param merchantNum 商户号
     * @return AliAuthMerchantDetailDto
     */
    @Override
    public AliAuthMerchantDetailDto getAliAuthMerchantDetail(String merchantNum) {
        return aliAuthMerchantDalMapper.getAliAuthMerchantDetail(merchantNum);
    }
}

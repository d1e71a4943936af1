/*
 * Reads the list of Alipay-authorized service providers and records which provider a customer is
 * linked to, inserting the link when the customer has none and updating it otherwise, all through
 * one mapper.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.AliAuthIsvCommonMapper;
import com.brivitra.dto.AliAuthCustomerIsvDto;
import com.brivitra.dto.AliAuthIsvDto;
import com.brivitra.form.AliAuthIsvForm;
import com.brivitra.service.AliAuthIsvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class AliAuthIsvServiceImpl implements AliAuthIsvService {

    @Autowired
    private AliAuthIsvCommonMapper aliAuthIsvMapper;

    /**
     * 查询支付宝授权服务商列表
     */
    @Override
    public List<AliAuthIsvDto> getAliAuthIsvList() {
        return aliAuthIsvMapper.getAliAuthIsvList();
    }

    /**
     * 保存客户和支付宝服务商关系
     *
     * @param aliAuthIsvForm 支付宝服务商信息
     */
    @Transactional
    @Override
    public void createCustomerIsv(AliAuthIsvForm aliAuthIsvForm) {
        // Spring's Assert.notNull throws IllegalArgumentException, so a null form, customer ID or
        // provider ID stops the call before any database access.
        Assert.notNull(aliAuthIsvForm, "提交参数不能为空");
        Assert.notNull(aliAuthIsvForm.getCustomerId(), "客户ID不能为空");
        Assert.notNull(aliAuthIsvForm.getAliAuthIsvId(), "服务商ID不能为空");
        // Only the customer ID is used for the lookup; any non-null result means a link already
        // exists and the update branch runs.
        AliAuthCustomerIsvDto aliAuthCustomerIsvDto = aliAuthIsvMapper.getCustomerIsvById(aliAuthIsvForm.getCustomerId(), null);
        if (aliAuthCustomerIsvDto == null) {
            // Exactly one affected row is required; any other count throws a RuntimeException,
            // which rolls back the surrounding transaction.
            if (aliAuthIsvMapper.insertCustomerIsv(aliAuthIsvForm.getCustomerId(), aliAuthIsvForm.getAliAuthIsvId()) != 1) {
                throw new RuntimeException("插入失败");
            }
        } else {
            if (aliAuthIsvMapper.updateCustomerIsv(aliAuthIsvForm.getCustomerId(), aliAuthIsvForm.getAliAuthIsvId()) != 1) {
                throw new RuntimeException("更新失败");
            }
        }
    }
}

/*
 * Links a customer to a service provider and reads that link back. createCustomerIsv inserts the
 * link when the lookup finds none and updates it otherwise, within one transaction.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.LkltogIsvCommonMapper;
import com.brivitra.dto.IsvDto;
import com.brivitra.dto.LklCustomerIsvDto;
import com.brivitra.form.LkltogIsvForm;
import com.brivitra.service.LkltogIsvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class LkltogIsvServiceImpl implements LkltogIsvService {

    @Autowired
    private LkltogIsvCommonMapper lkltogIsvCommonMapper;

    @Override
    public List<IsvDto> getLklIsvList() {
        return lkltogIsvCommonMapper.getLklIsvList();
    }

    @Override
    @Transactional
    public void createCustomerIsv(LkltogIsvForm lkltogIsvForm) {
        // Spring's Assert throws IllegalArgumentException for any null value, before any database
        // access.
        Assert.notNull(lkltogIsvForm, "提交参数不能为空");
        Assert.notNull(lkltogIsvForm.getCustomerId(), "客户ID不能为空");
        Assert.notNull(lkltogIsvForm.getLkltogIsvId(), "服务商ID不能为空");

        // Only the customer id is used for the lookup, with the second argument passed as null. A
        // null result selects the insert path.
        LklCustomerIsvDto customerIsvDto = lkltogIsvCommonMapper.getCustomerIsvById(lkltogIsvForm.getCustomerId(), null);
        if (customerIsvDto == null) {//未设置服务商信息，新增
            // Both the insert and the update must affect exactly one row. Otherwise the
            // RuntimeException rolls back the transaction.
            if (lkltogIsvCommonMapper.insertCustomerIsv(lkltogIsvForm.getCustomerId(), lkltogIsvForm.getLkltogIsvId()) != 1) {
                throw new RuntimeException("插入失败");
            }
        } else {//已经存在服务商信息
            if (lkltogIsvCommonMapper.updateCustomerIsv(lkltogIsvForm.getCustomerId(), lkltogIsvForm.getLkltogIsvId()) != 1) {
                throw new RuntimeException("更新失败");
            }
        }
    }

    @Override
    public LklCustomerIsvDto getCustomerIsv(Long customerId) {
        // Returns whatever the lookup finds for the customer, which may be null when no provider
        // is linked.
        Assert.notNull(customerId, "客户ID不能为空");
        return lkltogIsvCommonMapper.getCustomerIsvById(customerId, null);
    }

}

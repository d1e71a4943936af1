/*
 * Lists ISVs and reads or writes a customer's ISV binding through LbfIsvCommonMapper.
 * createCustomerIsv acts as an upsert inside one transaction: it looks up the customer's existing
 * binding, inserts one if none exists, otherwise updates it, and throws if the affected row count
 * is not exactly 1. getCustomerIsv uses the same lookup that createCustomerIsv relies on.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.LbfIsvCommonMapper;
import com.brivitra.dto.IsvDto;
import com.brivitra.dto.LbfCustomerIsvDto;
import com.brivitra.form.LbfIsvForm;
import com.brivitra.service.LbfIsvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class LbfIsvServiceImpl implements LbfIsvService{

    @Autowired
    private LbfIsvCommonMapper lbfIsvCommonMapper;

    /**
     * 查询LbfISV列表
     */
    @Override
    public List<IsvDto> getLbfIsvList() {
        return lbfIsvCommonMapper.getLbfIsvList();
    }

    /**
     * 更新或新增customerISV信息
     */
    @Override
    @Transactional
    public void createCustomerIsv(LbfIsvForm lbfIsvForm) {
        Assert.notNull(lbfIsvForm, "提交参数不能为空");
        Assert.notNull(lbfIsvForm.getCustomerId(),"客户ID不能为空");
        Assert.notNull(lbfIsvForm.getLbfIsvId(),"服务商ID不能为空");
        // The second argument is passed as null here, matching the lookup in getCustomerIsv.
        LbfCustomerIsvDto customerIsvDto = lbfIsvCommonMapper.getCustomerIsvById(lbfIsvForm.getCustomerId(),null);
        if(customerIsvDto == null){
            if(lbfIsvCommonMapper.insertCustomerIsv(lbfIsvForm.getCustomerId(),lbfIsvForm.getLbfIsvId()) != 1){
                // A RuntimeException marks the Spring transaction for rollback by default, so a
                // failed insert or update leaves no partial change.
                throw new RuntimeException("插入失败");
            }
        }else {
            if(lbfIsvCommonMapper.updateCustomerIsv(lbfIsvForm.getCustomerId(),lbfIsvForm.getLbfIsvId()) != 1){
                throw new RuntimeException("更新失败");
            }
        }
    }

    /**
     *  获取客户ISV信息
     */
    @Override
    public LbfCustomerIsvDto getCustomerIsv(Long customerId) {
        // Assert.notNull throws IllegalArgumentException with this message before the mapper is
        // reached.
        Assert.notNull(customerId,"客户ID不能为空");
        return lbfIsvCommonMapper.getCustomerIsvById(customerId,null);
    }

}

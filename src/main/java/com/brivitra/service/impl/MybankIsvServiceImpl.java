/*
 * Keeps a single link between a customer and a mybank ISV, and lists the available ISVs.
 * createCustomerIsv looks up the customer's existing link to choose between insert and update.
 * getCustomerIsv reads that same link.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.MybankIsvCommonMapper;
import com.brivitra.dto.IsvDto;
import com.brivitra.dto.MybankCustomerIsvDto;
import com.brivitra.form.MybankIsvForm;
import com.brivitra.service.MybankIsvService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class MybankIsvServiceImpl implements MybankIsvService {

    @Autowired
    private MybankIsvCommonMapper mybankIsvCommonMapper;

    @Override
    public List<IsvDto> getMybankIsvList() {
        return mybankIsvCommonMapper.getIsvList();
    }

    @Override
    public void createCustomerIsv(MybankIsvForm dto) {
        // Spring's Assert throws IllegalArgumentException with the given message when any of these
        // is null.
        Assert.notNull(dto, "提交参数不能为空");
        Assert.notNull(dto.getCustomerId(), "客户ID不能为空");
        Assert.notNull(dto.getMybankIsvId(), "服务商ID不能为空");
        // The existing link decides the path: none means insert, otherwise the customer's row is
        // overwritten with the new ISV id.
        MybankCustomerIsvDto customerIsvDto = mybankIsvCommonMapper.getCustomerIsvById(dto.getCustomerId(), null);
        if(customerIsvDto == null){
            //插入
            if(mybankIsvCommonMapper.insertCustomerIsv(dto.getCustomerId(), dto.getMybankIsvId()) != 1){
                throw new RuntimeException("插入失败");
            }
        }else{
            //更新
            if(mybankIsvCommonMapper.updateCustomerIsv(dto.getCustomerId(), dto.getMybankIsvId()) != 1){
                throw new RuntimeException("更新失败");
            }
        }
    }

    @Override
    public MybankCustomerIsvDto getCustomerIsv(Long customerId) {
        // Uses the same lookup as createCustomerIsv, and returns null when the customer has no
        // link.
        Assert.notNull(customerId, "客户ID不能为空");
        return mybankIsvCommonMapper.getCustomerIsvById(customerId, null);
    }


}

/*
 * Manages customer records through CustomerCommonMapper: paged search, lookup by id, edit, a full
 * listing and creation. addCustomer draws a 24-character appid and a 64-character secret, inserts
 * the customer, then links it to ISV id 1 through AliAuthIsvRefMapper. getRandomString keeps
 * drawing until no stored customer already has the value. The write and lookup methods print any
 * exception and rethrow it unchanged.
 */
package com.brivitra.service.impl;

import com.brivitra.common.RandomUtil;
import com.brivitra.dao.AliAuthIsvRefMapper;
import com.brivitra.dao.CustomerCommonMapper;
import com.brivitra.dao.CustomerMapper;
import com.brivitra.dto.CustomerDto;
import com.brivitra.form.CustomerForm;
import com.brivitra.model.AliAuthIsvRef;
import com.brivitra.model.Customer;
import com.brivitra.model.Page;
import com.brivitra.service.CustomerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerServiceImpl implements CustomerService{
    @Autowired
    private CustomerMapper customerMapper;

    @Autowired
    private CustomerCommonMapper customerCommonMapper;
    
    @Autowired
    private AliAuthIsvRefMapper aliAuthIsvRefMapper;

    @Override
    public CustomerForm search(CustomerDto customerDto) throws Exception {
        CustomerForm customerForm=new CustomerForm();
        // A null argument becomes an empty CustomerDto and a missing page becomes a new Page, so
        // the count query always gets a non-null filter.
        customerDto=customerDto==null?new CustomerDto():customerDto;
        Page page=customerDto.getPage()==null?new Page():customerDto.getPage();
        // The total is set on the page even when it is zero; in that case the list query is
        // skipped and the customer list is left unset.
        int count = customerCommonMapper.countByCustomer(customerDto);
        page.setTotalCount(count);
        customerForm.setPage(page);
        if(count != 0){
            List<Customer> list=customerCommonMapper.search(customerDto);
            customerForm.setCustomerList(list);
        }
        return customerForm;
    }

    @Override
    public void addCustomer(CustomerDto customerDto) throws Exception {
        try {
            if(customerDto == null){
                throw new Exception("参数缺失");
            }
            // The lengths 24 and 64 are the only ones getRandomString checks for uniqueness,
            // against appid and secret respectively.
            String appId = getRandomString(24);
            String secret= getRandomString(64);
            customerDto.setAppid(appId);
            customerDto.setSecret(secret);
            int result = customerCommonMapper.addCustomer(customerDto);
            if(result != 1){
                throw new Exception("新增失败");
            }
            //初始化Isv
            AliAuthIsvRef aliAuthIsvRef = new AliAuthIsvRef();
            // The link row takes the id held on customerDto after the insert and the fixed ISV id
            // 1.
            aliAuthIsvRef.setCustomerId(customerDto.getId());
            aliAuthIsvRef.setAliAuthIsvId(1L);
            aliAuthIsvRefMapper.insertSelective(aliAuthIsvRef);

        } catch (Exception e) {
            // The same exception is rethrown, so callers see the original message such as the
            // missing-parameter text.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public CustomerForm selectById(Long id) throws Exception {
        CustomerForm customer=new CustomerForm();
        try {
            if(id == null){
                throw  new Exception("参数缺失");
            }
            customer.setCustomerDto(customerCommonMapper.selectByCustomerId(id));

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return customer;
    }

    @Override
    public void edit(CustomerDto customer) throws Exception {
        try {
            if(customer == null){
                throw new Exception("参数缺失");
            }
            // Anything other than exactly one changed row, including zero when no customer
            // matches, is treated as failure.
            int result = customerCommonMapper.edit(customer);
            if(result != 1){
                throw new Exception("修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public CustomerForm getInfo() throws Exception {
        CustomerForm customerForm = new CustomerForm();
        customerForm.setCustomerList(customerCommonMapper.getInfo());
        return customerForm;
    }

    //生成随机字符串
    public   String getRandomString(int length){
        // On a collision the method calls itself with the same length to draw a fresh value; any
        // other length is returned without a check.
        String value = RandomUtil.getRandomString(length); //生成字符串
        if(length == 64){ //判断生成的是Secret
            Customer existing=customerCommonMapper.selectBySecret(value);
            if(existing != null){
                return getRandomString(length);
            }
        }
        if(length == 24){ //判断生成的是AppId
            Customer existing=customerCommonMapper.selectByAppID(value);
            if(existing != null){
                return getRandomString(length);
            }
        }
        return value;
    }
}

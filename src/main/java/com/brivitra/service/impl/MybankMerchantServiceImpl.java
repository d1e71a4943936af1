/*
 * Reads mybank merchant data: one detail record by id, or a paged list. The list first counts
 * matches, stores the total on the page, wraps the page in a PageResult, and fetches rows only
 * when the count is positive.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.MybankMerchantDalMapper;
import com.brivitra.dto.MybankMerchantDetailDto;
import com.brivitra.dto.PageResult;
import com.brivitra.form.MybankMerchantPageForm;
import com.brivitra.model.Page;
import com.brivitra.service.MybankMerchantService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MybankMerchantServiceImpl implements MybankMerchantService {

    @Autowired
    private MybankMerchantDalMapper mybankMerchantDalMapper;

    @Override
    public MybankMerchantDetailDto getMybankMerchantDetail(Long id) {
        return mybankMerchantDalMapper.selectMybankMerchantDetail(id);
    }

    @Override
    public PageResult searchMybankMerchantList(MybankMerchantPageForm dto) {
        // Without a page on the form, a new Page carries only the total and does not affect the
        // query.
        Page page = dto.getPage() == null? new Page():dto.getPage();
        Integer count = mybankMerchantDalMapper.countMybankMerchantList(dto);
        page.setTotalCount(count);
        PageResult pageResult = new PageResult(page);
        // With zero matches, the row query is skipped and dataList stays unset.
        if(count>0){
            pageResult.setDataList(mybankMerchantDalMapper.searchMybankMerchantList(dto));
        }
        return pageResult;
    }
}

/*
 * Returns one page of order search results: the orders are counted first, and the page's rows are
 * fetched only when the count is above zero.
 */
package com.brivitra.service.impl;

import com.brivitra.dao.LbfOrderCommonMapper;
import com.brivitra.dao.LbfOrderMapper;
import com.brivitra.dto.PageResult;
import com.brivitra.form.LbfOrderPageForm;
import com.brivitra.model.Page;
import com.brivitra.service.LbfOrderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LbfOrderServiceImpl implements LbfOrderService {

    @Autowired
    private LbfOrderMapper lbfOrderMapper;

    @Autowired
    private LbfOrderCommonMapper lbfOrderCommonMapper;

    @Override
    public PageResult searchLbfOrderList(LbfOrderPageForm lbfOrderPageForm) {
        // A null form or page is replaced by defaults before counting.
        lbfOrderPageForm = (lbfOrderPageForm == null) ? new LbfOrderPageForm() : lbfOrderPageForm;
        Page page = (lbfOrderPageForm.getPage() == null) ? new Page() : lbfOrderPageForm.getPage();

        int count = lbfOrderCommonMapper.countLbfOrderList(lbfOrderPageForm);
        // The total is set on the page before PageResult wraps it. With a count of zero, no list
        // query is run.
        page.setTotalCount(count);
        PageResult pageResult = new PageResult(page);
        if (count > 0) {
            pageResult.setDataList(lbfOrderCommonMapper.getLbfOrderList(lbfOrderPageForm));
        }

        return pageResult;
    }
}

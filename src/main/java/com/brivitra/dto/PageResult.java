/*
 * A Page paired with a list of rows.
 */
package com.brivitra.dto;

import com.brivitra.model.Page;

import java.util.List;

import lombok.Data;

@Data
public class PageResult {
    private Page page;
    /**
     * A raw List, so rows of any type can be stored without type checks.
     */
    private List dataList;

    /**
     * Sets only the page; dataList stays null until it is set.
     */
    public PageResult(Page page) {
        this.page = page;
    }
}

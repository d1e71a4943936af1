package com.brivitra.model;

import lombok.Data;

/**
 * Paging of a list query: the page number (from 1), the rows per page and the total that the count
 * query found. List SQL reads {@code LIMIT #{page.startRow}, #{page.everyPageCount}}.
 */
@Data
public class Page {
    private int pageNO = 1;
    private int everyPageCount = 10;
    private int totalCount;

    public int getStartRow() {
        return (Math.max(pageNO, 1) - 1) * everyPageCount;
    }
}

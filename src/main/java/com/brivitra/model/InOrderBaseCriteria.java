package com.brivitra.model;

import lombok.Getter;

/** The condition of a query by example: the mapper XML reads criteria.orderNum. */
@Getter
public class InOrderBaseCriteria {
    private final Criteria criteria = new Criteria();

    public Criteria createCriteria() {
        return criteria;
    }

    @Getter
    public static class Criteria {
        private String orderNum;

        public Criteria andOrderNumEqualTo(String value) {
            orderNum = value;
            return this;
        }
    }
}

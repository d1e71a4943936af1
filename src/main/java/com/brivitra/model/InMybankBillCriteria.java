package com.brivitra.model;

import lombok.Getter;

/** The condition of a query by example: the mapper XML reads criteria.tradeDate. */
@Getter
public class InMybankBillCriteria {
    private final Criteria criteria = new Criteria();

    public Criteria createCriteria() {
        return criteria;
    }

    @Getter
    public static class Criteria {
        private Integer tradeDate;

        public Criteria andTradeDateEqualTo(Integer value) {
            tradeDate = value;
            return this;
        }
    }
}

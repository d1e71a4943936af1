package com.brivitra.model;

import lombok.Getter;

/** The condition of a query by example: the mapper XML reads criteria.tradeDate and criteria.orgId. */
@Getter
public class InMybankBillCriteria {
    private final Criteria criteria = new Criteria();

    public Criteria createCriteria() {
        return criteria;
    }

    @Getter
    public static class Criteria {
        private Integer tradeDate;
        private String orgId;

        public Criteria andTradeDateEqualTo(Integer value) {
            tradeDate = value;
            return this;
        }

        public Criteria andOrgIdEqualTo(String value) {
            orgId = value;
            return this;
        }
    }
}

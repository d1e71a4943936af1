package com.brivitra.model;

import lombok.Getter;

/** The condition of a query by example: the mapper XML reads criteria.refundNum. */
@Getter
public class InMybankOrderRefundCriteria {
    private final Criteria criteria = new Criteria();

    public Criteria createCriteria() {
        return criteria;
    }

    @Getter
    public static class Criteria {
        private String refundNum;

        public Criteria andRefundNumEqualTo(String value) {
            refundNum = value;
            return this;
        }
    }
}

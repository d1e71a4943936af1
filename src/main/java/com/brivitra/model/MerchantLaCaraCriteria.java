package com.brivitra.model;

import lombok.Getter;

@Getter
public class MerchantLaCaraCriteria {
    private Criteria criteria;

    public Criteria createCriteria() {
        return criteria = new Criteria();
    }

    @Getter
    public static class Criteria {
        private String requestId;

        public Criteria andRequestIdEqualTo(String value) {
            requestId = value;
            return this;
        }
    }
}

package com.brivitra.dto;

import com.brivitra.model.LbfMerchant;

/** One merchant with every stored field (the list rows are plain {@link LbfMerchant}). */
public class LbfMerchantDetailDto extends LbfMerchant {
}

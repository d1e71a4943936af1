package com.brivitra.sdkpay.mybank.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StmtPayResultQueryResponseBody extends ResponseBody {
    /** Base64 of a JSON array. */
    private String resultList;
}

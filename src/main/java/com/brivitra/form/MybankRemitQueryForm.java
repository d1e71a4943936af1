/*
 * Lombok @Data query of three strings; tradeDate is not parsed here.
 */
package com.brivitra.form;

import lombok.Data;

@Data
public class MybankRemitQueryForm {
    private String merchantId;
    private String queryMode;
    private String tradeDate;
}

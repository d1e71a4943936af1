/*
 * Lombok @Data form linking a customer id to an ISV id.
 */
package com.brivitra.form;

import lombok.Data;

@Data
public class LbfIsvForm {
    private Long customerId;
    private Long lbfIsvId;
}

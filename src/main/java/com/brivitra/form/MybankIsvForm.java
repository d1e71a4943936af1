/*
 * Lombok @Data form linking a customer id to an ISV id.
 */
package com.brivitra.form;

import lombok.Data;

@Data
public class MybankIsvForm {
    private Long customerId;
    private Long mybankIsvId;
}

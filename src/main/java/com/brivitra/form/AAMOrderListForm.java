/*
 * Lombok @Data filter of a merchant number and a pay start and end time.
 */
package com.brivitra.form;

import java.util.Date;

import lombok.Data;

@Data
public class AAMOrderListForm {
    private String merchantNum;
    private Date payStartTime;
    private Date payEndTime;
}

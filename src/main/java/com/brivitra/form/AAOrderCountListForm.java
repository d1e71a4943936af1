/*
 * Lombok @Data filter holding a start and end time.
 */
package com.brivitra.form;

import java.util.Date;

import lombok.Data;

@Data
public class AAOrderCountListForm {
    private Date startTime;
    private Date endTime;
}

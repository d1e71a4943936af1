/*
 * The start and end time filter plus a Page for paged queries; equals covers the parent's fields.
 */
package com.brivitra.form;

import com.brivitra.model.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AAMOrderCountListPageForm extends AAOrderCountListForm {
    private Page page;
}

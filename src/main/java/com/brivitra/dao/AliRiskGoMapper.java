/*
 * Mapper that loads AliRiskGo rows through one query that takes no filter.
 */
package com.brivitra.dao;

import com.brivitra.model.AliRiskGo;

import java.util.List;

public interface AliRiskGoMapper {
    List<AliRiskGo> searchAll();
}

/*
 * Mapper that lists the receive-email rows for one AliRiskGo id.
 */
package com.brivitra.dao;

import com.brivitra.model.AliRiskGoReceiveEmail;

import java.util.List;

public interface AliRiskGoReceiveEmailMapper {
    List<AliRiskGoReceiveEmail> searchByAliRiskGoId(Long aliRiskGoId);
}

/*
 * Deletes a merchant's stage rows by merchant id and inserts a list of stage rows as one batch.
 */
package com.brivitra.dao;

import com.brivitra.model.LbfMerchantStage;

import java.util.List;

public interface LbfMerchantStageCommonMapper {
    int deleteBatchLbfMerchantStageById(Long merchantId);

    int createBatchLbfMerchantStage(List<LbfMerchantStage> stages);
}

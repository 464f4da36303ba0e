package com.brinono.cgate.cbus.dali.sync;

/**
 * Extract types of "dali session extract": each names a plan of DaliSyncSteps (DaliSyncPlans).
 */
public enum DaliExtractTypeEnum
{
    /**
     * Reordering these constants changes their ordinal values.
     */
    QUICK,
    FULL,
    COND_QUICK,
    COND_EXTENDED,
    READ_ONLY,
    DALI_ONLY,
    EXT_ONLY,
    RESCAN_FAULT,
    REFRESH_STATUS_INFO,
    RETRIEVE_RECONCILE,
    RESET
}

package com.brinono.cgate.cbus.deploy_queue;

/**
 * Which task groups "deploy_queue delete_all" removes from the deployment queue.
 */
public enum DeleteType
{
    /**
     * There is no running group here, unlike the queue states a TaskGroupSummary shows.
     */
    COMPLETED,
    FAILED,
    PENDING,
    ALL
}

/*
 * Summarises a gateway unit by name, oid and address, together with exactly two line summaries.
 * The constructor creates these at indexes 0 and 1 from the given line names, each with an empty
 * channel list.
 */
package com.brinono.cgate.project.db.dao.utils;

import unnamed.BaseSummary;

public class DaliNacSummary extends BaseSummary {
    public DaliNacSummary(String gatewayName, String gatewayUnitOid, int address, String line0Name, String line1Name) {
        this.gatewayName = gatewayName;
        this.gatewayUnitOid = gatewayUnitOid;
        this.gatewayUnitAddress = address;

        lines[0] = new DaliNacLineSummary(line0Name);
        lines[1] = new DaliNacLineSummary(line1Name);
    }

    public final String gatewayName;
    public final String gatewayUnitOid;
    public final int gatewayUnitAddress;
    public final DaliNacLineSummary[] lines = new DaliNacLineSummary[2];
}

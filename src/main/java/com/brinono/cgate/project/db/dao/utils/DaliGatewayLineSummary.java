/*
 * Holds a read-only summary of one DALI gateway unit: its oid, modification time, unit address,
 * network number, display name and the names of its two lines. One constructor joins a gateway row
 * with an optional unit record and marks the summary as having a session. The other builds the
 * summary from a unit record alone, with no session and no name. setLine fills in a line name
 * afterwards and decodes it from JSON where it can.
 */
package com.brinono.cgate.project.db.dao.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.time.Instant;
import java.util.Objects;

import unnamed.BaseSummary;
import unnamed.EntityRef;
import unnamed.GatewayRow;
import unnamed.GatewayUnitRecord;

public class DaliGatewayLineSummary extends BaseSummary {
    public final Instant modified;
    public final boolean hasSession;
    public final String name;
    /**
     * Fixed at two slots, indexed by line entity id 0 or 1; a slot stays null until setLine stores
     * a name in it.
     */
    public final String[] lines = new String[2];
    public final String oid;
    public final int unitAddress;
    public final int networkNumber;

    public DaliGatewayLineSummary(GatewayRow gatewayRow, GatewayUnitRecord unit, ObjectMapper objectMapper) {
        Objects.requireNonNull(gatewayRow);

        // A unit record must belong to the same oid as the gateway row; a null unit is allowed.
        if ((unit != null) && !gatewayRow.oid.equals(unit.oid)) {
            throw new IllegalArgumentException("unit oid does not match gateway oid");
        }

        oid = gatewayRow.oid;
        modified = gatewayRow.modified;
        hasSession = true;

        if (unit != null) {
            unitAddress = unit.unitAddress;
            networkNumber = unit.networkNumber;
        } else {
            // -1 marks that no unit record was supplied.
            unitAddress = -1;
            networkNumber = -1;
        }

        String name = null;

        // The stored name is JSON, so "\"Hall\"" becomes Hall; if parsing throws, the raw text is
        // kept instead.
        if (gatewayRow.nameJson != null) {
            try {
                name = objectMapper.readValue(gatewayRow.nameJson, String.class);
            } catch (IOException e) {
                name = gatewayRow.nameJson;
            }
        }

        this.name = name;
    }

    public DaliGatewayLineSummary(GatewayUnitRecord unit) {
        name = null;
        oid = unit.oid;
        unitAddress = unit.unitAddress;
        networkNumber = unit.networkNumber;
        modified = unit.modified;
        hasSession = false;
    }

    public final void setLine(EntityRef lineRef, ObjectMapper objectMapper) {
        if (lineRef == null) return ;
        // Only ids 0 and 1 address a slot. A null lineRef returns quietly, while a null id throws.
        if (lineRef.entityId == null || lineRef.entityId >= 2) throw new IllegalArgumentException("unsupported null line id");

        int lineId = lineRef.entityId.intValue();

        if (lineId >= 2) {
            throw new IllegalArgumentException("unsupported line id");
        }

        // A null name leaves any earlier value in the slot unchanged.
        if (lineRef.name == null) return ;

        try {
            lines[lineId] = objectMapper.readValue(lineRef.name, String.class);
        } catch (IOException e) {
            lines[lineId] = lineRef.name;
        }
    }
}

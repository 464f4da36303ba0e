/*
 * Holds the emergency name and the NAC group address, mode and light source life of one DALI
 * channel, keyed by its oid. Each string arrives JSON-encoded and is decoded through
 * PPCommandFactory.readJsonString with the given mapper before it is stored in a final field.
 */
package com.brinono.cgate.project.db.dao.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import unnamed.BaseSummary;
import unnamed.PPCommandFactory;

public class DaliNacChannelSummary extends BaseSummary {
    public DaliNacChannelSummary(int daliOid, String emergencyName, String nacGroupAddress, String nacMode, String nacLightSourceLife, ObjectMapper objectMapper) {
        this.daliOid = daliOid;
        this.emergencyName = PPCommandFactory.readJsonString(objectMapper, emergencyName);
        this.nacGroupAddress = PPCommandFactory.readJsonString(objectMapper, nacGroupAddress);
        this.nacMode = PPCommandFactory.readJsonString(objectMapper, nacMode);
        this.nacLightSourceLife = PPCommandFactory.readJsonString(objectMapper, nacLightSourceLife);
    }

    public final int daliOid;
    public final String emergencyName;
    public final String nacGroupAddress;
    public final String nacMode;
    public final String nacLightSourceLife;
}

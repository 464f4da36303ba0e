package com.brinono.cgate.project.db.dao.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import unnamed.BaseSummary;
import unnamed.ObjectMappers;

public class DaliNacChannelSummary extends BaseSummary {
    public DaliNacChannelSummary(int daliOid, String emergencyName, String nacGroupAddress, String nacMode, String nacLightSourceLife, ObjectMapper objectMapper) {
        this.daliOid = daliOid;
        this.emergencyName = ObjectMappers.readJsonString(objectMapper, emergencyName);
        this.nacGroupAddress = ObjectMappers.readJsonString(objectMapper, nacGroupAddress);
        this.nacMode = ObjectMappers.readJsonString(objectMapper, nacMode);
        this.nacLightSourceLife = ObjectMappers.readJsonString(objectMapper, nacLightSourceLife);
    }

    public final int daliOid;
    public final String emergencyName;
    public final String nacGroupAddress;
    public final String nacMode;
    public final String nacLightSourceLife;
}

package com.brinono.cgate.project.db.dao.utils;

import com.brinono.cgate.cbus.dali.catalog.AbstractCatalogItemWithParams;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliGatewayCatalog;
import com.brinono.cgate.cbus.dali.model.DaliLineCatalog;

import unnamed.BaseDto;
import unnamed.DaliChannelDto;
import unnamed.DaliDeviceDto;
import unnamed.DaliLineDto;
import unnamed.DaliSessionDto;

public enum DaliNonDeviceParamType {
    GATEWAY(1L),
    LINE(2L),
    DEVICE(3L),
    CHANNEL(4L);

    public final Long typeId;

    DaliNonDeviceParamType(Long typeId) {
        this.typeId = typeId;
    }

    public final Long getTypeId() {
        return this.typeId;
    }

    /**
     * Null or an unrecognised DTO subclass gives null; the first matching instanceof wins.
     */
    public static <T extends BaseDto> DaliNonDeviceParamType fromDto(T dto) {
        if (dto == null) return null;

        if (dto instanceof DaliSessionDto) {
            return GATEWAY;
        } else if (dto instanceof DaliLineDto) {
            return LINE;
        } else if (dto instanceof DaliDeviceDto) {
            return DEVICE;
        } else if (dto instanceof DaliChannelDto) {
            return CHANNEL;
        }

        return null;
    }

    /**
     * Mirrors fromDto for catalog items: a DaliLineCatalog maps to LINE with typeId 2, and
     * anything unrecognised gives null.
     */
    public static <T extends AbstractCatalogItemWithParams> DaliNonDeviceParamType fromCatalog(T catalogItem) {
        if (catalogItem == null) return null;

        if (catalogItem instanceof DaliGatewayCatalog) {
            return GATEWAY;
        } else if (catalogItem instanceof DaliLineCatalog) {
            return LINE;
        } else if (catalogItem instanceof CatalogDevice) {
            return DEVICE;
        } else if (catalogItem instanceof CatalogChannel) {
            return CHANNEL;
        }

        return null;
    }
}

/*
 * Maps DALI catalog schema kinds to fixed numeric type ids and back: 1 for device, 2 for channel
 * and 3 for param. typeOf classifies a schema object by its runtime class. schemaClassOf picks the
 * schema class for a DTO from its stored typeId.
 */
package com.brinono.cgate.project.db.dao.utils;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannelSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogDeviceSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;

import unnamed.DaliCatalogDto;

public enum DaliCatalogType {
    DEVICE(1L),
    CHANNEL(2L),
    PARAM(3L);

    public final Long typeId;

    DaliCatalogType(Long typeId) {
        this.typeId = typeId;
    }

    public final Long getTypeId() {
        return this.typeId;
    }

    /**
     * The checks run in order, so the first matching instanceof wins; null or any other subclass
     * gives null.
     */
    public static <T extends CatalogBaseSchema> DaliCatalogType typeOf(T catalogItem) {
        if ( catalogItem == null) return null;

        if (catalogItem instanceof CatalogDeviceSchema) {
            return DaliCatalogType.DEVICE;
        } else if (catalogItem instanceof CatalogChannelSchema) {
            return DaliCatalogType.CHANNEL;
        } else if (catalogItem instanceof CatalogParamSchema) {
            return DaliCatalogType.PARAM;
        }

        return null;
    }

    /**
     * Compares the boxed Long with equals, so a typeId of 2 returns CatalogChannelSchema.class,
     * while a null or unknown id such as 4 returns null.
     */
    public static Class<? extends CatalogBaseSchema> schemaClassOf(DaliCatalogDto catalogDto) {
        if ((catalogDto == null) || (catalogDto.typeId == null)) return null;
        if (catalogDto.typeId.equals(DaliCatalogType.DEVICE.getTypeId())) return CatalogDeviceSchema.class;
        if (catalogDto.typeId.equals(DaliCatalogType.CHANNEL.getTypeId())) return CatalogChannelSchema.class;
        if (catalogDto.typeId.equals(DaliCatalogType.PARAM.getTypeId())) return CatalogParamSchema.class;
        return null;
    }
}

package unnamed;

import com.brinono.cgate.tag.model.Snapshot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;

/**
 * The class is responsible for attaching SnapshotDto data to Snapshot
 */
public class SnapshotLoader extends DtoMapper<Serializable, BaseDto> {

    private DaoCache repositories;

    public SnapshotLoader(Connection connection,
                          DaoCache repositories) {
        super(connection);
        this.repositories = repositories;
    }

    /**
     * @param deserialisedEntity       an unconfigured entity for tagging mapping.
     * @param oid            the oid of the Dto to be loaded
     * @return the loaded Dto, or null if an argument is null or no matching
     * record exists.
     */
    private SnapshotDto loadSnapshot(Long oid, Snapshot deserialisedEntity) {
        if (oid == null || deserialisedEntity == null) {
            return null;
        }
        SnapshotDto dto;
        SnapshotTable snapRepo =
                this.repositories.getDao(
                        SnapshotTable.class
                );
        /* match the snapshot record and load the data in */
        if ((dto = (SnapshotDto) snapRepo.findById(oid)) == null ||
                !dto.hasId()) {
            return null;
        }

        deserialisedEntity.setOID(dto.oid);
        // Null numeric fields stay null instead of becoming zero. A non-null value is wrapped with
        // BigDecimal.valueOf.
        deserialisedEntity.setRawLevel(
                dto.rawLevel != null
                        ? BigDecimal.valueOf(dto.rawLevel)
                        : null
        );
        deserialisedEntity.setPercentLevel(
                dto.percentLevel != null
                        ? BigDecimal.valueOf(dto.percentLevel)
                        : null
        );
        deserialisedEntity.setSenseLevel(
                dto.senseLevel != null
                        ? BigDecimal.valueOf(dto.senseLevel)
                        : null
        );
        // Date.from turns the stored Instant into a Date, keeping null as null. It throws
        // IllegalArgumentException if the Instant is outside the range Date can hold.
        deserialisedEntity.setValidTime(
                dto.validTime != null
                        ? Date.from(dto.validTime)
                        : null
        );
        deserialisedEntity.setUnits(dto.units);
        deserialisedEntity.setQuality(dto.quality);
        return dto;
    }

    /**
     * The entity must be a Snapshot, or the cast throws ClassCastException.
     */
    @Override
    public final BaseDto findDto(Long oid, Serializable deserialisedEntity)
    {
        return this.loadSnapshot(oid, (Snapshot)deserialisedEntity);
    }

}

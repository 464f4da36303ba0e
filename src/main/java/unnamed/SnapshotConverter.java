/*
 * Copies a Snapshot into a SnapshotDto, saves the DTO through the SnapshotTable DAO from the
 * shared DaoCache, and returns it. Numeric levels are widened to long or double, and the valid
 * time becomes an Instant.
 */
package unnamed;

import com.brinono.cgate.tag.model.Snapshot;

import java.sql.Connection;

public class SnapshotConverter extends BaseSerialiser<Snapshot, SnapshotDto> {
	
	private DaoCache objectContext;

	public SnapshotConverter(Connection connection, DaoCache objectContext) {
		super(connection);
		this.objectContext = objectContext;
	}

	@Override
	public final SnapshotDto convert(Snapshot source) {
		
		// A null snapshot gives an empty DTO that is not saved.
		if (source == null) {
			return new SnapshotDto();
		}
		
		var dao = objectContext.getDao(SnapshotTable.class);
		
		// The id argument is null. Each level and the valid time is checked for null first, so a
		// missing value stays null instead of failing on conversion.
		var retval = new SnapshotDto(
				null,
				source.getOID(),
				source.getRawLevel() != null ? source.getRawLevel().longValue() : null,
				source.getPercentLevel() != null ? source.getPercentLevel().doubleValue() : null,
				source.getSenseLevel() != null ? source.getSenseLevel().longValue() : null,
				source.getValidTime() != null ? source.getValidTime().toInstant() : null,
				source.getUnits(),
				source.getQuality());
		
		dao.save(retval);
		
		return retval;
	}
}

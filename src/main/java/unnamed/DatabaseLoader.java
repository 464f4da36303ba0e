/*
 * Writes model objects (an installation, a DALI session, a list of catalog schemas) into the
 * project database, using a session opened from ProjectDbFile2. Each public method opens a
 * JdbcTransaction and has DaoRegistrar fill the shared DaoCache with table DAOs for that
 * connection. It then registers the converters it needs in the SerialisableEntityCache, runs the
 * top-level conversion, and clears the caches in a finally block. Converters get references to
 * these same caches, so a nested conversion finds its DAOs and other converters through them.
 * Every failure, checked or not, leaves through sneakyThrow unchanged.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Installation;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

public final class DatabaseLoader {
	
	/**
	 * Converters keyed by their own class, filled per call by registerDaos or registerDaliDaos and
	 * read back with getSerialisable.
	 */
	private SerialisableEntityCache daoRegistry = new SerialisableEntityCache();
	/**
	 * Table DAOs bound to the connection of the current call, filled by DaoRegistrar and shared
	 * with every converter built here.
	 */
	private DaoCache objectContext = new DaoCache();
	private ProjectDbFile2 connectionSource;

	public DatabaseLoader(ProjectDbFile2 connectionSource) {
		this.connectionSource = connectionSource;
	}

	/**
	 * Converts the installation through InstallationMapper, then imports the DALI tables when
	 * ddlScriptPath is non-null, and returns the installation DTO.
	 */
	public final DtoInstallation importInstallation(Installation installation, Path ddlScriptPath) throws SQLException, SerialisationException {
		try {
			try (JdbcTransaction session = connectionSource.openSession()) {
				Connection transaction = session.connection;
				// Fills objectContext for this connection; the converters registered next look up
				// their tables there while converting.
				DaoRegistrar.registerDaos(objectContext, transaction);
				registerDaos(transaction);
				
				var retval = daoRegistry.<InstallationMapper>getSerialisable(InstallationMapper.class).convert(installation);
				// Runs on the same connection after the conversion has finished; a null path makes
				// it do nothing.
				runSchemaScripts(transaction, ddlScriptPath);
				return retval;
			} finally {
				// The finally block runs after the try-with-resources has closed the session, on
				// success or failure, so the next call starts with empty caches.
				daoRegistry.clear();
				objectContext.clear();
			}
		} catch (Throwable thrown) {
			// sneakyThrow never returns; writing throw only satisfies the compiler's check that
			// the method returns or throws.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Builds the full converter set for installation import, each bound to this connection;
	 * converters that receive daoRegistry can call other converters for nested objects.
	 */
	private void registerDaos(Connection transaction) {
		// Clearing first means a registry still holding the DALI set is replaced rather than
		// merged.
		daoRegistry.clear();
		daoRegistry.put(ApplicationSerialiser.class, new ApplicationSerialiser(transaction, objectContext, daoRegistry));
		daoRegistry.put(CompanyDetailSerialiser.class, new CompanyDetailSerialiser(transaction, objectContext));
		daoRegistry.put(ConfigSerialiser.class, new ConfigSerialiser(transaction, objectContext, daoRegistry));
		daoRegistry.put(DisplayMapper.class, new DisplayMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(GroupMapper2.class, new GroupMapper2(transaction, objectContext, daoRegistry));
		daoRegistry.put(InstallationDetailMapper.class, new InstallationDetailMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(InstallationMapper.class, new InstallationMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(LevelMapper2.class, new LevelMapper2(transaction, objectContext, daoRegistry));
		daoRegistry.put(LocationMapper.class, new LocationMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(LocationTreeMapper.class, new LocationTreeMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(NetworkMapper.class, new NetworkMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(ProjectMapper.class, new ProjectMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(PropertyMapper.class, new PropertyMapper(transaction, objectContext));
		daoRegistry.put(PropertyTypeConverter.class, new PropertyTypeConverter(transaction, objectContext));
		daoRegistry.put(SnapshotConverter.class, new SnapshotConverter(transaction, objectContext));
		daoRegistry.put(IdentityMapper.class, new IdentityMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(TagsDltMapper.class, new TagsDltMapper(transaction, objectContext));
		daoRegistry.put(TriggerMapper.class, new TriggerMapper(transaction, objectContext));
		daoRegistry.put(UnitMapper.class, new UnitMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(GroupMapper.class, new GroupMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(NacObjectListMapper.class, new NacObjectListMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(NacObjectMapper.class, new NacObjectMapper(transaction, objectContext));
		daoRegistry.put(LibraryChannelNameMapper.class, new LibraryChannelNameMapper(transaction, objectContext));
		daoRegistry.put(LibraryLocationMapper.class, new LibraryLocationMapper(transaction, objectContext));
	}
	
	/**
	 * Registers only the two converters that DALI session loading uses, and drops anything the
	 * registry held before.
	 */
	private void registerDaliDaos(Connection transaction) {
		daoRegistry.clear();
		daoRegistry.put(DaliSessionMapper.class, new DaliSessionMapper(transaction, objectContext, daoRegistry));
		daoRegistry.put(DaliNonDeviceParamMapper.class, new DaliNonDeviceParamMapper(transaction, objectContext));
	}

	/**
	 * Follows the same open, register, convert and clear sequence as importInstallation, but uses
	 * the DALI converters and runs no schema scripts.
	 */
	public final DaliSessionDto loadDaliSession(DaliSession session) throws SQLException, SerialisationException {
		try {
			try (JdbcTransaction txn = connectionSource.openSession()) {
				Connection transaction = txn.connection;
				DaoRegistrar.registerDaos(objectContext, transaction);
				registerDaliDaos(transaction);
				return daoRegistry.<DaliSessionMapper>getSerialisable(DaliSessionMapper.class).convert(session);
			} finally {
				daoRegistry.clear();
				objectContext.clear();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Maps each schema to a DTO, inserts them all with one insertAll call, and returns the last
	 * one. For schemas A, B, C the result is C's DTO. An empty list inserts nothing and returns a
	 * new empty DaliCatalogDto.
	 */
	public final DaliCatalogDto convertSchemas(List<CatalogBaseSchema> catalogs) throws SQLException, SerialisationException {
		try {
			try (JdbcTransaction txn = connectionSource.openSession()) {
				Connection transaction = txn.connection;
				DaoRegistrar.registerDaos(objectContext, transaction);
				// This mapper is built directly instead of being registered in daoRegistry, so
				// only objectContext is cleared afterwards.
				var mapper = new DaliCatalogMapper(transaction, objectContext);
				List<DaliCatalogDto> dtoItems = catalogs.stream().map(mapper::toDto).collect(Collectors.toList());
				
				var dao = objectContext.getDao(DaliCatalogTable.class);
				
				dao.size();
				
				if (dtoItems.isEmpty()) {
					return new DaliCatalogDto();
				} else {
					dao.insertAll(dtoItems.toArray(new DaliCatalogDto[0]));
					return dtoItems.get(dtoItems.size() - 1);
				}
			} finally {
				objectContext.clear();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Attaches the database at ddlScriptPath, imports eight DALI-related tables from it, and tries
	 * to detach it again in every case.
	 */
	private void runSchemaScripts(Connection transaction, Path ddlScriptPath) throws SQLException {
		if (ddlScriptPath != null) {
			try {
				DatabaseAttacher.attachDatabase(transaction, ddlScriptPath);
				// The order of this array is the order in which the tables are imported.
				var dtoTables = new BaseTable[] {
					objectContext.getDao(DaliSessionBuilder.class),
					objectContext.getDao(DaliExtPropertyDao.class),
					objectContext.getDao(NonDeviceParamTable.class),
					objectContext.getDao(LineTable.class),
					objectContext.getDao(DaliDeviceDao.class),
					objectContext.getDao(DaliChannelTable.class),
					objectContext.getDao(DaliEcgPropertyDao.class),
					objectContext.getDao(DaliCatalogTable.class)
				};
				
				for (int i = 0; i < dtoTables.length; i++) {
					DatabaseAttacher.importTable(transaction, dtoTables[i]);
				}
			} finally {
				// Detaches only while the connection is open. A detach failure is swallowed, so an
				// exception from the attach or import step is the one that propagates.
				if (transaction != null && !transaction.isClosed()) {
					try {
						DatabaseAttacher.detachDatabase(transaction);
					} catch (SQLException e) {
					}
				}
			}
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at runtime, so the original throwable is thrown as it
		// is. At the call sites T is inferred as RuntimeException.
		throw (T) thrown;
	}
}

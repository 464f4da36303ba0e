/*
 * Reads an installation, DALI device data, gateway line and NAC summaries, and catalogue schemas
 * from a project database. Each public method opens its own JdbcTransaction from connectionSource
 * and registers DAOs bound to that connection in sessionCache. Some methods then build loaders
 * into the two registries. Each runs one load and empties the caches it used in a finally block.
 * The three caches are instance fields reused by every call, so emptying them keeps objects built
 * for one connection out of the next call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.project.db.dao.utils.DaliGatewayLineSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacSummary;
import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.tag.model.Installation;
import lombok.SneakyThrows;

import java.sql.Connection;
import java.util.Collection;

public final class DaliDataFacade {
    /**
     * Source of a new JdbcTransaction for every public call; no connection is held open between
     * calls.
     */
    public ProjectDbFile2 connectionSource;
    public DeserialiserCache loaderRegistry = new DeserialiserCache();
    public DeserialisableEntityCache secondaryRegistry = new DeserialisableEntityCache();
    public DaoCache sessionCache = new DaoCache();

    public DaliDataFacade(ProjectDbFile2 connectionSource) {
        this.connectionSource = connectionSource;
    }

    /**
     * Fills the registries for a full installation load, and the order matters. GroupLoader looks
     * up TagLoader, SnapshotLoader, TagDltMapper and LevelMapper in its constructor, so all of
     * loaderRegistry is filled before any secondaryRegistry entry is built. Loaders that keep the
     * registry by reference, such as DisplayLoader, can still reach entries added after them.
     */
    private void registerCoreLoaders(Connection conn) {
        loaderRegistry.clear();
        loaderRegistry.put(CompanyDetailMapper.class, new CompanyDetailMapper(conn, sessionCache));
        loaderRegistry.put(ConfigMapper.class, new ConfigMapper(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(DisplayLoader.class, new DisplayLoader(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(InstallationLoader.class, new InstallationLoader(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(InstallationDetailMapper2.class, new InstallationDetailMapper2(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(LevelMapper.class, new LevelMapper(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(NetworkMapper2.class, new NetworkMapper2(conn, sessionCache, loaderRegistry, secondaryRegistry));
        loaderRegistry.put(PpMapper.class, new PpMapper(conn, sessionCache));
        loaderRegistry.put(ProjectLoader.class, new ProjectLoader(conn, sessionCache, loaderRegistry, secondaryRegistry));
        loaderRegistry.put(PropertyLoader.class, new PropertyLoader(conn, sessionCache));
        loaderRegistry.put(SnapshotLoader.class, new SnapshotLoader(conn, sessionCache));
        loaderRegistry.put(TagLoader.class, new TagLoader(conn, sessionCache, loaderRegistry));
        loaderRegistry.put(TagDltMapper.class, new TagDltMapper(conn, sessionCache));
        loaderRegistry.put(TriggerTypeMapper.class, new TriggerTypeMapper(conn, sessionCache));

        secondaryRegistry.clear();
        secondaryRegistry.put(ApplicationLoader.class, new ApplicationLoader(conn, sessionCache, loaderRegistry, secondaryRegistry));
        secondaryRegistry.put(GroupLoader.class, new GroupLoader(conn, sessionCache, loaderRegistry));
        secondaryRegistry.put(LocationMapper2.class, new LocationMapper2(conn, sessionCache));
        secondaryRegistry.put(LocationTreeMapper2.class, new LocationTreeMapper2(conn, sessionCache, secondaryRegistry));
        secondaryRegistry.put(UnitMapper2.class, new UnitMapper2(conn, sessionCache, loaderRegistry));
        secondaryRegistry.put(UnitsGroupMapper.class, new UnitsGroupMapper(conn, sessionCache, loaderRegistry));
    }

    /**
     * Replaces whatever the registries held with the DALI pair alone; clearing first drops any
     * core loaders.
     */
    private void registerDaliLoaders(Connection conn) {
        loaderRegistry.clear();
        loaderRegistry.put(DaliSessionDeserialiser.class, new DaliSessionDeserialiser(conn, sessionCache, secondaryRegistry));

        secondaryRegistry.clear();
        secondaryRegistry.put(DaliParamLoader.class, new DaliParamLoader(conn, sessionCache));
    }

    /**
     * Reads the installation row with id 1 into a fresh Installation. Try-with-resources closes
     * the transaction before the finally block runs. The finally block empties all three caches
     * even when loading throws.
     */
    @SneakyThrows
    public final Installation loadInstallation() throws java.sql.SQLException {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            registerCoreLoaders(db.connection);
            InstallationLoader loader = loaderRegistry.getDeserialiser(InstallationLoader.class);
            return loader.attachIfValid(1L, new Installation());
        } finally {
            loaderRegistry.clear();
            secondaryRegistry.clear();
            sessionCache.clear();
        }
    }

    @SneakyThrows
    public final void loadDaliDevices(DaliSession session) {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            registerDaliLoaders(db.connection);
            DaliSessionDeserialiser loader = loaderRegistry.getDeserialiser(DaliSessionDeserialiser.class);
            BaseDto result = loader.findDto(null, session);
            if (result == null) throw new DeserialisationException("failed dali deserialisation");
        } finally {
            sessionCache.clear();
            loaderRegistry.clear();
            secondaryRegistry.clear();
        }
    }

    /**
     * Needs only DAOs, so the loader registries are left alone and only sessionCache is cleared.
     * The summaries are built before the transaction closes.
     */
    @SneakyThrows
    public final Collection<DaliGatewayLineSummary> getLineSummaries() {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            return GatewayQueries.loadGatewaySummaries(db.connection, sessionCache);
        } finally {
            sessionCache.clear();
        }
    }

    /**
     * Same pattern as getLineSummaries, filtered by the given line number.
     */
    @SneakyThrows
    public final Collection<Integer> getDeviceIds(int line) {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            return GatewayQueries.loadGatewayIds(db.connection, sessionCache, line);
        } finally {
            sessionCache.clear();
        }
    }

    @SneakyThrows
    public final Collection<DaliNacSummary> getNacSummaries(int line) {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            return GatewayQueries.loadNacSummaries(db.connection, sessionCache, line);
        } finally {
            sessionCache.clear();
        }
    }

    /**
     * Builds a CatalogSchemaLoader for this call only instead of registering it, and calls
     * loadSchemas with a null argument.
     */
    @SneakyThrows
    public final CatalogBaseSchema[] getSchemas() {
        try (JdbcTransaction db = connectionSource.openSession()) {
            DaoRegistrar.registerDaos(sessionCache, db.connection);
            CatalogSchemaLoader loader = new CatalogSchemaLoader(db.connection, sessionCache);
            return loader.loadSchemas(null);
        } finally {
            sessionCache.clear();
        }
    }
}

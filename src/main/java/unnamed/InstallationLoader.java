/*
 * Fills an Installation entity from its row: OID, database version, version and modified time. It
 * then attaches a Project and an InstallationDetail, resolved through their own loaders from ids
 * stored on the row. The row DTO is returned, or null when nothing was loaded.
 */
package unnamed;

import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.InstallationDetail;
import com.brinono.cgate.tag.model.Project;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;

public class InstallationLoader extends DtoMapper<Serializable, BaseDto> {
    private DaoCache daoFactory;
    private DeserialiserCache loaders;

    public InstallationLoader(Connection conn, DaoCache daoFactory, DeserialiserCache loaders) {
        super(conn);
        this.daoFactory = daoFactory;
        this.loaders = loaders;
    }

    private DtoInstallation loadInstallation(Long installationId, Installation entity) {
        // A null id or entity, a missing row, or a row without an id all return null and leave the
        // entity untouched.
        if (installationId == null || entity == null) return null;
        InstallationTable table = daoFactory.getDao(InstallationTable.class);
        DtoInstallation nonCachedBean = (DtoInstallation) table.findById(installationId);
        if ((nonCachedBean == null) || !nonCachedBean.hasId()) return null;
        entity.setOID(nonCachedBean.oid);
        entity.setDBVersion(nonCachedBean.dbVersion);
        entity.setVersion(nonCachedBean.version);
        // The stored Instant becomes a java.util.Date; a null modified time stays null.
        entity.setModified(nonCachedBean.modified != null ? Date.from(nonCachedBean.modified) : null);
        // Loaders are fetched from the shared registry at call time, so ProjectLoader and
        // InstallationDetailMapper2 must be registered before findDto runs.
        ProjectLoader projectLoader = loaders.getDeserialiser(ProjectLoader.class);
        entity.setProject(projectLoader.attachIfValid(nonCachedBean.projectId, new Project()));
        InstallationDetailMapper2 installationDetailLoader = loaders.getDeserialiser(InstallationDetailMapper2.class);
        entity.setInstallationDetail(installationDetailLoader.attachIfValid(nonCachedBean.installationDetailId, new InstallationDetail()));

        return nonCachedBean;
    }

    @Override
    public final BaseDto findDto(Long id, Serializable result) {
        return loadInstallation(id, (Installation) result);
    }
}

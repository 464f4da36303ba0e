package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Installation;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes the installation row after its project and installation detail; InstallationLoader reads
 * it back (the loader expects the installation as row 1 of a fresh file).
 */
public class InstallationMapper extends BaseSerialiser<Installation, DtoInstallation> {

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public InstallationMapper(Connection connection, DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    @Override
    @SneakyThrows
    public final DtoInstallation convert(Installation entity) {
        // SerialisationException is checked. @SneakyThrows lets it pass out of convert without a
        // throws clause.
        if (entity == null) {
            throw new SerialisationException("no installation to write");
        }
        // Project and detail are converted first because their ids go into the installation row,
        // and that row is saved last.
        DtoProject dtoProject = daoContext.getSerialisable(ProjectMapper.class).convert(entity.getProject());
        DtoInstallationDetail dtoDetail =
                daoContext.getSerialisable(InstallationDetailMapper.class).convert(entity.getInstallationDetail());
        // A null modified Date stays null instead of failing in toInstant.
        DtoInstallation dto = new DtoInstallation(null, entity.getOID(), entity.getDBVersion(), entity.getVersion(),
                entity.getModified() != null ? entity.getModified().toInstant() : null,
                dtoProject.getId(), dtoDetail.getId());
        daoFactory.getDao(InstallationTable.class).save(dto);
        return dto;
    }
}

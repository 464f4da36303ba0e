package unnamed;

import com.brinono.cgate.tag.model.InstallationDetail;
import com.brinono.cgate.tag.model.Note;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes an installation detail with its company details, note lines and control points;
 * InstallationDetailMapper2 reads them back.
 */
public class InstallationDetailMapper extends BaseSerialiser<InstallationDetail, DtoInstallationDetail> {

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public InstallationDetailMapper(Connection connection, DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the conversions and saves leave convert
     * without being declared.
     */
    @Override
    @SneakyThrows
    public final DtoInstallationDetail convert(InstallationDetail entity) {
        // A null entity gives an empty DTO, and nothing is saved.
        if (entity == null) {
            return new DtoInstallationDetail();
        }
        // Each company is converted before the detail row is built, because the row stores the
        // returned ids.
        CompanyDetailSerialiser companies = daoContext.getSerialisable(CompanyDetailSerialiser.class);
        Note note = entity.getNote();
        DtoInstallationDetail dto = new DtoInstallationDetail(null, entity.getOID(), entity.getSystemLocation(),
                entity.getHardwarePlatform(), entity.getHostname(), entity.getOSName(), entity.getOSVersion(),
                entity.getHardwareLocation(), entity.getMaintenanceEmail(), note != null ? note.getOID() : null,
                companies.convert(entity.getInstaller()).getId(), companies.convert(entity.getConsultant()).getId(),
                companies.convert(entity.getArchitect()).getId(), companies.convert(entity.getOwner()).getId());
        // Must run before the loops below, which read dto.getId() to link note lines and control
        // points.
        daoFactory.getDao(InstallationDetailTable.class).save(dto);

        if (note != null && note.getContent() != null) {
            NoteContentTable noteContent = daoFactory.getDao(NoteContentTable.class);
            for (Object line : note.getContent().getAnyObject()) {
                // String.valueOf turns each content object into one row, so a null line is stored
                // as the text "null".
                noteContent.save(new DtoNoteContent(null, String.valueOf(line), dto.getId()));
            }
        }
        ControlPointTable controlPoints = daoFactory.getDao(ControlPointTable.class);
        for (String element : entity.getControlPoint()) {
            controlPoints.save(new ControlPointDto(null, element, dto.getId()));
        }
        return dto;
    }
}

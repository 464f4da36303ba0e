/*
 * Loads one installation-detail row by id and copies it into a caller-supplied InstallationDetail
 * model, together with its note content, its control points and four company roles. The row comes
 * from InstallationDetailTable. Note content and control points each come from a second query
 * filtered by the same installation-detail id. CompanyDetailMapper, taken from the deserialiser
 * cache, fills the company roles. The model is changed in place and the row DTO is returned; a
 * missing id, model or row returns null before any setter runs, so the model is left untouched.
 */
package unnamed;

import com.brinono.cgate.tag.model.Architect;
import com.brinono.cgate.tag.model.Consultant;
import com.brinono.cgate.tag.model.Content;
import com.brinono.cgate.tag.model.InstallationDetail;
import com.brinono.cgate.tag.model.Installer;
import com.brinono.cgate.tag.model.Note;
import com.brinono.cgate.tag.model.Owner;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class InstallationDetailMapper2 extends DtoMapper<Serializable, BaseDto> {

    /**
     * Source of the table DAOs; each method looks its DAOs up here on every call rather than
     * holding them in fields.
     */
    private DaoCache daos;
    /**
     * Source of CompanyDetailMapper, which fills the four company-role objects.
     */
    private DeserialiserCache services;

    public InstallationDetailMapper2(Connection db, DaoCache daos, DeserialiserCache services) {
        super(db);
        this.daos = daos;
        this.services = services;
    }

    /**
     * Same steps as findDto, but typed: takes an InstallationDetail directly and returns the
     * DtoInstallationDetail.
     */
    private DtoInstallationDetail fillInstallationDetail(final Long id, final InstallationDetail installationDetail) {
        if (id == null || installationDetail == null) return null;
        final InstallationDetailTable installationDetailTable = daos.getDao(InstallationDetailTable.class);
        final DtoInstallationDetail dtoInstallationDetail = (DtoInstallationDetail) installationDetailTable.findById(id);
        // A row without an id counts as not found, the same as no row at all.
        if (dtoInstallationDetail == null || !dtoInstallationDetail.hasId()) return null;
        installationDetail.setOID(dtoInstallationDetail.oid);
        installationDetail.setSystemLocation(dtoInstallationDetail.systemLocation);
        installationDetail.setHardwarePlatform(dtoInstallationDetail.hardwarePlatform);
        installationDetail.setHostname(dtoInstallationDetail.hostname);
        installationDetail.setOSName(dtoInstallationDetail.osName);
        installationDetail.setOSVersion(dtoInstallationDetail.osVersion);
        installationDetail.setHardwareLocation(dtoInstallationDetail.hardwareLocation);

        installationDetail.setMaintenanceEmail(dtoInstallationDetail.maintenanceEmail);

        final NoteContentTable noteContentTable = daos.getDao(NoteContentTable.class);
        final ArrayList<DtoNoteContent> noteContentDtos = noteContentTable.resetStatements()
            .setInstallationDetailId(id).findAll();
        // A Note is built when there is at least one content row or the row names a note OID; with
        // neither, setNote is not called and the model keeps whatever note it already had.
        // Example: two content rows and a null noteOid give a Note with OID null holding both
        // contents in query order.
        if (!noteContentDtos.isEmpty() || dtoInstallationDetail.noteOid != null) {
            final Note note = new Note();
            note.setOID(dtoInstallationDetail.noteOid);
            final Content content = new Content();
            for (DtoNoteContent noteContentDto : noteContentDtos) {
                content.addAnyObject(noteContentDto.content);
            }
            note.setContent(content);
            installationDetail.setNote(note);
        }

        final ControlPointTable controlPointTable = daos.getDao(ControlPointTable.class);
        final ArrayList<ControlPointDto> controlPointDtos = controlPointTable.resetStatements()
            .setInstallationDetailId(id).findAll();
        // The array is sized from the row count, so no rows give an empty array rather than null.
        final String[] controlPoints = new String[controlPointDtos.size()];
        for (int i = 0; i < controlPoints.length; i++) {
            final ControlPointDto controlPointDto = controlPointDtos.get(i);
            // Each row's element becomes one control-point string, in the order of the query's
            // result list.
            controlPoints[i] = controlPointDto.element;
        }
        installationDetail.setControlPoint(controlPoints);

        // Each role gets a fresh model object, and the setter receives whatever attachIfValid
        // returns for that role's company-detail id.
        final CompanyDetailMapper companyDetailMapper = services.getDeserialiser(CompanyDetailMapper.class);
        installationDetail.setInstaller(companyDetailMapper.attachIfValid(dtoInstallationDetail.installerCompanyDetailId, new Installer()));
        installationDetail.setConsultant(companyDetailMapper.attachIfValid(dtoInstallationDetail.consultantCompanyDetailId, new Consultant()));
        installationDetail.setArchitect(companyDetailMapper.attachIfValid(dtoInstallationDetail.architectCompanyDetailId, new Architect()));
        installationDetail.setOwner(companyDetailMapper.attachIfValid(dtoInstallationDetail.ownerCompanyDetailId, new Owner()));
        return dtoInstallationDetail;
    }

    @Override
    public final BaseDto findDto(Long id, Serializable entity) {
        // The cast happens before the null check: a null entity passes the cast and returns null
        // below, while a non-null entity of another type throws ClassCastException.
        final InstallationDetail installationDetail = (InstallationDetail) entity;
        if (id == null || installationDetail == null) return null;
        final InstallationDetailTable installationDetailTable = daos.getDao(InstallationDetailTable.class);
        final DtoInstallationDetail dtoInstallationDetail = (DtoInstallationDetail) installationDetailTable.findById(id);
        // Every setter below runs only after this check, so a missing or id-less row leaves the
        // passed entity unchanged.
        if (dtoInstallationDetail == null || !dtoInstallationDetail.hasId()) return null;
        installationDetail.setOID(dtoInstallationDetail.oid);
        installationDetail.setSystemLocation(dtoInstallationDetail.systemLocation);
        installationDetail.setHardwarePlatform(dtoInstallationDetail.hardwarePlatform);
        installationDetail.setHostname(dtoInstallationDetail.hostname);
        installationDetail.setOSName(dtoInstallationDetail.osName);
        installationDetail.setOSVersion(dtoInstallationDetail.osVersion);
        installationDetail.setHardwareLocation(dtoInstallationDetail.hardwareLocation);

        installationDetail.setMaintenanceEmail(dtoInstallationDetail.maintenanceEmail);

        final NoteContentTable noteContentTable = daos.getDao(NoteContentTable.class);
        final ArrayList<DtoNoteContent> noteContentDtos = noteContentTable.resetStatements()
            .setInstallationDetailId(id).findAll();
        if (!noteContentDtos.isEmpty() || dtoInstallationDetail.noteOid != null) {
            final Note note = new Note();
            note.setOID(dtoInstallationDetail.noteOid);
            final Content content = new Content();
            for (DtoNoteContent noteContentDto : noteContentDtos) {
                content.addAnyObject(noteContentDto.content);
            }
            note.setContent(content);
            installationDetail.setNote(note);
        }

        final ControlPointTable controlPointTable = daos.getDao(ControlPointTable.class);
        final ArrayList<ControlPointDto> controlPointDtos = controlPointTable.resetStatements()
            .setInstallationDetailId(id).findAll();
        final String[] controlPoints = new String[controlPointDtos.size()];
        for (int i = 0; i < controlPoints.length; i++) {
            final ControlPointDto controlPointDto = controlPointDtos.get(i);
            controlPoints[i] = controlPointDto.element;
        }
        installationDetail.setControlPoint(controlPoints);

        final CompanyDetailMapper companyDetailMapper = services.getDeserialiser(CompanyDetailMapper.class);
        installationDetail.setInstaller(companyDetailMapper.attachIfValid(dtoInstallationDetail.installerCompanyDetailId, new Installer()));
        installationDetail.setConsultant(companyDetailMapper.attachIfValid(dtoInstallationDetail.consultantCompanyDetailId, new Consultant()));
        installationDetail.setArchitect(companyDetailMapper.attachIfValid(dtoInstallationDetail.architectCompanyDetailId, new Architect()));
        installationDetail.setOwner(companyDetailMapper.attachIfValid(dtoInstallationDetail.ownerCompanyDetailId, new Owner()));
        // Returned as BaseDto; a null result tells the caller that nothing was filled.
        return dtoInstallationDetail;
    }
}

/*
 * Fills a CompanyDetailType from the company detail row with the given id, and is used through the
 * attachIfValid check of its base class.
 */
package unnamed;

import com.brinono.cgate.tag.model.CompanyDetailType;

import java.io.Serializable;
import java.sql.Connection;

public class CompanyDetailMapper extends DtoMapper<Serializable, BaseDto> {

    private CompanyDetailTable companyDetailTable;

    public CompanyDetailMapper(Connection connection, DaoCache repositoryFactory) {
        super(connection);
        this.companyDetailTable = repositoryFactory.getDao(CompanyDetailTable.class);
    }

    private CompanyDetailDto fillCompanyDetail(Long dbRecordId, CompanyDetailType entity) {

        // A null id or entity returns null, which attachIfValid treats as not valid.
        if (dbRecordId == null || entity == null) return null;

        CompanyDetailDto dto;
        dto = (CompanyDetailDto) companyDetailTable.findById(dbRecordId);

        // The entity is written only when the row exists and has an id; otherwise it is left
        // untouched and null is returned.
        if (dto != null && dto.hasId()) {
            entity.setOID(dto.oid);
            entity.setName(dto.name);
            entity.setCompany(dto.company);
            entity.setAddress(dto.address);
            entity.setCity(dto.city);
            entity.setState(dto.state);
            entity.setPostalCode(dto.postalCode);
            entity.setCountry(dto.country);
            entity.setVoicePhone(dto.voicePhone);
            entity.setMobilePhone(dto.mobilePhone);
            entity.setFaxPhone(dto.faxPhone);
            entity.setEmail(dto.email);
            entity.setWebPage(dto.webpage);
            return dto;
        } else {
            return null;
        }
    }

    /**
     * The cast means that an entity of any other type throws ClassCastException here.
     */
    @Override
    public final BaseDto findDto(Long dbRecordId, Serializable entity) {
        return fillCompanyDetail(dbRecordId, (CompanyDetailType) entity);
    }
}

/*
 * Saves one company detail record as a single row and returns it; no child rows are written.
 */
package unnamed;

import com.brinono.cgate.tag.model.CompanyDetailType;

import java.sql.Connection;

public class CompanyDetailSerialiser extends BaseSerialiser<CompanyDetailType, CompanyDetailDto> {
    private DaoCache daoFactory;

    public CompanyDetailSerialiser(Connection connection, DaoCache daoFactory) {
        super(connection);
        this.daoFactory = daoFactory;
    }

    @Override
    public final CompanyDetailDto convert(CompanyDetailType object) {
        // A null input gives an empty row object and nothing is written to the table.
        if (object == null) {
            return new CompanyDetailDto();
        }

        // create company detail
        CompanyDetailTable companyDetailTable = daoFactory.getDao(CompanyDetailTable.class);


        // Copies the identifier, contact, address, phone, email and web fields directly from the
        // model object, with a null first argument.
        final CompanyDetailDto companyDetailDto = new CompanyDetailDto(null,
            object.getOID(),
            object.getName(),
            object.getCompany(),
            object.getAddress(),
            object.getCity(),
            object.getState(),
            object.getPostalCode(),
            object.getCountry(),
            object.getVoicePhone(),
            object.getMobilePhone(),
            object.getFaxPhone(),
            object.getEmail(),
            object.getWebPage()
        );

        // The same object that was passed to save is the one returned.
        companyDetailTable.save(companyDetailDto);
        return companyDetailDto;
    }
}

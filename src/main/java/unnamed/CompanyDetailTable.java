/*
 * Describes the "company_detail" table to BaseTable: thirteen String column bindings, oid plus
 * twelve contact fields (name, company, address, city, state, postal code, country, voice, mobile
 * and fax phone, email, webpage), a dto factory, and setters for each column. A CompanyDetailDto
 * is passed in through addRecord, edited through setters that mark their column dirty and then
 * write the matching field of current, and then passed on through store or dropped through
 * discard. Each step returns this so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class CompanyDetailTable
  extends BaseTable
{
    public CompanyDetailTable(Connection connection)
    {
        super(connection);
        // The thirteen column fields get their bindings only after super(connection) returns, so
        // this call runs with all of them set.
        reinitialize();
    }

    private static CompanyDetailDto createDto()
    {
        return new CompanyDetailDto();
    }

    @Override
    public final String tableName()
    {
        return "company_detail";
    }

    @Override
    protected final void initColumns()
    {
        // The order of these adds is the column order in the inherited list: oid first, then the
        // contact fields, ending with webpage.
        columns.add(oidColumn);
        columns.add(nameColumn);
        columns.add(companyColumn);
        columns.add(addressColumn);
        columns.add(cityColumn);
        columns.add(stateColumn);
        columns.add(postalCodeColumn);
        columns.add(countryColumn);
        columns.add(voicePhoneColumn);
        columns.add(mobilePhoneColumn);
        columns.add(faxPhoneColumn);
        columns.add(emailColumn);
        columns.add(webpageColumn);
    }

    private CompanyDetailTable addRecord(CompanyDetailDto companyDetail)
            throws SQLException
    {
        // The dto goes straight to setCurrent; the setters below write into current, so a record
        // has to be supplied before any of them is used.
        setCurrent(companyDetail);
        return this;
    }

    private CompanyDetailTable store()
            throws SQLException
    {
        // store does nothing more than call validateCurrent and return this.
        validateCurrent();
        return this;
    }

    private CompanyDetailTable delete(Long id)
            throws SQLException
    {
        // Deletion works by id alone, through deleteById, with nothing else from the current
        // record.
        deleteById(id);
        return this;
    }

    private CompanyDetailTable resetStatements()
    {
        // Both resetStatements and discard hand off to a single BaseTable call, resetCurrent and
        // clearCurrent respectively.
        resetCurrent();
        return this;
    }

    private CompanyDetailTable discard()
    {
        clearCurrent();
        return this;
    }

    /**
     * Every binding is built with this table; the twelve besides oid come from the *Field classes,
     * and all are typed to CompanyDetailDto.
     */
    private StringBinding<CompanyDetailDto> oidColumn = new CompanyDetailOidColumn(this);
    private StringBinding<CompanyDetailDto> nameColumn = new NameField(this);
    private StringBinding<CompanyDetailDto> companyColumn = new CompanyField(this);
    private StringBinding<CompanyDetailDto> addressColumn = new AddressField(this);
    private StringBinding<CompanyDetailDto> cityColumn = new CityField(this);
    private StringBinding<CompanyDetailDto> stateColumn = new StateField(this);
    private StringBinding<CompanyDetailDto> postalCodeColumn = new PostalCodeField(this);
    private StringBinding<CompanyDetailDto> countryColumn = new CountryField(this);
    private StringBinding<CompanyDetailDto> voicePhoneColumn = new VoicePhoneField(this);
    private StringBinding<CompanyDetailDto> mobilePhoneColumn = new MobilePhoneField(this);
    private StringBinding<CompanyDetailDto> faxPhoneColumn = new FaxPhoneField(this);
    private StringBinding<CompanyDetailDto> emailColumn = new EmailField(this);
    private StringBinding<CompanyDetailDto> webpageColumn = new WebpageField(this);

    private StringBinding<CompanyDetailDto> getOidColumn()
    {
        return oidColumn;
    }

    private CompanyDetailTable setOid(String oid)
    {
        // The column is marked dirty before the write; current must hold a CompanyDetailDto,
        // otherwise the cast throws after the mark is made.
        oidColumn.markDirty();
        ((CompanyDetailDto) current).oid = oid;

        return this;
    }

    private StringBinding<CompanyDetailDto> getNameColumn()
    {
        return nameColumn;
    }

    private CompanyDetailTable setName(String name)
    {
        // Same pattern as every setter here: mark the matching column dirty, then copy the value,
        // null included, into current.
        nameColumn.markDirty();
        ((CompanyDetailDto) current).name = name;
        return this;
    }

    private StringBinding<CompanyDetailDto> getCompanyColumn()
    {
        return companyColumn;
    }

    private CompanyDetailTable setCompany(String company)
    {
        // Only the company column is marked; the other twelve keep their dirty state.
        this.companyColumn.markDirty();
        ((CompanyDetailDto) current).company = company;
        return this;
    }

    private StringBinding<CompanyDetailDto> getAddressColumn()
    {
        return addressColumn;
    }

    private CompanyDetailTable setAddress(String address)
    {
        this.addressColumn.markDirty();
        ((CompanyDetailDto) current).address = address;
        return this;
    }

    private StringBinding<CompanyDetailDto> getCityColumn()
    {
        return cityColumn;
    }

    private CompanyDetailTable setCity(String city)
    {
        this.cityColumn.markDirty();
        ((CompanyDetailDto) current).city = city;
        return this;
    }

    private StringBinding<CompanyDetailDto> getStateColumn()
    {
        return stateColumn;
    }

    private CompanyDetailTable setState(String state)
    {
        this.stateColumn.markDirty();
        ((CompanyDetailDto) current).state = state;
        return this;
    }

    private StringBinding<CompanyDetailDto> getPostalCodeColumn()
    {
        return postalCodeColumn;
    }

    private CompanyDetailTable setPostalCode(String postalCode)
    {
        this.postalCodeColumn.markDirty();
        ((CompanyDetailDto) current).postalCode = postalCode;
        return this;
    }

    private StringBinding<CompanyDetailDto> getCountryColumn()
    {
        return countryColumn;
    }

    private CompanyDetailTable setCountry(String country)
    {
        this.countryColumn.markDirty();
        ((CompanyDetailDto) current).country = country;
        return this;
    }

    private StringBinding<CompanyDetailDto> getVoicePhoneColumn()
    {
        return voicePhoneColumn;
    }

    private CompanyDetailTable setVoicePhone(String voicePhone)
    {
        this.voicePhoneColumn.markDirty();
        ((CompanyDetailDto) current).voicePhone = voicePhone;
        return this;
    }

    private StringBinding<CompanyDetailDto> getMobilePhoneColumn()
    {
        return mobilePhoneColumn;
    }

    private CompanyDetailTable setMobilePhone(String mobilePhone)
    {
        this.mobilePhoneColumn.markDirty();
        ((CompanyDetailDto) current).mobilePhone = mobilePhone;
        return this;
    }

    private StringBinding<CompanyDetailDto> getFaxPhoneColumn()
    {
        return faxPhoneColumn;
    }

    private CompanyDetailTable setFaxPhone(String faxPhone)
    {
        this.faxPhoneColumn.markDirty();
        ((CompanyDetailDto) current).faxPhone = faxPhone;
        return this;
    }

    private StringBinding<CompanyDetailDto> getEmailColumn()
    {
        return emailColumn;
    }

    private CompanyDetailTable setEmail(String email)
    {
        this.emailColumn.markDirty();
        ((CompanyDetailDto) current).email = email;
        return this;
    }

    private StringBinding<CompanyDetailDto> getWebpageColumn()
    {
        return webpageColumn;
    }

    private CompanyDetailTable setWebpage(String webpage)
    {
        // webpage is the last column added in initColumns, and its setter follows the same
        // mark-then-write order.
        this.webpageColumn.markDirty();
        ((CompanyDetailDto) current).webpage = webpage;

        return this;
    }

    @Override
    protected final BaseDto newDto()
    {
        // Returns a new, empty CompanyDetailDto on each call, like createDto.
        return new CompanyDetailDto();
    }
}

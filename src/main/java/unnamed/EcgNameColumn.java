/*
 * Binds the name column to DaliEcgPropertyDto.name as a String, getting and setting that field
 * directly on the given DTO.
 */
package unnamed;

final class EcgNameColumn extends StringBinding<DaliEcgPropertyDto>
{

    EcgNameColumn (DaliEcgPropertyDao dao) {}

    @Override public final String getColumnName()
    { return "name"; }

    @Override protected final void setValue (DaliEcgPropertyDto dto, String value) { dto.name = value; }

    @Override protected final String getValue (DaliEcgPropertyDto dto) { return dto.name; }
}

/*
 * Binds the value column to DaliEcgPropertyDto.value as a String; getValue and setValue read and
 * write that field on the DTO passed in.
 */
package unnamed;

final class EcgValueColumn extends StringBinding<DaliEcgPropertyDto>
{

    EcgValueColumn (DaliEcgPropertyDao dao) {}

    @Override public final String getColumnName()
    { return "value"; }

    @Override protected final void setValue (DaliEcgPropertyDto dto, String value) { dto.value = value; }

    @Override protected final String getValue (DaliEcgPropertyDto dto) { return dto.value; }
}

/*
 * Jackson type token for DaliStruct209Temperature, created anew by
 * DaliStruct209TemperatureProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Temperature;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct209TemperatureTypeReference extends TypeReference<DaliStruct209Temperature>
{
    private DaliStruct209TemperatureProperty owner;
    
    DaliStruct209TemperatureTypeReference(final DaliStruct209TemperatureProperty owner) {
    }
}

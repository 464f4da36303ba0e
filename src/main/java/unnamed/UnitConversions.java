/*
 * Root binding for a UnitConversions document. Each UnitConversion child becomes one entry of
 * conversions, in document order, and the nesting runs down through ConversionParameters,
 * ConversionPair and ConversionRules to each ConversionRule.
 */
package unnamed;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "UnitConversions")
@XmlAccessorType(XmlAccessType.FIELD)
public class UnitConversions {

    //XmlElements
    @XmlElement(name = "UnitConversion")
    public List<UnitConversion> conversions;

    /**
     * JAXB needs this no-argument constructor to create the root object.
     */
    public UnitConversions() {}

    private UnitConversions(List<UnitConversion> conversions) {
        this.conversions = conversions;
    }

    public List<UnitConversion> getConversions() {
        return conversions;
    }

    private void setConversions(List<UnitConversion> conversions) {
        this.conversions = conversions;
    }
}

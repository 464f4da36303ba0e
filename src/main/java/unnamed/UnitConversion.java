/*
 * Binds one UnitConversion element. It holds an index attribute, the new and old unit type names
 * as child elements, and a nested Parameters block of name pairs with their conversion rules.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "UnitConversion")
@XmlAccessorType(XmlAccessType.FIELD)
public final class UnitConversion {

    // XmlAttributes
    @XmlAttribute(name = "index")
    private Integer index;

    // XmlElements
    @XmlElement(name = "Unit_type_New")
    public String newUnitType;
    @XmlElement(name = "Unit_type_Old")
    public String oldUnitType;
    @XmlElement(name = "Parameters")
    public ConversionParameters parameters;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields.
     */
    public UnitConversion() {}

    /**
     * The argument order puts newUnitType first and index second, unlike the field order.
     */
    private UnitConversion(String newUnitType, Integer index, String oldUnitType, ConversionParameters parameters) {
        this.newUnitType = newUnitType;
        this.index = index;
        this.oldUnitType = oldUnitType;
        this.parameters = parameters;
    }

    public String getNewUnitType() {
        return newUnitType;
    }

    private void setNewUnitType(String newUnitType) {
        this.newUnitType = newUnitType;
    }

    /**
     * Both index accessors are private, so no method exposes the value outside this class. JAXB
     * still binds the private field through FIELD access, and being an Integer, an absent index
     * attribute leaves it null rather than 0.
     */
    private Integer getIndex() {
        return index;
    }

    private void setIndex(Integer index) {
        this.index = index;
    }

    public String getOldUnitType() {
        return oldUnitType;
    }

    private void setOldUnitType(String oldUnitType) {
        this.oldUnitType = oldUnitType;
    }

    public ConversionParameters getParameters() {
        return parameters;
    }

    private void setParameters(ConversionParameters parameters) {
        this.parameters = parameters;
    }
}

/*
 * Binds a rule element. Its three optional attributes go to param1 to param3, and @XmlValue puts
 * the element's text content into value.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "rule")
@XmlAccessorType(XmlAccessType.FIELD)
public final class ConversionRule {

    // XmlAttributes
    @XmlAttribute(name = "param1")
    public String param1;
    /**
     * An attribute absent from the element leaves its field null.
     */
    @XmlAttribute(name = "param2")
    public String param2;
    @XmlAttribute(name = "param3")
    public String param3;

    // XmlValues
    @XmlValue
    public String value;

    /**
     * JAXB uses this no-argument constructor before it sets the fields.
     */
    public ConversionRule() {}

    /**
     * The argument order (param1, value, param2, param3) differs from the field order, so the
     * value is passed second.
     */
    private ConversionRule(String param1, String value, String param2, String param3) {
        this.param1 = param1;
        this.value = value;
        this.param2 = param2;
        this.param3 = param3;
    }

    public String getParam1() {
        return param1;
    }

    private void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public String getParam2() {
        return param2;
    }

    private void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    private void setParam3(String param3) {
        this.param3 = param3;
    }
}

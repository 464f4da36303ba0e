/*
 * Binds a rules element, gathering its repeated rule children into the rules list in document
 * order, and ConversionPair nests one of these.
 */
package unnamed;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "rules")
@XmlAccessorType(XmlAccessType.FIELD)
public final class ConversionRules {

    // XmlElements
    @XmlElement(name = "rule")
    public List<ConversionRule> rules;

    /**
     * JAXB needs this constructor to create the object.
     */
    public ConversionRules() {}

    private ConversionRules(List<ConversionRule> rules) {
        this.rules = rules;
    }

    public List<ConversionRule> getRules() {
        return rules;
    }

    private void setRules(List<ConversionRule> rules) {
        this.rules = rules;
    }

}

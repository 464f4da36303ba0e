/*
 * Binds one XML Pair element, whose new and old names are attributes and which holds a nested
 * rules element. Because access is FIELD, JAXB fills the annotated fields directly, and callers
 * read them through the getters.
 */
package unnamed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Pair")
@XmlAccessorType(XmlAccessType.FIELD)
public final class ConversionPair {

    // XmlAttributes
    @XmlAttribute(name = "new")
    public String newName;
    /**
     * An absent attribute leaves its field null.
     */
    @XmlAttribute(name = "old")
    public String oldName;

    // XmlElements
    @XmlElement(name = "rules")
    public ConversionRules rules;

    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields.
     */
    public ConversionPair() {}

    /**
     * The argument order is newName, oldName, rules.
     */
    private ConversionPair(String newName, String oldName, ConversionRules rules) {
        this.newName = newName;
        this.oldName = oldName;
        this.rules = rules;
    }

    public String getNewName() {
        return newName;
    }

    private void setNewName(String newName) {
        this.newName = newName;
    }

    public String getOldName() {
        return oldName;
    }

    private void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public ConversionRules getRules() {
        return rules;
    }

    private void setRules(ConversionRules rules) {
        this.rules = rules;
    }
}

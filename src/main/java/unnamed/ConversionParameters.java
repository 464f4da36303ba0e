/*
 * Binds a Parameters element, collecting its repeated Pair children into the pairs list in
 * document order.
 */
package unnamed;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Parameters")
@XmlAccessorType(XmlAccessType.FIELD)
public final class ConversionParameters {

    // XmlElements
    @XmlElement(name = "Pair")
    public List<ConversionPair> pairs;

    /**
     * Required by JAXB for instantiation, and pairs stays null until a Pair child is read.
     */
    public ConversionParameters() {}

    private ConversionParameters(List<ConversionPair> pairs) {
        this.pairs = pairs;
    }

    public List<ConversionPair> getPairs() {
        return pairs;
    }

    private void setPairs(List<ConversionPair> pairs) {
        this.pairs = pairs;
    }
}

/*
 * Describes to Castor how an OutputChannelType object maps to the OutputChannelType complex type
 * in the cbus schema namespace. The type carries three string attributes: ChannelNumber,
 * LocationCode and ChannelNameCode. Each attribute is registered with a field descriptor, a
 * whitespace-preserving string validator and a static handler that reads or writes the matching
 * property on OutputChannelType. Because all three are attributes, no compositor or sequence is
 * set up, and their order in the XML is not constrained. OutputChannelDescriptor subclasses this
 * descriptor to describe the OutputChannel element with the same attributes.
 */
package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.OutputChannelType;
import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Extends XMLClassDescriptorImpl directly, inheriting field registration and the validation logic
 * exposed through getValidator.
 */
public class OutputChannelTypeDescriptor
  extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    //-------------------------------------------------------------------------/
    //- Class/Member Variables -/
    //-------------------------------------------------------------------------/

    private boolean elementDefinition;

    private java.lang.String nameSpacePrefix;

    /**
     * Namespace of the type, set in the constructor and returned by getNameSpaceURI.
     */
    private java.lang.String nameSpaceURI;

    /**
     * Local type name, set in the constructor and returned by getXMLName.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //----------------/
    //- Constructors -/
    //----------------/

    public OutputChannelTypeDescriptor() {
        // Subclasses such as OutputChannelDescriptor run this constructor too, so they receive the
        // same three attribute fields.
        super();
        this.nameSpaceURI = "http://www.brinono.com/cis/schema/2001/cbus.xsd";
        this.xmlName = "OutputChannelType";
        this.elementDefinition = false;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl channelNumberField;
        // ChannelNumber is read from and written to an XML attribute, not a child element, as a
        // single String.
        channelNumberField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            java.lang.String.class,
            "_channelNumber",
            "ChannelNumber",
            org.exolab.castor.xml.NodeType.Attribute);
        // Immutable String value; its handler's newInstance returns null, so no object is created
        // before the value is set.
        channelNumberField.setImmutable(true);
        OutputChannelTypeDescriptor$1 channelNumberHandler = new OutputChannelTypeDescriptor$1(this);
        channelNumberField.setSchemaType("string");
        channelNumberField.setHandler(channelNumberHandler);
        channelNumberField.setMultivalued(false);
        // Only addFieldDescriptor is called; attributes are never added to a sequence, so
        // reordering these blocks changes nothing about accepted order.
        this.addFieldDescriptor(channelNumberField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            org.exolab.castor.xml.validators.StringValidator stringValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(stringValidator);
            // Preserve keeps the attribute text exactly as read for validation, without collapsing
            // or replacing whitespace.
            stringValidator.setWhiteSpace("preserve");
            channelNumberField.setValidator(fieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl locationCodeField;
        // LocationCode is mapped the same way as ChannelNumber: a single String attribute with
        // preserved whitespace.
        locationCodeField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            java.lang.String.class,
            "_locationCode",
            "LocationCode",
            org.exolab.castor.xml.NodeType.Attribute);
        locationCodeField.setImmutable(true);
        OutputChannelTypeDescriptor$2 locationCodeHandler = new OutputChannelTypeDescriptor$2(this);
        locationCodeField.setSchemaType("string");
        locationCodeField.setHandler(locationCodeHandler);
        locationCodeField.setMultivalued(false);
        this.addFieldDescriptor(locationCodeField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            org.exolab.castor.xml.validators.StringValidator stringValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(stringValidator);
            stringValidator.setWhiteSpace("preserve");
            locationCodeField.setValidator(fieldValidator);
        }
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl channelNameCodeField;
        // ChannelNameCode completes the three attributes with identical settings.
        channelNameCodeField = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            java.lang.String.class,
            "_channelNameCode",
            "ChannelNameCode",
            org.exolab.castor.xml.NodeType.Attribute);
        channelNameCodeField.setImmutable(true);
        OutputChannelTypeDescriptor$3 channelNameCodeHandler = new OutputChannelTypeDescriptor$3(this);
        channelNameCodeField.setSchemaType("string");
        channelNameCodeField.setHandler(channelNameCodeHandler);
        channelNameCodeField.setMultivalued(false);
        this.addFieldDescriptor(channelNameCodeField);
        // validation code:
        {
            final org.exolab.castor.xml.FieldValidator fieldValidator = new org.exolab.castor.xml.FieldValidator();
            org.exolab.castor.xml.validators.StringValidator stringValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(stringValidator);
            stringValidator.setWhiteSpace("preserve");
            channelNameCodeField.setValidator(fieldValidator);
        }
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     *
     *
     *
     * @return AccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is declared.
        return null;
    }

    /**
     * Method getIdentity
     *
     *
     *
     * @return FieldDescriptor
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // No identity field is declared; OutputChannelDescriptor calls this through super and so
        // also returns null.
        return null;
    }

    /**
     * Method getJavaClass
     *
     *
     *
     * @return Class
     */
    public java.lang.Class getJavaClass(
    ) {
        // Binds the descriptor to OutputChannelType, the class every handler casts its target to.
        return com.brinono.cgate.tag.model.OutputChannelType.class;
    }

    /**
     * Method getNameSpacePrefix
     *
     *
     *
     * @return String
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return null;
    }

    /**
     * Method getNameSpaceURI
     *
     *
     *
     * @return String
     */
    public java.lang.String getNameSpaceURI(
    ) {
        // Returns the cbus schema namespace set in the constructor.
        return nameSpaceURI;
    }

    /**
     * Method getValidator
     *
     *
     *
     * @return TypeValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // Acts as its own TypeValidator, running each attribute field's validator in turn.
        return this;
    }

    /**
     * Method getXMLName
     *
     *
     *
     * @return String
     */
    @Override
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition
     *
     *
     *
     * @return boolean
     */
    public boolean isElementDefinition(
    ) {
        // Always false here, marking a named type; OutputChannelDescriptor overrides this to
        // report an element definition.
        return false;
    }

    /**
     * Field handler for the ChannelNumber attribute of an OutputChannelType.
     */
    static class OutputChannelTypeDescriptor$1 extends XMLFieldHandler {
      private OutputChannelTypeDescriptor descriptor;

      OutputChannelTypeDescriptor$1(OutputChannelTypeDescriptor descriptor) {
      }

      @Override
      public Object getValue(Object object) throws IllegalStateException {
        // Unwrapped cast: a non-OutputChannelType argument throws ClassCastException directly.
        OutputChannelType target = (OutputChannelType) object;
        return target.getChannelNumber();
      }

      @Override
      public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
        // Failures, such as a value that is not a String, are rethrown as IllegalStateException
        // carrying only the original exception's toString text.
        try {
          OutputChannelType target = (OutputChannelType) object;
          target.setChannelNumber((String) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public Object newInstance(Object parent) {
        // No instance is created; the String comes straight from the attribute text.
        return null;
      }
    }

    /**
     * Field handler for the LocationCode attribute of an OutputChannelType.
     */
    static class OutputChannelTypeDescriptor$2 extends XMLFieldHandler {
      private OutputChannelTypeDescriptor descriptor;

      OutputChannelTypeDescriptor$2(OutputChannelTypeDescriptor descriptor) {
      }

      @Override
      public Object getValue(Object object) throws IllegalStateException {
        OutputChannelType target = (OutputChannelType) object;
        // Reads LocationCode from the target; the cast fails the same way as in the ChannelNumber
        // handler.
        return target.getLocationCode();
      }

      @Override
      public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          OutputChannelType target = (OutputChannelType) object;
          // Stores the LocationCode attribute text on the target.
          target.setLocationCode((String) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public Object newInstance(Object parent) {
        // Returns null, as for the other String attributes.
        return null;
      }
    }

    /**
     * Field handler for the ChannelNameCode attribute of an OutputChannelType.
     */
    static class OutputChannelTypeDescriptor$3 extends XMLFieldHandler {
      private OutputChannelTypeDescriptor descriptor;

      OutputChannelTypeDescriptor$3(OutputChannelTypeDescriptor descriptor) {
      }

      @Override
      public Object getValue(Object object) throws IllegalStateException {
        OutputChannelType target = (OutputChannelType) object;
        // Reads ChannelNameCode from the target.
        return target.getChannelNameCode();
      }

      @Override
      public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          OutputChannelType target = (OutputChannelType) object;
          // Stores the ChannelNameCode attribute text; errors are wrapped as in the other setters.
          target.setChannelNameCode((String) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public Object newInstance(Object parent) {
        // Returns null, as for the other String attributes.
        return null;
      }
    }

}

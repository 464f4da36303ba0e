package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.OutputChannelType;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Field handler for the ChannelNameCode attribute of an OutputChannelType.
 */
class OutputChannelTypeDescriptor$3 extends XMLFieldHandler {
  private OutputChannelTypeDescriptor descriptor;

  OutputChannelTypeDescriptor$3(OutputChannelTypeDescriptor descriptor) {
  }

  @Override
  public Object getValue(Object object) throws IllegalStateException {
    OutputChannelType target = (OutputChannelType) object;
    return target.getChannelNameCode();
  }

  @Override
  public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
    try {
      OutputChannelType target = (OutputChannelType) object;
      // A non-String value fails the cast. Any failure is rethrown as IllegalStateException
      // carrying only the exception's text, not the exception as a cause.
      target.setChannelNameCode((String) value);
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public Object newInstance(Object parent) {
    // Null: the value is a String built from the attribute text, so there is no child object to
    // create.
    return null;
  }
}

package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.OutputChannelType;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Field handler for the ChannelNumber attribute of an OutputChannelType.
 */
class OutputChannelTypeDescriptor$1 extends XMLFieldHandler {
  private OutputChannelTypeDescriptor descriptor;

  OutputChannelTypeDescriptor$1(OutputChannelTypeDescriptor descriptor) {
  }

  @Override
  public Object getValue(Object object) throws IllegalStateException {
    OutputChannelType target = (OutputChannelType) object;
    return target.getChannelNumber();
  }

  @Override
  public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
    try {
      OutputChannelType target = (OutputChannelType) object;
      // A non-String value fails the cast. That and any setter exception are rethrown as
      // IllegalStateException carrying only the exception's text, not the exception as a cause.
      target.setChannelNumber((String) value);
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

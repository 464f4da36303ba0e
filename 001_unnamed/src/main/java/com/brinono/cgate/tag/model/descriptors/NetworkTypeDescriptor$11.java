package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.LibraryChannelName;
import com.brinono.cgate.tag.model.NetworkType;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Field handler for the LibraryChannelName list of a NetworkType.
 */
class NetworkTypeDescriptor$11 extends XMLFieldHandler {
  private NetworkTypeDescriptor descriptor;

  NetworkTypeDescriptor$11(NetworkTypeDescriptor descriptor) {
  }

  @Override
  public Object getValue(Object object) throws IllegalStateException {
    NetworkType target = (NetworkType) object;
    // Returns the whole collection in one call, because the field is multivalued.
    return target.getLibraryChannelName();
  }

  @Override
  public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
    try {
      NetworkType target = (NetworkType) object;
      // Each call appends one LibraryChannelName, so it runs once per element. A value of another
      // type fails the cast and is rethrown as IllegalStateException.
      target.addLibraryChannelName((LibraryChannelName) value);
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
    try {
      NetworkType target = (NetworkType) object;
      // Removes every LibraryChannelName, leaving the list empty.
      target.removeAllLibraryChannelName();
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public Object newInstance(Object parent) {
    // Castor fills this new object from the element content before passing it to setValue.
    return new LibraryChannelName();
  }
}

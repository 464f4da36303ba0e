package com.brinono.cgate.tag.model.descriptors;

import com.brinono.cgate.tag.model.NetworkType;
import com.brinono.cgate.tag.model.UnitsGroup;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Field handler for the UnitsGroup list of a NetworkType.
 */
class NetworkTypeDescriptor$10 extends XMLFieldHandler {
  private NetworkTypeDescriptor descriptor;

  NetworkTypeDescriptor$10(NetworkTypeDescriptor descriptor) {
  }

  @Override
  public Object getValue(Object object) throws IllegalStateException {
    // Returns the whole collection in one call, because the field is multivalued.
    NetworkType target = (NetworkType) object;
    return target.getUnitsGroup();
  }

  @Override
  public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
    try {
      NetworkType target = (NetworkType) object;
      // Each call appends one UnitsGroup, so it runs once per UnitsGroup element. A value of
      // another type fails the cast and is rethrown as IllegalStateException.
      target.addUnitsGroup((UnitsGroup) value);
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  public void resetValue(Object object) throws IllegalStateException, IllegalArgumentException {
    try {
      NetworkType target = (NetworkType) object;
      // Removes every UnitsGroup, leaving the list empty before it is refilled.
      target.removeAllUnitsGroup();
    } catch (Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public Object newInstance(Object parent) {
    // Castor fills this new UnitsGroup from the element content and then passes it to setValue.
    return new UnitsGroup();
  }
}

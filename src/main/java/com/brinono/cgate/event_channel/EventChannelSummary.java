/*
 * Holds a name and a description in two final public fields, as a BaseSummary subtype.
 */
package com.brinono.cgate.event_channel;

import unnamed.BaseSummary;

public class EventChannelSummary extends BaseSummary {

  public final String name;
  public final String description;

  public EventChannelSummary(String name, String description) {
    this.name = name;
    this.description = description;
  }
}

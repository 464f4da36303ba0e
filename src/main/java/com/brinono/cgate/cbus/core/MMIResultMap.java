package com.brinono.cgate.cbus.core;

import java.util.HashMap;

import unnamed.LevelState;
import unnamed.MmiResults;
import unnamed.NetworkNode;
import unnamed.StateTable;

/**
 * Maps a unit address (Integer key) to its LevelState; only set or on addresses get entries.
 */
public class MMIResultMap extends HashMap
{
  private static final long serialVersionUID = 4480801910746728578L;

  public final void loadFromFlags(StateTable paramStateTable)
  {
    // Scans every address, so the state table needs at least UNIT_ADDRESS_COUNT entries.
    for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
      if (paramStateTable.isSet(i))
      {
        LevelState localLevelState = new LevelState();
        localLevelState.setLevel(paramStateTable.states[i]);
        put(i, localLevelState);
      }
  }

  public final void loadFromFlags(MmiResults paramMmiResults)
  {
    for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
      if (paramMmiResults.isOn(i))
      {
        LevelState localLevelState = new LevelState();
        localLevelState.setLevel(paramMmiResults.values[i]);
        put(i, localLevelState);
      }
  }

  public final String sizeText() {
    return String.valueOf(size());
  }

  public final String indexList() {
    String str = "";
    for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
      LevelState localLevelState = (LevelState)get(i);
      if ((localLevelState != null) && (localLevelState.isOn())) {
        // The identity test works only because str starts as the same interned empty literal.
        if (str == "")
          str = Integer.toString(i);
        else {
          str = str + ", " + Integer.toString(i);
        }
      }
    }
    return str;
  }

  /**
   * Counts units at maximum level, returned as text.
   */
  public final String countFlagged() {
    int i = 0;

    for (int j = 0; j < NetworkNode.MAX_UNITS; j++) {
      LevelState localLevelState = (LevelState)get(j);
      if ((localLevelState != null) && (localLevelState.isMax())) {
        i++;
      }
    }

    return String.valueOf(i);
  }

  /**
   * Comma-separated addresses at maximum level, in ascending order; empty when none.
   */
  public final String flaggedIndexes() {
    String str = "";

    for (int j = 0; j < NetworkNode.MAX_UNITS; j++) {
      LevelState localLevelState = (LevelState)get(j);
      if ((localLevelState != null) && (localLevelState.isMax())) {
        if (str == "")
          str = Integer.toString(j);
        else
          str = str + ", " + Integer.toString(j);
      }
    }
    return str;
  }
}

/*
 * Maps unit indexes, as Integer keys, to LevelState values. It is filled by copying the level at
 * each flagged index of a StateTable or MmiResults, then summarised as text: the entry count, the
 * indexes whose state is on, and the count and list of those at maximum. Loading adds to what is
 * there and does not clear it, and a repeated index replaces the old level. Readers scan only
 * indexes below NetworkNode.MAX_UNITS.
 */
package com.brinono.cgate.cbus.core;

import java.util.HashMap;

import unnamed.LevelState;
import unnamed.MmiResults;
import unnamed.NetworkNode;
import unnamed.StateTable;

public class MMIResultMap extends HashMap
{
  private static final long serialVersionUID = 4480801910746728578L;

  public final void loadFromFlags(StateTable stateTable)
  {
    for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
      if (stateTable.isSet(i))
      {
        LevelState levelState = new LevelState();
        levelState.setLevel(stateTable.states[i]);
        // i is boxed to an Integer key, the same boxing get(i) uses in the readers, so lookups
        // find it.
        put(i, levelState);
      }
  }

  public final void loadFromFlags(MmiResults results)
  {
    for (int i = 0; i < CBusNetwork.UNIT_COUNT; i++)
      if (results.isOn(i))
      {
        LevelState levelState = new LevelState();
        levelState.setLevel(results.values[i]);
        put(i, levelState);
      }
  }

  public final String sizeText() {
    return String.valueOf(size());
  }

  /**
   * Lists the on indexes in ascending order: entries 3 and 7 on give "3, 7", and none on gives an
   * empty string.
   */
  public final String indexList() {
    String list = "";
    for (int i = 0; i < NetworkNode.MAX_UNITS; i++) {
      LevelState levelState = (LevelState)get(i);
      if ((levelState != null) && (levelState.isOn())) {
        // The identity test works only because list starts as the same interned empty literal.
        if (list == "")
          list = Integer.toString(i);
        else {
          list = list + ", " + Integer.toString(i);
        }
      }
    }
    return list;
  }

  /**
   * Counts the states for which isMax holds and returns the count as decimal text.
   */
  public final String countFlagged() {
    int count = 0;

    for (int j = 0; j < NetworkNode.MAX_UNITS; j++) {
      LevelState levelState = (LevelState)get(j);
      if ((levelState != null) && (levelState.isMax())) {
        count++;
      }
    }

    return String.valueOf(count);
  }

  /**
   * Ascending, comma-separated indexes whose state isMax, built the same way as indexList.
   */
  public final String flaggedIndexes() {
    String list = "";

    for (int j = 0; j < NetworkNode.MAX_UNITS; j++) {
      LevelState levelState = (LevelState)get(j);
      if ((levelState != null) && (levelState.isMax())) {
        if (list == "")
          list = Integer.toString(j);
        else
          list = list + ", " + Integer.toString(j);
      }
    }
    return list;
  }
}

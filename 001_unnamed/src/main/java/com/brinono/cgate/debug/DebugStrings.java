package com.brinono.cgate.debug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/*
 * A list of debug lines that can be indented as a block.
 */
public class DebugStrings extends ArrayList<String>{
  private static final long serialVersionUID = 7192493797266001751L;

  /**
   * One level adds two spaces.
   */
  public final DebugStrings indent(){
    return indent(1);   
  }
  
  /**
   * Returns a new list with two spaces per level in front of each line; this list is not changed.
   * A level count of zero or below copies the lines unindented.
   */
  public final DebugStrings indent(int nLevels){
    DebugStrings indented = new DebugStrings();
    for (String string : this){
      for (int n = 0; n < nLevels; n++){
        string = "  " + string;
      }
      indented.add(string);
    }
    return indented;
  }
  
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // our fields have all default values already, so default read is enough
    in.defaultReadObject();
  }

  /**
   * Writes all the fields of this object to the stream.
   *
   * @param out
   *           The output object stream
   * @throws IOException
   *            In case of an I/O error
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
  }
}

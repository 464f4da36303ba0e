/*
 * Maps C-Bus unit type and version strings to unit classes, using whitespace-separated records
 * read from a bundled classpath file and an optional override file in the config directory.
 * readSpecificationFiles must run before createCBusUnit, because it fills the shared specs vector
 * that createCBusUnit scans in order. Each record names a class, which is loaded by reflection
 * together with its seven-argument constructor. createCBusUnit invokes that constructor for the
 * first record whose type pattern and version range match, and falls back to a plain CBusUnit
 * otherwise.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class CBusUnitSpecification {

  //to load...
  //
  // read terminal (or other unit) specification file
  //
  // foreach line:
  //     construct UnitSpecification object with members added
  //     dynamically load a class for the new object
  //     add the UnitSpecification to the vector of specifications

  class UnitSpecification {

    String type;
    String versionFrom;
    String versionTo;
    String classToLoad;
    int inputs;
    int outputs;
    int groups;
    Class unitClass;
    
    Constructor constructor;
  }
  
  /**
   * Lookup order matters, because createCBusUnit takes the first record that matches.
   */
  Vector specs;


  public CBusUnitSpecification() {

    specs = new Vector();
  }

  void readSpecificationFiles() {
    InputStream in;
    String standardName = "/cbusunit.spe";
    String overrideName = "extunit.spe";
    in = getClass().getResourceAsStream(standardName);
    if (in == null) {
      SysEvent.send(1, 902, null, "Missing unit specification file " + standardName);
      return;
    } else {
      readSpecificationFile(in, standardName, false);
    }
    
    try {
      // The directory comes from the config-path property and defaults to "config"; a missing file
      // throws FileNotFoundException, an IOException, and is skipped quietly.
      File specFile = new File(CGateProperties.get("config-path", "config"), overrideName);
      in = new FileInputStream(specFile);
    } catch (IOException ioe) {
      return; // Quiet, no error
    }
    readSpecificationFile(in, overrideName, true);     
  }
  
  /**
   * Each record is seven words on one line: type, lowest version, highest version, class, inputs,
   * outputs, groups. An end of line or end of file before the seventh word reports a syntax error
   * and stops the rest of the file, keeping the records already added.
   */
  private void readSpecificationFile(InputStream in, String fileName, boolean insert) {
    String specType;
    String specVersionFrom;
    String specVersionTo;
    String specClass;
    String terminalInputs;
    String terminalOutputs;
    String terminalGroups;
    StreamTokenizer st;        
    // With insert true, records go to index 0, then 1 and so on, so bundled A,B plus override X,Y
    // becomes X,Y,A,B and the overrides win.
    int nextElement = 0;
    
    BufferedReader in2 = new BufferedReader(new InputStreamReader(in));
    st = new StreamTokenizer(in2);
    st.resetSyntax();
    st.whitespaceChars((char) 0, (char) 32);      // handle all whitespace (inc. NL and CR)
    st.wordChars((char) 33, (char) 255);          // everything else forms words
    st.commentChar('#');                          // '#' starts a comment
    st.slashSlashComments(false);                 // no c++ style comments
    st.eolIsSignificant(true);

    try {
      for (int token = st.nextToken(); ; ) {
        if (token == st.TT_EOF) {
          break;
        }
        // Skips end-of-line and other non-word tokens between records, so blank and comment-only
        // lines are ignored.
        if (token != st.TT_WORD) {
          token = st.nextToken();
          continue;
        }

        specType = st.sval;    
  
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        specVersionFrom = st.sval;
  
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        specVersionTo = st.sval;
      
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        specClass = st.sval;
  
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        terminalInputs = st.sval;
  
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        terminalOutputs = st.sval;
  
        token = st.nextToken();
        if (token != st.TT_WORD) { 
          syntaxError(fileName, specType); break; 
        }
        terminalGroups = st.sval;
  
        // the token after the groups field is examined on the next pass
        token = st.nextToken();
  
        UnitSpecification unitSpec = new UnitSpecification();
        unitSpec.type = specType;
        unitSpec.versionFrom = specVersionFrom;
        unitSpec.versionTo = specVersionTo;
        
        String origClass = "";
        // A class name without a dot is taken to be in this package, so "Foo" becomes
        // com.brinono.cgate.cbus.Foo.
        if (-1 != specClass.indexOf('.')) {
          origClass = specClass;
        } else {
          origClass = "com.brinono.cgate.cbus." + specClass;
        }
        // A class that cannot be found, or that lacks a declared constructor with exactly these
        // parameter types, sends an event and ends reading of the whole file.
        try {
          unitSpec.unitClass = Class.forName(origClass);
          // Locate a constructor for the desired class
          unitSpec.constructor = unitSpec.unitClass.getDeclaredConstructor(new Class [] { 
                        CBusNetwork.class, 
                        Integer.TYPE, 
                        String.class,
                        String.class,
                        Integer.TYPE,
                        Integer.TYPE,
                        Integer.TYPE
                    }
                );
        } catch (ClassNotFoundException cnfe) {
          SysEvent.send(1, 950, 
              null, "Bad class in unit specification: Type: " + specType + " Class:" + origClass + " not found (" + cnfe.getMessage() + ")");
          return;
        } catch (Exception e) {
          SysEvent.send(1, 951, 
              null, "Error in constructor for Type: " + specType + " Class:" + origClass + " (" + e + ")");
          return;
        }
        

  
        // A non-numeric count reports a syntax error and stops the file; counts are checked only
        // after the class has loaded.
        try {
          unitSpec.inputs = Integer.parseInt(terminalInputs);
          unitSpec.outputs = Integer.parseInt(terminalOutputs);
          unitSpec.groups = Integer.parseInt(terminalGroups);
        } catch (NumberFormatException ex) {
          syntaxError(fileName, specType); break; 
        }
        
        if (insert) {
          specs.insertElementAt(unitSpec, nextElement);
          nextElement++;
        } else {
          specs.add(unitSpec);
        }
      }
    } catch (IOException ex) {
      SysEvent.send(1, 952, null, "Error reading unit specification: "+fileName);
      return;
    }
    
  }

  private void syntaxError(String f, String st) {
    SysEvent.send(1, 953, 
                        null, "Syntax error in unit specification file: " + f + " after type: " + st);
  }

  /**
   * Returns null only for a null type or version; otherwise it returns the first matching record's
   * unit, or a base CBusUnit with zero counts when nothing matches or construction fails.
   */
  public CBusUnit createCBusUnit(CBusNetwork network, int unitAddress, String cbuType, String cbuVers) { 
      if (cbuType == null || cbuVers == null) {
          return null;
      }
      CBusUnit unit = null;
      Enumeration es = specs.elements();
        
      while (es.hasMoreElements() && unit == null) {
        UnitSpecification spec;
        spec = (UnitSpecification) es.nextElement();
        if (!wildcardMatch(spec.type, cbuType)) {
          continue;
        }
        // Versions compare as strings and both bounds are inclusive, so bounds "1.0" to "2.9"
        // accept "1.5".
        if (spec.versionFrom.compareTo(cbuVers) > 0) {
          continue;
        }
        if (spec.versionTo.compareTo(cbuVers) < 0) {
          continue;
        }
        try {
          // The argument order must match the parameter types given to getDeclaredConstructor in
          // readSpecificationFile.
          unit = (CBusUnit)spec.constructor.newInstance(new Object [] { 
                        network, 
                        new Integer(unitAddress), 
                        cbuType, 
                        cbuVers,
                        new Integer(spec.inputs),
                        new Integer(spec.outputs),
                        new Integer(spec.groups)
                        } );
        } catch (InvocationTargetException e) {
          SysEvent.send(1, 954, network.sig, "Unable to start unit class [Target Exception: " + e.getTargetException() + "]");
        } catch (Exception e) {
          SysEvent.send(1, 954, network.sig, "Unable to start unit class [Exception: " + e + "]");
        }
        // only the first matching specification is tried
        break;
      }
        
      if (unit == null) {
          
          SysEvent.send(1, 955, network.sig, "No specification for unit address:" + Integer.toString(unitAddress) + " type:" 
              + cbuType + " version:" + cbuVers + " - using base CBusUnit");
          unit = new CBusUnit(network, unitAddress, cbuType, cbuVers, 0, 0, 0);
      }
      
      return unit;
      
  }

  
  /**
   * Only the first '*' counts, and anything after it is ignored. A leading '*' matches every type;
   * otherwise the text before it must equal the type's prefix of the same length, so "DIM*"
   * matches "DIMMER" but not "DI".
   */
  private boolean wildcardMatch(String test, String matchType) {
    int asterixOffset = test.indexOf('*');
    if (asterixOffset < 0) {
      return test.equals(matchType);
    }
    
    if (asterixOffset == 0) {
      return true;
    }
    
    if (matchType.length() < asterixOffset) {
      return false;
    }
    
    try {
      return test.substring(0, asterixOffset).equals(matchType.substring(0, asterixOffset));
    } catch (IndexOutOfBoundsException ex) {
      return false;
    }
  }
  

}

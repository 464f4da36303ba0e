/*
 * Reads C-Group definitions from a file in the config directory, creates one CGroup per record and
 * keeps them in cgroups; each CGroup registers itself under its own name as it is built. The
 * manager registers itself as "cgroups".
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

public class CGroupManager extends CGateSystemObject {
  
  Vector cgroups;
    
  public CGroupManager() {
    cgroups = new Vector();
    sig.addMe("cgroups");
    CGateNamespace.add("cgroups", this);
  } 
    

  /**
   * Each record is one line: name, type, operator, then any number of member names up to the end
   * of the line. A missing type or operator stops reading the rest of the file, keeping the groups
   * already made. A file that cannot be opened or read sends event 933.
   */
  public void initCGroups(String filename, boolean isOverride) {
    String groupName;
    String cgroupType;
    String cgateOp;
    StreamTokenizer st;        
    try {
      File specFile = new File(CGateProperties.get("config-path", "config"), filename);
      FileReader fr = new FileReader(specFile);

      st = new StreamTokenizer(fr);
      st.resetSyntax();
      st.whitespaceChars((char) 0, (char) 32);      // handle all whitespace (inc. NL and CR)
      st.wordChars((char) 33, (char) 255);          // everything else forms words
      st.commentChar('#');                          // '#' starts a comment
      st.slashSlashComments(false);                 // no c++ style comments
      st.eolIsSignificant(true);

      for (int token = st.nextToken(); ; token = st.nextToken()) {
        if (token == st.TT_EOF) {
          break;
        }
        if (token == st.TT_EOL || token == st.TT_WORD) {
        } else {
          continue;
        }

        // Blank and comment-only lines yield only an end-of-line token and are skipped.
        if (token == st.TT_EOL) {
          continue;
        }
        groupName =  st.sval;    
  
        token = st.nextToken();
        if (token != st.TT_WORD) { syntaxError(groupName); break; }
        cgroupType = st.sval;
  
        token = st.nextToken();
        if (token != st.TT_WORD) { syntaxError(groupName); break; }
        cgateOp = st.sval;
        
        token = st.nextToken();     
  
        // now on to variable number of args required for this job
        Vector names = new Vector();
        // Collects words until the end-of-line or end-of-file token, which the outer loop's update
        // then replaces with the next token.
        for (; token == st.TT_WORD; token = st.nextToken()) {
          names.addElement(st.sval);
        }
        CGroup g = new CGroup(groupName, cgroupType, cgateOp, names);
        cgroups.addElement(g);
      }
      fr.close();
    } catch (IOException ioe) {
      SysEvent.send(1, 933, sig, "Can't open C-Groups file: " + filename);
      return;
    }    
  }

  
  private void syntaxError(String lastname) {
    SysEvent.send(1, 934, sig, "Syntax error in C-Group file: " + lastname);
  }
    

}

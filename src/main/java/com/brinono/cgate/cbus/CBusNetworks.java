/*
 * Keeps the set of running C-Bus networks and registers itself as "cbus" in the namespace.
 * startNetworks reads the networks file as repeated groups of three words. For each group it
 * builds a network object by reflection and opens it. The network is appended to networkList only
 * if opening succeeds. The exposed Networks parameter is rebuilt from networkList on every query
 * as a comma-separated list of names.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

public class CBusNetworks extends CGateSystemObject {
    /**
     * Holds only networks whose open succeeded, in file order; it is handed out live by
     * getCBusNetworks.
     */
    Vector networkList = new Vector();
    
    StringParameter Networks;
    
    public CBusNetworks() {
        Networks = new StringParameter (
            "Networks", "List of available C-Bus networks",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Networks.value = getNetworkList();
                }
            },
            "");
        pset.add(Networks);
        
        sig.addMe("cbus");
        
        // Register in namespace
        CGateNamespace.add("cbus", this);
    }
    
    // Open network connections
    public void startNetworks(String networksFile, boolean trace) {
        // Each entry is three words: the first is passed as the constructor's third argument, the
        // second picks the class, and the third is passed as the second argument. Any read or
        // syntax problem stops the whole scan, so entries after a bad one are never started;
        // networks already opened stay in the list.
        File f;
        StreamTokenizer st;
        
        try
        {
            // Open file
            f = new File (
                CGateProperties.get("config-path", "config"), networksFile);
            // Characters 0 to 32 separate tokens and 33 to 255 form words, so numbers and
            // punctuation are read as words too. A '#' comments out the rest of its line.
            st = new StreamTokenizer (
                new FileReader (f));
            
            // Configure tokenizer            
            
            st.resetSyntax();
            // Whitespace
            st.whitespaceChars(0,32);
            // Words
            st.wordChars(33, 255);
            // Comment
            st.commentChar('#');
            // End of line not significant
            st.eolIsSignificant(false);
                
            while(true) {
                int token;
                String tok1, tok2, tok3;
                
                CBusNetwork cn;
                        
                // End of file at the start of an entry is the normal way the loop ends.
                token = st.nextToken();
                
                // Check for end of file
                if(token == StreamTokenizer.TT_EOF)
                    return;
                    
                // Bad argument
                if(token != StreamTokenizer.TT_WORD) {
                    SysEvent.send(1, 932, sig, "bad token in networks file");
                    return;
                }
                    
                tok1 = st.sval;
                
                // End of file after only one or two words returns without an event, so a trailing
                // incomplete entry is silently dropped.
                token = st.nextToken();
                if(token == StreamTokenizer.TT_EOF)
                    return;
                if(token != StreamTokenizer.TT_WORD) {
                    SysEvent.send(9, 932, sig, "bad token in networks file");
                    return;
                }
                    
                tok2 = st.sval;
                
                token = st.nextToken();
                if(token == StreamTokenizer.TT_EOF) {
                    return;
                }
                if(token != StreamTokenizer.TT_WORD) {
                    SysEvent.send(1, 932, sig, "bad token in networks file");
                    return;
                }
                    
                tok3 = st.sval;
                
                String className = "";
                String typeName = tok2;
                
                // Reflectively construct a network object of the given type
                
                if(typeName.indexOf('.') >= 0) {
                    className = typeName;
                } else {
                    typeName = Character.toUpperCase(typeName.charAt(0))
                        + typeName.substring(1, typeName.length()).toLowerCase();
                    className = "com.brinono.cgate.cbus.CBus" + typeName +
                        "Network";
                }
                Class cClass = null;
                
        	    try {
        	        cClass = Class.forName(className);
        		} catch(ClassNotFoundException e) {
        		    SysEvent.send(1, 932, sig,
        		        "Bad token in networks file: Type: " + typeName +
        		        " Class:" + className + " not found" +
        		        " (" + e.getMessage() + ")");
                    return;    		    
        		}
        					
        		// Instantiate the component
                try {
	    			// The class needs a constructor taking three Strings: the (possibly
	    			// capitalised) type name, the third word and the first word. Any failure,
	    			// including a constructor that throws or a class that is not a CBusNetwork,
	    			// ends the scan with event 936.
	    			cn = (CBusNetwork) 
	    			    cClass.getDeclaredConstructor(new Class[] {
	    			        String.class,
	        			    String.class,
	        			    String.class}).newInstance(new Object[] {
	        			        typeName,
        			            tok3,
        			            tok1});
	    		} catch (Exception e) {
                    SysEvent.send(1, 936, sig,
                        "Unable to start network class:" + className +
                        " (" + e.getMessage() + ")");
                    return;
	    		}
	    		
                // Open network
	    		try {
                    // A failed open reports its own event, and the scan carries on with the next
                    // entry, leaving that network out of the list.
                    cn.open();
                    networkList.addElement(cn);
	    		} catch(CBusNetworkException e) {
                    e.sendEvent();
	    		}
            }
        } catch(IOException e) {
            // A missing or unreadable file sends event 931 carrying the file name.
            SysEvent.send(1, 931, sig, networksFile);
            return;
        }
    }
    
    private String getNetworkList() {
        String s = "";
        Enumeration e;
        
        // Names are joined with commas only between elements, so networks A and B give "A,B" and
        // an empty list gives "".
        for(e = networkList.elements(); e.hasMoreElements(); ) {
            s += ((CBusNetwork) e.nextElement()).getNetworkName();
            if(e.hasMoreElements())
                s += ",";
        }
        
        return s;
    }
    
    public int getNetworkCount() {
        return networkList.size();
    }
    
    /**
     * The live Vector is returned, so callers see later additions and any change they make alters
     * this object's list.
     */
    public Vector getCBusNetworks() {
        return networkList;
    }
}

/*
 * Loads one scene from a text file of play, record and set lines, turns each set line into an
 * action, and binds the play and record addresses to groups that it then registers with for
 * notifications. When a notification arrives from one of those groups with an event value above
 * zero, notify does not act inline but queues a command on the owning scene group, whose thread
 * later calls play or record. play first reloads the file if its modification time is newer than
 * the one stored at the last read or write, runs every action, then turns the play group off.
 * record captures current group levels into the actions, rewrites the file from them, and turns
 * the record group off.
 */
package com.brinono.cgate.scene;

import com.brinono.cgate.cbus.CBusGroup;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateNotifyObject;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

class Scene extends CGateNotifyObject
{
  /**
   * Set by parseFile and reused by reloads and writeFile, so play, record and writeFile all rely
   * on parseFile having run first.
   */
  File sceneFile;
  /**
   * File time seen at the end of the last complete parse or write; it stays unchanged when a read
   * fails, so the next play tries the reload again.
   */
  long lastModified;
  
  String name;    /* scene name */
  
  /**
   * The address text is kept exactly as written so writeFile can emit it back; the group field
   * below holds what it resolved to.
   */
  String recordGroupAddress;
  CBusGroup recordGroup;
  String playGroupAddress;
  CBusGroup playGroup;
  SceneGroup sceneGroup;
  
  /**
   * SceneAction objects in file order; play, record and writeFile all walk them in this order.
   */
  Vector actions;
  
  Scene(SceneGroup sceneGroup, String name)
  {
    actions = new Vector();
    this.sceneGroup = sceneGroup;
    this.name = name;
    lastModified = 0L;
  }
  
  public String getName()
  {
    return name;
  }
  
  /**
   * Groups are matched by object identity against the fields set in setupRecordandPlay, and the
   * type argument is not read.
   */
  public void notify(CGateObject obj, int type, int event)
  {
    CBusGroup group;
    SceneCmd cmd;
    
    if(!(obj instanceof CBusGroup) )
    {
      return;
    }
    
    /* XXX really just checks if the group is turned on */
    
    group = (CBusGroup) obj;
    
    /* only triggers on turn on event */
    
    if(event > 0)
    {
      // If one group is both the play and record group, the play branch wins because it is tested
      // first.
      if(group == playGroup)
      {
        // The values 1 and 2 match the cases that SceneGroup.run dispatches to play and record.
        cmd = new SceneCmd(this, 1);
        sceneGroup.addCommand(cmd);
      }
      else if(group == recordGroup)
      {
        /* record the scene */
        cmd = new SceneCmd(this, 2);
        sceneGroup.addCommand(cmd);
      }
      else
      {
        SysEvent.send(1, 961, sceneGroup.sig, 
          "Unknown notify from scene control group. Scene "+name+
          " group "+Integer.toString( group.getAddress()));
      }
    }
  }
  
  public void parseFile(File sceneFile)
  {
    this.sceneFile = sceneFile;
    FileReader fileReadIn;
    StreamTokenizer st;
    
    /* read a scene definition file from the config directory */
    
    try
    { st = new StreamTokenizer(fileReadIn = new FileReader(sceneFile)); }
    catch (FileNotFoundException e)
    {
      SysEvent.send(1, 962, sceneGroup.sig,
        "Missing scene file "+sceneFile.getName());
      // A missing file leaves the scene with no actions and no groups, and lastModified keeps its
      // old value.
      return;
    }
    
    st.resetSyntax();
    st.whitespaceChars(0x00, 0x20); /* reset the whitespace chars */
    // Because digits are word characters too, numbers arrive as sval strings and are converted
    // with parseInt below, never as TT_NUMBER tokens.
    st.wordChars(0x21, 0xff);        /* set all other characters to word chars */
    st.commentChar('#');            /* interpret # as comment chars */
    st.slashSlashComments(false);   /* disable c style single line comments */
    // Line ends come back as their own tokens, which lets a set line stop after its level with no
    // time, and the final else branch skips them.
    st.eolIsSignificant(true);      /* tokenize newline chars */
    
    try {
    /*
     * -------------------------------
     * | Scene file format is as below:
     * |
     * | play [address]
     * | record [address]
     * | set [address] [level] ([time])  # similar to app set cmd
     * | # comment line
     * -------------------------------
     */

      int scToken=st.nextToken();
      
      String token;
      while(scToken != StreamTokenizer.TT_EOF)
      {
        if(scToken == StreamTokenizer.TT_WORD)
        {
          token = st.sval.toLowerCase();
          // Each verb needs an address word next to it, so a verb alone on its line sees an
          // end-of-line token here and parsing stops; the verb is lowercased but the address keeps
          // its case.
          if(st.nextToken() != StreamTokenizer.TT_WORD)
          { syntaxError(token); break; }
          String group = st.sval;
          if(token.equals("record"))
          {
            recordGroupAddress = group; 
            scToken=st.nextToken();
          }
          else if(token.equals("play"))
          {
            playGroupAddress = group; 
            scToken=st.nextToken();
          }
          else if(token.equals("set"))
          {
            /* process the set cmd params */
  
            int level = 0;
            int time = 0;
  
            // Any syntax error breaks out of the loop, but lines already read stay as actions and
            // the groups are still set up below.
            if(st.nextToken() != StreamTokenizer.TT_WORD)
            { syntaxError(token); break; }
            try { level = Integer.parseInt(st.sval); }
            catch (NumberFormatException e)
            { syntaxError("bad set value"); break; }
            scToken=st.nextToken();
            // For "set A 128 4" the level is 128 and the time is 4; for "set A 128" the next token
            // is the line end, so time stays 0.
            if(scToken == StreamTokenizer.TT_WORD)
            {
              try { time = Integer.parseInt(st.sval); }
              catch (NumberFormatException e)
              { syntaxError("bad set time"); break; }
              scToken=st.nextToken();
            }
            
            this.processSet(group, level, time);
          }
          else
          { syntaxError("bad verb:"+token); break; }
        }
        else
        {
          /* skip end of line and other non-word tokens */
          scToken=st.nextToken();
        }
      }
      
      fileReadIn.close();
      
      // Groups are resolved only after the whole file has been read, because play and record lines
      // may appear anywhere in it.
      setupRecordandPlay();
      
      this.lastModified = sceneFile.lastModified();
    }
    catch (IOException e)
    {
      SysEvent.send(1, 963, sceneGroup.sig, 
        "Error reading scene file: "+name); 
    }
  }
  
  /**
   * With no ramp time, level 0 becomes off and 255 becomes on; any other level, or any nonzero
   * time, becomes a ramp, so level 255 with time 4 ramps to 255 over time 4. Levels are stored as
   * given, without a range check.
   */
  public void processSet(String group, int level, int time)
  {
    SceneAction action = new SceneAction(this);
    action.address = group;
    
    /*
     * | if time = 0 && level = 0 or 255, then just use on/off commands
     * | otherwise use ramp
     */
    
      if(time == 0)
      {
        if(level == 0) 
          action.action = SceneAction.SceneActionOff;
        else if(level == 255)
          action.action = SceneAction.SceneActionOn;
        else
        {
          action.action = SceneAction.SceneActionRamp;
          action.targetLevel = level;
          action.time = time;
        }
      }
      else
      {
        action.action = SceneAction.SceneActionRamp;
        action.targetLevel = level;
        action.time = time;
      }
    this.actions.addElement(action);
  }
  
  private void syntaxError(String lastToken)
  {
    SysEvent.send(1, 964, sceneGroup.sig,
      "Syntax error in scene file: "+name+
      " last token: "+lastToken);
  }
  
  /**
   * A group that resolves is registered for notifications and protected; an absent or bad address
   * leaves the field null, which notify and play both tolerate.
   */
  public void setupRecordandPlay()
  {
    recordGroup = resolveOrCreate(recordGroupAddress);
    if(recordGroup != null)
    {
      recordGroup.registerNotify(this);
      recordGroup.protect(true);  /* don't allow access from app */
    }
      
    playGroup = resolveOrCreate(playGroupAddress);
    if(playGroup != null)
    {
      playGroup.registerNotify(this);
      playGroup.protect(true);  /* don't allow access from app */
    }      
  }
  
  /**
   * Differs from SceneAction.resolve only in passing true as the second parse argument; both log
   * the same event and return null for a parse failure or a result that is not a CBusGroup.
   */
  CBusGroup resolveOrCreate(String address)
  {
    CGateAddressParser parser = new CGateAddressParser();
    
    if(address == null) return null;
    
    CGateObject obj;
    try { obj = parser.parseUniqueAddress(address, true, null); }
    catch(AddressParseException e)
    {
      SysEvent.send(1, 965, sceneGroup.sig, 
        "Bad address: "+address+" in scene: "+name);
      return null;
    }
    if(!(obj instanceof CBusGroup))
    {
      SysEvent.send(1, 965, sceneGroup.sig, 
        "Bad address: "+address+" in scene: "+name);
      return null;
    }
    return (CBusGroup) obj;
  }
  
  public void play()
  {
    // Captured before any reload, so the group turned off at the end is the one bound when play
    // began, even if the reparse rebinds playGroup.
    CBusGroup group = playGroup;

    SysEvent.send(6, 770, sceneGroup.sig,
      "Playing scene: "+name);
    
    /*
     * | check if the file was modified since we read it
     */
    
    if(sceneFile.lastModified() > this.lastModified)
    {
      SysEvent.send(6, 772, sceneGroup.sig,
        "Reloading scene: "+name);      
      // A newer file time triggers a full unload and reparse before the actions run, so edits to
      // the file take effect on the next play.
      reloadScene();
    }

    Enumeration actionEnum = actions.elements();
    
    while(actionEnum.hasMoreElements())
    {
      SceneAction action = (SceneAction) actionEnum.nextElement();
      // A failed action is logged and the loop goes on, so one bad address does not stop the
      // remaining actions.
      if(!action.doAction())
      {
      SysEvent.send(3, 850, sceneGroup.sig,
        "Can't execute scene action for scene: "+name+
        " address: "+action.address);
      } 
    }
    
    if(group != null)
      group.off();
  }
  
  private void reloadScene()
  {
    // Unloading first stops the old groups from notifying this scene and keeps the old actions
    // from sitting beside the reparsed ones.
    unloadScene();
    this.parseFile(this.sceneFile);
  }
  
  private void unloadScene()
  {
    if(recordGroup != null)
      recordGroup.unRegisterNotify(this);
    if(playGroup != null)
      playGroup.unRegisterNotify(this);
    actions.removeAllElements();
  }

  /**
   * Each action overwrites its own kind and level from its group's current level, then the whole
   * file is rewritten from those actions.
   */
  public void record()
  {
    SceneAction action;
    CBusGroup group = recordGroup;

    SysEvent.send(6, 771, sceneGroup.sig,
      "Recording scene: "+name);
    
    Enumeration actionEnum = actions.elements();
    
    while(actionEnum.hasMoreElements())
    {
      action = (SceneAction) actionEnum.nextElement();
      action.record();
    }
    
    this.writeFile();
    
    if(group != null)
      group.off();
  }
    
  /**
   * Rewrites the file as two # header lines, then the play and record lines, then one set line per
   * action; parseFile treats the header as comments on the next read.
   */
  public void writeFile()
  {
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(sceneFile));
      SceneAction action;
      
      out.println("# scene: "+name);
      out.println("# written: "+
        DateFormat.getDateInstance().format(new Date()));
      
      if(playGroupAddress != null)
        out.println("play "+playGroupAddress);
      if(recordGroupAddress != null)
        out.println("record "+recordGroupAddress);
      
      Enumeration actionEnum = actions.elements();
      
      while(actionEnum.hasMoreElements())
      {
        action = (SceneAction) actionEnum.nextElement();
        action.println(out);
      }
      
      out.close();
    }
    catch (IOException e)
    {
      SysEvent.send(1, 966, sceneGroup.sig, 
        "Error writing recorded scene: "+name+
        " error: "+e);
    }
    
    // Storing the new file time after writing keeps the next play from taking this scene's own
    // write for an outside edit and reloading.
    this.lastModified = sceneFile.lastModified();
  }
}

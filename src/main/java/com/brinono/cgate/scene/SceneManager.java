/*
 * Finds the scene base directory from the scene-base property, which defaults to scene, and starts
 * one SceneGroup thread for each subdirectory, skipping plain files. Each thread reads its group's
 * scene files and then serves that group's command queue. If the base directory is missing, this
 * is reported once and no groups start.
 */
package com.brinono.cgate.scene;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.util.Vector;

public class SceneManager extends CGateSystemObject
{
  Vector sceneGroups;
  Vector sceneGroupThreads;
  
  public SceneManager()
  {
    sceneGroups = new Vector();
    sceneGroupThreads = new Vector();
    
    sig.addMe("scene");
    CGateNamespace.add("scene", this);
  }
  
  public void startScenes()
  {
    File sceneDirectory = new File(CGateProperties.get("scene-base", "scene"));
    if(!sceneDirectory.isDirectory())
    {
      SysEvent.send(1, 967, sig,
        "Scene directory not found: "+sceneDirectory.toString());
      return;
    }
    String[] sceneGroups = sceneDirectory.list();
    
    for(int i=0; i < sceneGroups.length; i++)
      startSceneGroup(sceneDirectory, sceneGroups[i]);
  }

  private void startSceneGroup(File sceneDirectory, String sceneGroup)
  {
    File groupDirectory = new File(sceneDirectory, sceneGroup);
    if(!groupDirectory.isDirectory()) return;
    SceneGroup sceneGroupObj = new SceneGroup(groupDirectory);
    Thread sceneThread = new Thread(sceneGroupObj);
    sceneThread.start();
    sceneGroupThreads.addElement(sceneThread);
  }
}

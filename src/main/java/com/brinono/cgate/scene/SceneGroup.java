package com.brinono.cgate.scene;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateSystemObject;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One scene subdirectory. Its single thread runs all play and record commands, so scenes in a
 * group never run concurrently.
 */
public class SceneGroup extends CGateSystemObject implements Runnable
{
  File groupDirectory;
  SceneCmdQueue cmdQueue;
  Vector scenes;
  
  SceneGroup(File groupDirectory)
  {
    cmdQueue = new SceneCmdQueue();
    scenes = new Vector();
    this.groupDirectory = groupDirectory;
    
    sig.addMe(groupDirectory.getName());
    CGateNamespace.add(groupDirectory.getName(), this);
  }

  /**
   * Scenes are read on this thread before the command loop starts. The loop never exits.
   */
  public void run()
  {
		/*
		 * |	for each file in the directory, parse the scene definition
		 * |	file and create a "scene"
		 */
		
		readScenes();
		
    /*
     * |	Handle scene control
		 * |	play illiciting a dispatch of all the commands to the correct
		 * |	group address (mmm using conv to CBusGroup?)
		 * |	Notifications are checked by the scene against the notifying object
		 * |	pointer!
		 * |	Turnoff notifications need to not cause a transient state for dispatch
     */
    
    SceneCmd cmd;
    
    while(true)
    {
      cmd = cmdQueue.get();
      
      if(cmd != null)
      {
        switch(cmd.type)
        {
          // 1 means play and 2 means record, matching the values Scene.notify and
          // playScene/recordScene queue.
          case 1: /* play */
          cmd.scene.play();
          break;
          
          case 2: /* record */
          cmd.scene.record();
          break;
        }
      }
    }
  }
  
  /**
   * Each plain file in the directory is one scene named after the file; subdirectories are
   * ignored.
   */
  public void readScenes()
  {
    String[] scenesList = groupDirectory.list();
    
    for(int i=0; i < scenesList.length; i++)
    {
      File scene = new File(groupDirectory, scenesList[i]);
      if(scene.isFile())
        loadScene(scene);
    }
  }
  
  public void loadScene(File file)
  {
    Scene scene = new Scene(this, file.getName());
    scene.parseFile(file);
    scenes.addElement(scene);
  }
  
  public void addCommand(SceneCmd cmd)
  {
    cmdQueue.append(cmd);
  }
  
  /**
   * Matches the name case-insensitively and queues the first match. Returns false if no scene has
   * that name.
   */
  public boolean playScene(String name)
  {
    Scene scene = null;
    
    Enumeration sceneEnum = scenes.elements();
    
    while(sceneEnum.hasMoreElements())
    {
      Scene curScene = (Scene) sceneEnum.nextElement();
      if(curScene.getName().equalsIgnoreCase(name))
      {
        scene = curScene;
        break;
      }
    }
    
    if(scene != null)
    {
      this.addCommand( new SceneCmd(scene, 1));
      return true;    
    }
    return false;
  }
  
  public boolean recordScene(String name)
  {
    Scene scene = null;
    
    Enumeration sceneEnum = scenes.elements();
    while(sceneEnum.hasMoreElements())
    {
      Scene curScene = (Scene) sceneEnum.nextElement();
      if(curScene.getName().equalsIgnoreCase(name))
      {
        scene = curScene;
        break;
      }
    }
    
    if(scene != null)
    {
      this.addCommand( new SceneCmd(scene, 2));
      return true;  
    }  
    return false;
  }
} /* class SceneGroup */

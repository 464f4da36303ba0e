/*
 * A blocking first-in, first-out queue of scene commands, linked through each command's next
 * field, that is shared by threads that append and the scene group thread that takes. Every method
 * synchronizes on the queue, append wakes all waiters, and get blocks while the queue is empty,
 * returning null only when interrupted.
 */
package com.brinono.cgate.scene;

class SceneCmdQueue
{
  SceneCmd head;
  SceneCmd tail;
  
  public synchronized void append(SceneCmd cmd)
  {
    if(tail == null) head = cmd;
    else tail.next = cmd;
    
    cmd.next = null;
    tail = cmd;
    
    notifyAll();
  }
  
  public synchronized SceneCmd get()
  {
    try 
    {
      while( head == null)
        wait();
    }
    catch (InterruptedException e)
    { return null; }
    
    SceneCmd cmd = head;
    
    head = head.next;
      
    // Clearing tail when the last node leaves lets the next append set head again.
    if(head == null) tail = null;
      
    if(cmd == null) return null;

    return cmd;
  }
  
  public synchronized void remove(SceneCmd cmd)
  {
    SceneCmd prev;
    SceneCmd current;
    
    if(head == null) return;
    if(head == cmd)
    {
      head = cmd.next;
      cmd.next = null;
      if(tail == cmd) tail = null;
      return;
    }
    prev = head;
    current = head.next;
    while(current != null)
    {
      if(current == cmd)
      {
        prev.next = current.next;
        if(current.next == null) tail = prev;
        cmd.next = null;
        return;
      }
      prev = current;
      current = current.next;
    }
  }
  
  public synchronized void flush()
  {
    while(head != null) this.get();
  }
} /* class SceneCmdQueue */

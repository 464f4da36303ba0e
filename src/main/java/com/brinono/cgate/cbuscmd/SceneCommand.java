/*
 * Handles the SCENE command: "play" or "record" in any case, then a scene group name looked up in
 * ObjSpace, then a scene name passed to playScene or recordScene. Success writes the standard OK.
 * An unknown action gives 402, a missing or non-SceneGroup name or a missing scene gives 401, and
 * a false result from the group gives 407.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.scene.SceneGroup;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.ObjSpace;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

public class SceneCommand extends Command {
	
	public SceneCommand() {
		this.accessControl = new AccessControl(3);
	}
	
	public boolean runCommand(AccessContext context, StringTokenizer tok, PrintWriter out) {
		boolean doPlay = false;
		boolean doRecord = false;
		
		String action = nextArg(tok);
		if(action == null)
			{Command.syntaxError(out);	return(false);}
		if(action.equalsIgnoreCase("play"))
			doPlay = true;
		else if(action.equalsIgnoreCase("record"))
			doRecord = true;
		else
			{Response resp = new Response(402, out);	return(false);}
			
		String sgroup = nextArg(tok);
		if(sgroup == null)
			{Response resp = new Response(401, out);	return(false);}
		// The lookup uses the bare argument rather than the address parser, so only a single
		// object is ever acted on.
		CGateObject o = ObjSpace.lookup(sgroup);
		if(o == null)
			{Response resp = new Response(401, out);	return(false);}
		if(!(o instanceof SceneGroup))
			{Response resp = new Response(401, out);	return(false);}
			
		SceneGroup group = (SceneGroup)o;
		
		String scene = nextArg(tok);
		if(scene == null)
			{Response resp = new Response(401, out);	return(false);}
			
		boolean success = false;
		
		if(doPlay)
			success = group.playScene(scene);
		else
			success = group.recordScene(scene);
			
		if(success)
			Command.ok(out);
		else
			{Response resp = new Response(407, out);	return(false);}

		return(false);
	}
	

};

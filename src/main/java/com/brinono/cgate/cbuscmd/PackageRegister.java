/*
 * Registers the C-Bus server commands in CommandTable, each under its lower-case command word.
 * Each registration holds one instance, so any instance fields a command has are shared by every
 * use of that word.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cmd.CommandTable;

//
//descr:	Command table/tree extensions to CGate for
//			C-Bus.
//

public class PackageRegister extends com.brinono.cgate.sys.PackageRegister {

	static public void initialize() {
		
		CommandTable.registerCommand("ci", new CiCommand());
		CommandTable.registerCommand("do", new DoCommand());
		CommandTable.registerCommand("getstate", new GetStateCommand());
		CommandTable.registerCommand("getstatus", new GetStatusCommand());
		
		// The same IdentifyCommand instance answers to both "identify" and "id". ShowCommand
		// likewise serves "get" and "show", and TreeCommand serves "tree" and "report".
		IdentifyCommand idcommand = new IdentifyCommand();
		CommandTable.registerCommand("identify", idcommand);
		CommandTable.registerCommand("id", idcommand);
		
		CommandTable.registerCommand("new", new NewCommand());
		CommandTable.registerCommand("off", new OffCommand());
		CommandTable.registerCommand("on", new OnCommand());
		CommandTable.registerCommand("ramp", new RampCommand());
			
		CommandTable.registerCommand("recall", new RecallCommand());
		CommandTable.registerCommand("send", new SendCommand());
		CommandTable.registerCommand("set", new SetCommand());
			
		ShowCommand showCom = new ShowCommand();
		CommandTable.registerCommand("get", showCom);
		CommandTable.registerCommand("show", showCom);
		CommandTable.registerCommand("store", new StoreCommand());
			
		TreeCommand treeCom = new TreeCommand();
		CommandTable.registerCommand("tree", treeCom);
		CommandTable.registerCommand("report", treeCom);
			
		CommandTable.registerCommand("scene", new SceneCommand());
		
	}
	
};

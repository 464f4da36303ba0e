/*
 * Routes text commands to handlers kept in a static Hashtable keyed by name, which every
 * dispatcher and register share. The constructor fills the table with core handlers and with
 * handlers built from class-name strings. execute lowercases the name and sends the handler's
 * command event. It then handles login and logout itself, runs any other command directly, and
 * makes confirm act on the previous command held in the per-instance lastCommand. A confirm after
 * shutdown or restart saves projects and ends the JVM, so the order of calls on one dispatcher
 * matters.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class CommandDispatcher
{
	/**
	 * Static, so all dispatchers and every register call read and write one table; execute looks
	 * keys up in lowercase.
	 */
	public static Hashtable<String,Command>  commands;

    /**
     * Previous command name in lowercase, read only when confirm arrives; it starts empty, so a
     * first confirm matches nothing and gets 400.
     */
    private String lastCommand = "";

    CommandDispatcher()
    {
    	// The table is created only when absent, so handlers added earlier by register stay unless
    	// a name below overwrites them; every new dispatcher puts all these entries again.
    	if (commands == null)
    		commands = new Hashtable();

        // Add a bunch of core commands
        commands.put("noop",		new OkCommand());
        // One handler instance serves both quit and exit; help and ?, event and events, and
        // jpython and = share instances the same way.
        NoContentCommand quit = new NoContentCommand();
        commands.put("quit",		quit);
        commands.put("exit",		quit);
        commands.put("confirm",		new ConfirmCommand());
        commands.put("run",			new RunScriptCommand());
        HelpCommand help = new HelpCommand();
        commands.put("help",		help);
        commands.put("?",			help);
        commands.put("shutdown",	new ShutdownCommand());
        // restart gets its own ShutdownCommand; at confirm time execute tells shutdown from
        // restart only through lastCommand.
        commands.put("restart",		new ShutdownCommand());
        EventCommand event = new EventCommand();
        commands.put("event",		event);
        commands.put("events",		event);
        commands.put("login",		new LoginCommand());
        commands.put("logout",		new LogoutCommand());
        commands.put("lock",		new LockCommand2());
        commands.put("unlock", 		new UnlockCommand2());
        commands.put("oid",			new OidCommand());
        commands.put("broadcast_event", new BroadcastEventCommand());
        commands.put("stop", 			new StopCommand());
        PythonCommand python = new PythonCommand();
        commands.put("jpython", 	python);
        commands.put("=", 			python);
        commands.put("session_id",	new TagCommand());
        commands.put("apiver",		new ApiVersionCommand());
        commands.put("start_background_job", new StartBackgroundJobCommand());

		// Add a lazy loading set of other commands
        commands.put("pp",			new LazyCommand("com.brinono.cgate.cbus.pp.PPCommand"));
        commands.put("repository",	new LazyCommand("com.brinono.cgate.project.cmd.RepositoryCommand"));
        commands.put("project",		new LazyCommand("com.brinono.cgate.project.cmd.ProjectCommand"));
        commands.put("port",		new LazyCommand("com.brinono.cgate.cbus.port.PortCommand"));
        commands.put("net",			new LazyCommand("com.brinono.cgate.cbus.net.NetCommand"));
        commands.put("calculator",	new LazyCommand("com.brinono.cgate.calculator.CalculatorCommand"));
        commands.put("topology",	new LazyCommand("com.brinono.cgate.cbus.topology.TopologyCommand"));
        commands.put("file",		new LazyCommand("com.brinono.cgate.file.FileCommand"));
        commands.put("config",		new LazyCommand("com.brinono.cgate.config.cmd.ConfigCommand"));
        commands.put("access",		new LazyCommand("com.brinono.cgate.access.AccessCommand"));
        commands.put("transform",	new LazyCommand("com.brinono.cgate.transform.TransformCommand"));
        commands.put("label",		new LazyCommand("com.brinono.cgate.cbus.label.LabelPrimaryCommand"));
        commands.put("dali",		new LazyCommand("com.brinono.cgate.cbus.dali.DaliCommandSet"));
        commands.put("programmer",	new LazyCommand("com.brinono.cgate.cbus.programmer.cmd.ProgrammerCommandSet"));
        commands.put("deploy_queue",new LazyCommand("com.brinono.cgate.cbus.deploy_queue.DeployQueueCommandSet"));
        commands.put("event_channel",new LazyCommand("com.brinono.cgate.cbus.event_channel.EventChannelCommandSet"));
        commands.put("test_spam",	new LazyCommand("com.brinono.cgate.cbus.test_spam.TestSpamCommand"));
        commands.put("web",			new LazyCommand("com.brinono.cgate.web.WebCommand"));
        commands.put("cgl",			new LazyCommand("com.brinono.cgate.cgl.cmd.CglCommand"));
        // Adding applications commands
        commands.put("applications", 		new LazyCommand("com.brinono.cgate.cbus.app.ApplicationsCommand"));
        commands.put("lighting", 			new LazyCommand("com.brinono.cgate.cbus.app.lighting.LightingCommand"));
        commands.put("identify", 			new LazyCommand("com.brinono.cgate.cbus.app.identify.IdentifyCommand"));
        commands.put("trigger",  			new LazyCommand("com.brinono.cgate.cbus.app.triggercontrol.TriggerCommand"));
        commands.put("enable",  			new LazyCommand("com.brinono.cgate.cbus.app.enablecontrol.EnableCommand"));
        commands.put("clock", 				new LazyCommand("com.brinono.cgate.cbus.app.clock.ClockCommand"));
        commands.put("telephony", 			new LazyCommand("com.brinono.cgate.cbus.app.telephony.TelephonyCommand"));
        commands.put("security", 			new LazyCommand("com.brinono.cgate.cbus.app.security.SecurityCommand"));
        commands.put("temperature", 		new LazyCommand("com.brinono.cgate.cbus.app.temperature.TemperatureCommand"));
        commands.put("network",				new LazyCommand("com.brinono.cgate.cbus.app.netmanagement.NetworkCommand"));
        commands.put("ereport",				new LazyCommand("com.brinono.cgate.cbus.app.ereport.ErrorReportingCommand"));
        commands.put("aircon",				new LazyCommand("com.brinono.cgate.cbus.app.aircon.AirconCommand"));
        // The key enable was already put above; Hashtable.put replaces the earlier entry, so this
        // instance is the one kept.
        commands.put("enable",				new LazyCommand("com.brinono.cgate.cbus.app.enablecontrol.EnableCommand"));
        commands.put("mediatransport",		new LazyCommand("com.brinono.cgate.cbus.app.mediatransport.MediaTransportCommand"));
        commands.put("shortmessage",		new LazyCommand("com.brinono.cgate.cbus.app.shortmessage.ShortMessageCommand"));
        commands.put("measurement",			new LazyCommand("com.brinono.cgate.cbus.app.measurement.MeasurementCommand"));
        commands.put("audio",				new LazyCommand("com.brinono.cgate.cbus.app.audio.AudioCommand"));
        // Unit conversion command
        commands.put("convertunit",			new LazyCommand("com.brinono.cgate.convertunit.cmd.ConvertUnitCommand"));
        // JSON tag lookup command
        commands.put("dbgetjson",			new LazyCommand("com.brinono.cgate.tag.DBGetJSONCommand"));
        commands.put("log",					new LazyCommand("com.brinono.cgate.sys.LogCommand"));
    }

    /**
     * Returns the handler's result for ordinary commands, and false for login, logout, unknown
     * names and a confirm that is refused or has nothing to confirm.
     */
    public final boolean execute(AccessContext user, String name, StringTokenizer args, Response response,
                                 boolean fromConsole, CommandSession2 session, String cmdLine,
                                 ObjectSignature sr) {
        Command cmd;
        if ((cmd = (Command) commands.get(name.toLowerCase())) != null) {
            // The command event goes out before any other handling, confirm included.
            cmd.sendCommandEvent(sr, cmdLine, response);
            if (!name.equalsIgnoreCase("confirm")) {
                if (name.equalsIgnoreCase("login")) {
                    // Both login and logout need a session and reply 500 without one; neither
                    // updates lastCommand, so shutdown, login, confirm still confirms the
                    // shutdown.
                    if (session != null) {
                        ((LoginCommand) cmd).login(user, args, response, session);
                    } else {
                        response.a(500, null);
                    }

                    return false;
                } else if (name.equalsIgnoreCase("logout")) {
                    if (session != null) {
                        session.close();
                        // The reply carries the level name of the session's access context, read
                        // after close.
                        response.a(211, AccessLevel.levelName(session.accessContext.level));
                    } else {
                        response.a(500, null);
                    }

                    return false;
                } else {
                    boolean flag = cmd.checkRunCommand(user, args, response);
                    // Stored whether or not the run succeeded, so a refused shutdown can still be
                    // confirmed by the next call.
                    lastCommand = name.toLowerCase();
                    return flag;
                }
            }

            // confirm command: check the last command
            if (lastCommand.equalsIgnoreCase("shutdown") || (lastCommand.equalsIgnoreCase("restart") && !fromConsole)) {
                // execute the previous command now
                int code = 0;  // don't restart

                // Reached only after shutdown from any caller, or after restart from a non-console
                // caller; a console restart confirm falls through to 400. The confirm handler is
                // run with the previous name as its argument, and a false result stops the exit.
                if (!cmd.checkRunCommand(user, new StringTokenizer(lastCommand), response)) {
                    return false;
                }

                // Example: restart then confirm from a non-console caller replies 205, raises 802
                // and exits with 126; shutdown then confirm replies 206, raises 801 and exits with
                // 0.
                if (lastCommand.equalsIgnoreCase("restart")) {
                    response.a(205, null);
                    SysEvent.a(802);
                    code = 126;
                } else {
                    response.a(206, null);
                    SysEvent.a(801);
                }

                // Saving and calling c() must come before System.exit, because the JVM stops there
                // and no later line runs.
                ProjectRegistry.save(null);
                response.c();

                System.exit(code);
            }
        }

        // Storing confirm here means a second confirm in a row finds confirm, not shutdown, and is
        // refused.
        lastCommand = name.toLowerCase();
        response.a(400, null);
        return false;
    }

    /**
     * Adds or replaces a handler under the exact key given and ignores null; since execute
     * lowercases names, only lowercase keys can be reached.
     */
    public static void register(String command, Command handler) {
        if (handler != null) {
            if (commands == null) {
                commands = new Hashtable();
            }

            commands.put(command, handler);
        }
    }
}

/*
 * Starts the server process from main. It parses the command line into a config path and a
 * server-mode flag, loads or recreates that config file, starts the command server thread, builds
 * the shared CGateManager and registers the command words with CommandDispatcher. Optional parts
 * (tags, cgroups, scenes and the startup event dump) are switched on by config values read after
 * the file is loaded. The long-lived threads started here go into one CGateThreadGroup. The main
 * thread then blocks by joining the command server thread, so main returns only when that thread
 * ends or the join is interrupted.
 */
package com.brinono.cgate;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.cbuscmd.CiCommand;
import com.brinono.cgate.cbuscmd.RecallCommand;
import com.brinono.cgate.config.ConfigFileNotFoundException;
import com.brinono.cgate.sys.SysEvent;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

import unnamed.AppLogger;
import unnamed.BoundedIdQueue;
import unnamed.CGateThreadGroup;
import unnamed.CGroupsConfig;
import unnamed.CmdSession;
import unnamed.CommandDispatcher;
import unnamed.CommandResult;
import unnamed.CommandServer;
import unnamed.ComponentLoader;
import unnamed.ConnectionTracker;
import unnamed.DebugCommand;
import unnamed.DoCommand;
import unnamed.GetParameterCommand;
import unnamed.GetStateCommand;
import unnamed.GetStatusCommand;
import unnamed.GlobalConfig;
import unnamed.IdCommand;
import unnamed.InstanceLock;
import unnamed.LazyCommand;
import unnamed.LockFileCleaner;
import unnamed.MacroCommand;
import unnamed.NewCommand;
import unnamed.NetworkXmlCommand;
import unnamed.ObjectOffCommand;
import unnamed.OnCommand;
import unnamed.CbusMemoryRequest;
import unnamed.PatchSet;
import unnamed.ProjectManager;
import unnamed.RampCommand;
import unnamed.RecallWriteCommand;

import unnamed.SceneLoader;
import unnamed.SchedulerHub;
import unnamed.SecureManagerStarter;
import unnamed.SendCommand;
import unnamed.SetParameterCommand;
import unnamed.ShowNetworkCommand;
import unnamed.ShowNetworkXmlCommand;
import unnamed.TerminateRampCommand;
import unnamed.TestResponseCommand;
import unnamed.UuidGenerator;
import unnamed.VersionInfo;

public class CGate
{
	/**
	 * Shared manager assigned partway through main. It is public and static so other code reaches
	 * it as CGate.manager, and it stays null until main reaches that step.
	 */
	public static CGateManager manager;
	/**
	 * Runnable run by the CommandServer thread that main joins at the end.
	 */
	private static CommandServer commandServer;
	/**
	 * Created in main after the command line is parsed; its only use here is recording an id when
	 * the final join is interrupted.
	 */
	private static BoundedIdQueue idQueue;
	private static InstanceLock instanceLock;

	public CGate()
	{
	}

	public static void main(String args[])
	{
		try
		{
			// Default config path, replaced by the -c value or by a single bare argument.
			String configFile = "C-GateConfig.txt";
			GlobalConfig.instance.loadDefaults();
			Boolean serverMode = false;

			// One group holds the command server, tag manager and project controller threads, and
			// is also handed to the instance lock, the manager and the scheduler.
			CGateThreadGroup rootGroup = new CGateThreadGroup("CGateThreadGroup");
			VersionInfo.checkPrereleaseExpiry();
			String minVersion = "1.4.2";
			String currentVersion = System.getProperty("java.version");
			// java.version is compared to minVersion as a string, so "1.4.2" itself exits with
			// status 3 while "1.4.2_05" passes; prerelease builds skip the check.
			if (currentVersion.compareTo(minVersion) <= 0 && !VersionInfo.isPrerelease())
			{
				System.err.println("Java Version " + minVersion + " or later required for C-Gate operation.");
				System.err.println("You must install a later version of Java to operate C-Gate.");
				System.exit(3);
			}

			Options options = new Options();
			options.addOption("h", "help", false, "prints this message");
			options.addOption("pv", "patchversion", false, "prints the patch version");
			options.addOption("s", "servermode", false, "ignores shutdown attempts");
			options.addOption("c", "config", true, "specify config file to use");
			CommandLineParser parser = new PosixParser();
			try
			{
				CommandLine line = parser.parse(options, args);
				// Help prints usage and exits with status 1 before any other option is looked at.
				if (line.hasOption("h"))
				{
					HelpFormatter formatter = new HelpFormatter();
					formatter.printHelp("java -jar [JAVA_OPTIONS] CGate.jar [OPTIONS]", options);
					System.exit(1);
				}

				// SysEvent is disabled first, and the process exit status is whatever printVersion
				// returns.
				if (line.hasOption("patchversion"))
				{
					SysEvent.setEnabled(false);
					System.exit(PatchSet.printVersion());
				}

				if (line.hasOption("servermode"))
				{
					serverMode = true;
				}

				// A config path may come from -c or from one bare argument, not both. -c plus any
				// bare argument, or two bare arguments without -c, throw ParseException so they
				// share the usage-and-exit path below; for example "-c a.txt b.txt" exits with
				// status 1.
				if (line.hasOption("config"))
				{
					configFile = line.getOptionValue("config");
					if (line.getArgs().length > 0)
					{
						throw new ParseException("");
					}
				}
				else if (line.getArgs().length == 1)
				{
					configFile = line.getArgs()[0];
				}
				else if (line.getArgs().length >= 2)
				{
					throw new ParseException("");
				}
			}
			catch (ParseException pe)
			{
				// Real parse errors and the deliberate throws above both print usage and exit with
				// status 1.
				HelpFormatter formatter = new HelpFormatter();
				formatter.printHelp("java -jar [JAVA_OPTIONS] CGate.jar [OPTIONS]", options);
				System.exit(1);
			}

			System.out.println("Brinono C-Gate(TM) " + VersionInfo.getVersion());
			new InstanceLock(rootGroup);
			// The hook runs when the JVM shuts down, including through the System.exit calls in
			// main.
			Runtime.getRuntime().addShutdownHook(new LockFileCleaner());
			idQueue = new BoundedIdQueue();
			try
			{
				// Errors returned in values are only printed; startup goes on with whatever was
				// loaded.
				CommandResult res = GlobalConfig.instance.loadFile(configFile, false, false);
				if (res.values != null)
				{
					java.util.Iterator i = res.values.iterator();
					while (i.hasNext())
					{
						String error = (String) i.next();
						System.out.println("Error in configuration file: " + error);
					}

				}
			}
			catch (ConfigFileNotFoundException cfnfe)
			{
				// A missing file is replaced by saving the current settings to the same path; if
				// that save fails the error is printed and startup still continues.
				System.out.println("Config file not found.");
				try
				{
					GlobalConfig.instance.saveFile(configFile);
					System.out.println("Created new configuration file: " + configFile);
				}
				catch (ConfigException ce)
				{
					System.err.println("Error: Could not create new configuration file: " + configFile + "(" + ce.getMessage() + ")");
				}
			}
			catch (ConfigException ce)
			{
				try
				{
					// Any other config error also saves the current settings to configFile, and a
					// failed save is reported but does not stop startup.
					System.out.println("Error in configuration file: " + ce.getMessage());
					GlobalConfig.instance.saveFile(configFile);
					System.out.println("Created new configuration file: " + configFile);
				}
				catch (ConfigException ce2)
				{
					System.err.println("Error: Could not create new configuration file: " + configFile + "(" + ce2.getMessage() + ")");
				}
			}

			// Read after the file is loaded so a configured level applies; a non-numeric value
			// makes parseInt throw, which ends main.
			int defaultLevel = Integer.parseInt(CbusMemoryRequest.getConfigValue("global-event-level", "5"));
			AppLogger.setDefaultLevel(defaultLevel);
			// The command server runs on its own thread, and main joins this same thread at the
			// end, so the main thread lives as long as it does.
			commandServer = new CommandServer(false);
			Thread commandListener = new Thread(rootGroup, commandServer, "CommandServer");
			commandListener.start();
			manager = new CGateManager();
			// serverMode and threadGroup are set on the manager before initialize() is called.
			manager.serverMode = serverMode;
			UuidGenerator.init();
			manager.threadGroup = rootGroup;
			manager.initialize();
			SecureManagerStarter.startAll();
			// Any value other than yes, compared ignoring case, turns console commands off; the
			// default is yes.
			boolean enableLocalCommands = CbusMemoryRequest.getConfigValue("console.enable-commands", "yes").equalsIgnoreCase("yes");

			// The console session reads System.in and writes System.out, and is tagged and tracked
			// like other connections.
			manager.consoleSession = new CmdSession(System.in, System.out, "e+s0c0", enableLocalCommands);
			if (manager.consoleSession != null)
			{
				manager.consoleSession.setTag("Console");
				manager.consoleSession.getMethods();
				ConnectionTracker.track(manager.consoleSession);
			}

			SysEvent.logEvent(5, 800, manager.log, "");
			if (SysEvent.getLoggingStatus() != "")
				SysEvent.logEvent(6, 807, manager.log, SysEvent.getLoggingStatus());

			// Each word maps to a handler object; get and show share one GetParameterCommand, and
			// tree and report share one ShowNetworkCommand.
			CommandDispatcher.register("ci", new CiCommand());
			CommandDispatcher.register("do", new DoCommand());
			CommandDispatcher.register("getstate", new GetStateCommand());
			CommandDispatcher.register("getstatus", new GetStatusCommand());
			CommandDispatcher.register("id", new IdCommand());
			CommandDispatcher.register("new", new NewCommand());
			CommandDispatcher.register("off", new ObjectOffCommand());
			CommandDispatcher.register("on", new OnCommand());
			CommandDispatcher.register("ramp", new RampCommand());
			CommandDispatcher.register("terminateramp", new TerminateRampCommand());
			CommandDispatcher.register("recall", new RecallCommand());
			CommandDispatcher.register("send", new SendCommand());
			CommandDispatcher.register("set", new SetParameterCommand());
			GetParameterCommand gpc = new GetParameterCommand();
			CommandDispatcher.register("get", gpc);
			CommandDispatcher.register("show", gpc);
			CommandDispatcher.register("store", new RecallWriteCommand());
			ShowNetworkCommand showNetwork = new ShowNetworkCommand();
			CommandDispatcher.register("tree", showNetwork);
			CommandDispatcher.register("report", showNetwork);
			CommandDispatcher.register("scene", new MacroCommand());
			CommandDispatcher.register("test_response", new TestResponseCommand());
			CommandDispatcher.register("treexml", new ShowNetworkXmlCommand());
			CommandDispatcher.register("treexmldetail", new NetworkXmlCommand());
			CommandDispatcher.register("debug", new DebugCommand());
			// Tags are on unless use-tags is set to something other than yes; the TagManager
			// thread joins the shared thread group.
			if (CbusMemoryRequest.getConfigValue("use-tags", "yes").equalsIgnoreCase("yes"))
			{
				manager.tagManager = new ComponentLoader();
				manager.tagThread = new Thread(manager.threadGroup, manager.tagManager, "TagManager");
				manager.tagThread.start();
			}
			manager.startServices();
			manager.startListeners();
			// ProjectManager runs on its own thread in the same group, started only after services
			// and listeners.
			manager.projectController = new ProjectManager();
			manager.projectThread = new Thread(manager.threadGroup, manager.projectController, "ProjectController");
			manager.projectThread.start();
			SchedulerHub.start(manager.threadGroup);
			// cgroups and scenes are off unless configured as yes; cgroups are read from
			// cgroups-file, default Cgroups.txt.
			if (CbusMemoryRequest.getConfigValue("use-cgroups", "no").equalsIgnoreCase("yes"))
			{
				manager.cgroups = new CGroupsConfig();
				manager.cgroups.loadFile(CbusMemoryRequest.getConfigValue("cgroups-file", "Cgroups.txt"));
			}
			if (CbusMemoryRequest.getConfigValue("use-scenes", "no").equalsIgnoreCase("yes"))
			{
				manager.scenes = new SceneLoader();
				manager.scenes.load();
			}
			// The startup event dump is on by default.
			if (CbusMemoryRequest.getConfigValue("event-file.startup-dump", "yes").equalsIgnoreCase("yes"))
				manager.dumpStartupEvents();
			System.out.println("C-Gate is running.");
			try
			{
				// Blocks until the command server thread ends; an interrupt records 900 in
				// idQueue, prints a notice, and main returns.
				commandListener.join();
			}
			catch (InterruptedException e)
			{
				idQueue.addId(900);
				System.out.println("Main thread Interrupted");
			}
			return;
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	public static void reset()
	{
	}
}

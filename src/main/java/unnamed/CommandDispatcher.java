/*
 * Maps lowercase command words to Command objects in one static table and runs a client's command
 * against it. The constructor fills the shared table with built commands and with LazyCommand
 * entries given by class name, and register lets other code add entries at any time. execute looks
 * up the word, logs it, handles login, logout and confirm itself, and otherwise runs the command.
 * Each instance remembers the last word it handled, so a following confirm can carry out a pending
 * shutdown or restart and end the process.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.EventCommand;
import com.brinono.cgate.sys.SysEvent;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class CommandDispatcher
{
    /**
     * Shared by every dispatcher instance and by register; execute only finds keys stored in
     * lowercase because it lowercases the name before lookup.
     */
    public static Hashtable commands;
    /**
     * Set after a normal run and for any unmatched word or unactionable confirm; login, logout and
     * a confirm whose run returns false leave it unchanged; only the confirm branch reads it.
     */
    private String          lastCommand = "";

    /**
     * Each new dispatcher puts every built-in word again with fresh command objects, replacing any
     * entry registered earlier under the same word but keeping entries under other words.
     */
    CommandDispatcher ()
    {
        // Initialize command table
        if (commands == null)
        {
            CommandDispatcher.commands = new Hashtable ();
        }

        commands.put ("noop", new OkCommand ());

        // quit and exit share one AckCommand instance, as do help and ?, event and events, and
        // jpython and =.
        final AckCommand ackCmd = new AckCommand ();
        commands.put ("quit", ackCmd);
        commands.put ("exit", ackCmd);
        commands.put ("confirm", new NoOpCommand ());
        commands.put ("run", new RunScriptCommand ());

        final NameLister helpCommand = new NameLister ();
        commands.put ("help", helpCommand);
        commands.put ("?", helpCommand);
        commands.put ("shutdown", new ShutdownCommand ());
        // restart gets its own ShutdownCommand; its separate word is what lastCommand records for
        // a later confirm.
        commands.put ("restart", new ShutdownCommand ());
        final EventCommand eventCommand = new EventCommand ();
        commands.put ("event", eventCommand);
        commands.put ("events", eventCommand); // alias
        commands.put ("login", new LoginCommand ());
        commands.put ("logout", new LogoutCommand ());
        commands.put ("lock", new LockCommand2 ());
        commands.put ("unlock", new UnlockCommand2 ());
        commands.put ("oid", new OidCommand ());
        commands.put ("broadcast_event", new BroadcastEventCommand ());
        commands.put ("stop", new StopCommand ());
        final PythonCommand pythonCommand = new PythonCommand ();
        commands.put ("jpython", pythonCommand);
        commands.put ("=", pythonCommand); // alias
        commands.put ("session_id", new TagCommand ());
        commands.put ("apiver", new ApiVersionCommand ());
        // LazyCommand takes a class name rather than an instance, so these commands are named here
        // only as strings.
        commands.put ("start_background_job", new LazyCommand ("unnamed.StartBackgroundJobCommand"));

        final LazyCommand pp = new LazyCommand ("com.brinono.cgate.cbus.pp.PPCommand");
        this.commands.put ("pp", pp);
        this.commands.put ("project", new LazyCommand ("com.brinono.cgate.project.ProjectCommand"));
        this.commands.put ("port", new LazyCommand ("com.brinono.cgate.cbus.port.PortCommand"));
        this.commands.put ("net", new LazyCommand ("com.brinono.cgate.cbus.net.NetCommand"));
        this.commands.put ("calculator", new LazyCommand ("com.brinono.cgate.calculator.CalculatorCommand"));
        this.commands.put ("topology", new LazyCommand ("com.brinono.cgate.cbus.topology.TopologyCommand"));
        this.commands.put ("file", new LazyCommand ("com.brinono.cgate.file.FileCommand"));
        this.commands.put ("config", new LazyCommand ("com.brinono.cgate.config.cmd.ConfigCommand"));
        this.commands.put ("access", new LazyCommand ("com.brinono.cgate.access.AccessCommand"));
        this.commands.put ("transform", new LazyCommand ("com.brinono.cgate.transform.TransformCommand"));
        this.commands.put ("label", new LazyCommand ("com.brinono.cgate.cbus.label.LabelPrimaryCommand"));
        this.commands.put ("test_spam", new LazyCommand ("com.brinono.cgate.cbus.test_spam.TestSpamCommand"));
        this.commands.put ("repository", new LazyCommand ("com.brinono.cgate.project.cmd.RepositoryCommand"));
        this.commands.put ("dali", new LazyCommand ("com.brinono.cgate.cbus.dali.DaliCommandSet"));
        this.commands.put ("programmer", new LazyCommand ("com.brinono.cgate.cbus.programmer.cmd.ProgrammerCommandSet"));
        this.commands.put ("deploy_queue", new LazyCommand ("com.brinono.cgate.cbus.deploy_queue.DeployQueueCommandSet"));
        this.commands.put ("convertunit", new LazyCommand ("com.brinono.cgate.convertunit.cmd.ConvertUnitCommand"));
        this.commands.put ("dbgetjson", new LazyCommand ("com.brinono.cgate.tag.DBGetJSONCommand"));
        this.commands.put ("log", new LazyCommand ("com.brinono.cgate.sys.LogCommand"));
        this.commands.put ("event_channel", new LazyCommand ("com.brinono.cgate.cbus.event_channel.EventChannelCommandSet"));

        // CBUS Application Commands.
        this.commands.put ("applications", new LazyCommand ("com.brinono.cgate.cbus.app.ApplicationsCommand"));
        this.commands.put ("lighting", new LazyCommand ("com.brinono.cgate.cbus.app.lighting.LightingCommand"));
        this.commands.put ("identify", new LazyCommand ("com.brinono.cgate.cbus.app.identify.IdentifyCommand"));
        this.commands.put ("trigger", new LazyCommand ("com.brinono.cgate.cbus.app.triggercontrol.TriggerCommand"));
        this.commands.put ("enable", new LazyCommand ("com.brinono.cgate.cbus.app.enablecontrol.EnableCommand"));
        this.commands.put ("clock", new LazyCommand ("com.brinono.cgate.cbus.app.clock.ClockCommand"));
        this.commands.put ("telephony", new LazyCommand ("com.brinono.cgate.cbus.app.telephony.TelephonyCommand"));
        this.commands.put ("security", new LazyCommand ("com.brinono.cgate.cbus.app.security.SecurityCommand"));
        this.commands.put ("temperature", new LazyCommand ("com.brinono.cgate.cbus.app.temperature.TemperatureCommand"));
        this.commands.put ("network", new LazyCommand ("com.brinono.cgate.cbus.app.netmanagement.NetworkCommand"));
        this.commands.put ("ereport", new LazyCommand ("com.brinono.cgate.cbus.app.ereport.ErrorReportingCommand"));
        this.commands.put ("aircon", new LazyCommand ("com.brinono.cgate.cbus.app.aircon.AirconCommand"));
        // A second put for a key replaces the earlier entry, so enable ends up mapped to this
        // object.
        this.commands.put ("enable", new LazyCommand ("com.brinono.cgate.cbus.app.enablecontrol.EnableCommand"));
        this.commands.put ("mediatransport", new LazyCommand ("com.brinono.cgate.cbus.app.mediatransport.MediaTransportCommand"));
        this.commands.put ("shortmessage", new LazyCommand ("com.brinono.cgate.cbus.app.shortmessage.ShortMessageCommand"));
        this.commands.put ("measurement", new LazyCommand ("com.brinono.cgate.cbus.app.measurement.MeasurementCommand"));
        this.commands.put ("audio", new LazyCommand ("com.brinono.cgate.cbus.app.audio.AudioCommand"));
    }

    /**
     * Returns the command's own result only for an ordinary run; every other path returns false
     * or, for a confirmed shutdown or restart, exits the JVM.
     */
    final boolean execute (final CommandContext ctx, final String cmdname, final StringTokenizer args, final CommandSession s, final boolean force, final CmdSession cs,
            final String logCmdText, final AppLogger logger)
    {
        boolean result;

        // Lowercasing makes lookup case-insensitive: "HELP", "Help" and "help" all reach the same
        // entry.
        final Command cmd = (Command) commands.get (cmdname.toLowerCase ());

        if (cmd != null)
        {
            // Every matched word is logged before any branching, including login, logout and
            // confirm.
            cmd.logCommand (logger, logCmdText, s);

            if (!cmdname.equalsIgnoreCase ("confirm"))
            {
                // The login entry must be a LoginCommand because of the cast below; it bypasses
                // run, and lastCommand is not updated.
                if (cmdname.equalsIgnoreCase ("login"))
                {
                    ((LoginCommand) cmd).login (ctx, args, s, cs);
                    return false;
                }

                if (cmdname.equalsIgnoreCase ("logout"))
                {
                    // Reset the session context and report its access level
                    cs.initSession ();
                    // The session id is read after initSession, so the 211 reply names the access
                    // level the reset session now holds.
                    s.setPendingResponse (211, AccessLevel.nameOf (cs.session.id));
                    return false;
                }

                result = cmd.run (ctx, args, s);
                this.lastCommand = cmdname.toLowerCase ();
                return result;
            }
            else
            {
                // A confirm only acts on a preceding shutdown or restart

                if (!this.lastCommand.equalsIgnoreCase ("shutdown") && !this.lastCommand.equalsIgnoreCase ("restart"))
                {
                }
                else
                {
                    // The confirm command runs with the pending word as its only token; a false
                    // result leaves lastCommand as it was, so a later confirm can try again.
                    result = cmd.run (ctx, new StringTokenizer (this.lastCommand), s);
                    if (result == false)
                        return false;

                    // Exit code 0 for shutdown and 126 for restart, with reply 205 and event 802
                    // for restart, or reply 206 and event 801 for shutdown.
                    int retVal = 0;
                    if (this.lastCommand.equalsIgnoreCase ("restart"))
                    {
                        s.setPendingResponse (205, null);
                        SysEvent.logCode (802);
                        retVal = 126;
                    }
                    else
                    {
                        s.setPendingResponse (206, null);
                        SysEvent.logCode (801);
                    }

                    // Network states are reported and the command finished before System.exit,
                    // which ends the process and never returns.
                    ProjectManager.reportNetworkStates ((CommandSession) null);
                    s.finishCommand ();
                    System.exit (retVal);
                }
            }
        }

        // Unknown words and a confirm with no pending shutdown or restart land here: the word is
        // remembered and a 400 reply queued, so an unknown word after shutdown cancels the pending
        // confirm.
        this.lastCommand = cmdname.toLowerCase ();
        s.setPendingResponse (400, null);

        return false;
    }

    /**
     * Null names or commands are ignored; the table is created if no dispatcher has been built
     * yet, and the name is stored as given, so it must be lowercase for execute to find it.
     */
    public static void register (final String string, final Command cmd)
    {
        if (string != null && cmd != null)
        {
            if (commands == null)
                commands = new Hashtable ();
            commands.put (string, cmd);
        }
    }
}

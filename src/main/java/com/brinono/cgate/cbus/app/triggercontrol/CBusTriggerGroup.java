/*
 * Represents one trigger group, which records actions seen on the network and sends trigger
 * events, min, max and indicator-kill commands for its address. The application decodes incoming
 * SALs and passes them to handleAction, which stores the level, sets the state and logs the
 * change. Outgoing requests come through the exposed methods registered in the constructor. Each
 * builds one of the queued command classes, binds and configures it with the application's unit
 * address and this group's address, sends it, and reports any failure back to the application.
 * Sends go out only while the group is in state 3, unless sendEvent is forced.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CommandResult;
import unnamed.DefaultApplication;
import unnamed.ExposedMethod;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;

public class CBusTriggerGroup extends SecurityZone {



    /* ================================ construction ================================ */
    public CBusTriggerGroup(int address, DefaultApplication app)
    {
        super(address, app);
        // triggerEventMethod has a field initializer, which runs before this constructor body, so
        // it is already built here; indicatorKillMethod is created on the next line.
        this.methods.register(triggerEventMethod);
        this.indicatorKillMethod=new ExposedMethod("TriggerIndicatorKill", "Send an indicator kill to this trigger group", 3, new TriggerIndicatorKillMethodExposer());
        this.methods.register(indicatorKillMethod);
        // the TRIGGER max and min words invoke these
        this.methods.register(new ExposedMethod("TriggerMax", "Send a trigger max to this trigger group", 3, new ParameterHandler() {
            @Override
            public final CommandResult parseArgs(StringTokenizer params, Address auth)
            {
                return new CommandResult(sendMax(auth.getConnection()));
            }
        }));
        this.methods.register(new ExposedMethod("TriggerMin", "Send a trigger min to this trigger group", 3, new ParameterHandler() {
            @Override
            public final CommandResult parseArgs(StringTokenizer params, Address auth)
            {
                return new CommandResult(sendMin(auth.getConnection()));
            }
        }));
        this.log.setIndexedName(address, app, false);
    }


    public final void handleAction(int commandHex, int command, int sourceUnit, CBusConnection connection)
    {
        String logAction;
        String logValue="";
        boolean eventMayCauseLightness=false;
        // The level is stored before the log action is chosen. matchResponse passes 0 for min, 255
        // for max and the action byte for a trigger event.
        setLevel(command);
        setState(3);
        //determine what commands and parameters to log
        if (commandHex==0x01)
        {
            logAction="min";
            logValue="";
        }
        else if (commandHex==0x79)
        {
            logAction="max";
            logValue="";
        }
        else if (commandHex==9)
        {
            logAction="indicatorkill";
            logValue="";
        }
        else if ((commandHex&0x07)==2)
        {
            // Only trigger events set eventMayCauseLightness and log their action value; min, max
            // and indicator kill log an empty value.
            logAction="event";
            eventMayCauseLightness=true;
            logValue=Integer.toString(command);
        }
        else
        {
            logAction="unknown";
            logValue=Integer.toString(command);
        }
        LoadChangeLog.logChange(eventMayCauseLightness,application.getName(),logAction,log,logValue,sourceUnit,connection);
        String message=logAction+" action="+Integer.toString(command)+" sourceUnit="+Integer.toString(sourceUnit);
        if (connection!=null)
            message=message+connection.describeIds();
        debug(message);

    }

    private boolean sendMax(CBusConnection connection)
    {
        // Refuses without sending unless the group is in state 3. A failed send is passed to
        // application.handleEvent and logged, and its false becomes the result of the TriggerMax
        // method.
        if (!isInState(3))
            return false;
        CBusTriggerMaxCommand command=new CBusTriggerMaxCommand(connection);
        command.bind(resolveEntity(connection),application.getNetwork());
        command.configure(application.unitAddress,address);
        try
        {
            command.send();
            return true;
        }
        catch (CBusCommandException e)
        {
            application.handleEvent(e.getMessage(),connection);
            e.log();
            return false;
        }
    }

    private boolean sendMin(CBusConnection connection)
    {
        // Same rules as sendMax, using the min command.
        if (!isInState(3))
            return false;
        CBusTriggerMinCommand command=new CBusTriggerMinCommand(connection);
        command.bind(resolveEntity(connection),application.getNetwork());
        command.configure(application.unitAddress,address);
        try {
            command.send();
        } catch (CBusCommandException e)
        {
            application.handleEvent(e.getMessage(),connection);
            e.log();
            return false;
        }
        return true;
    }

    public final boolean sendEvent(int levelCode,boolean force, CBusConnection connection)
    {
        // force lets the event go out whatever the state. On failure the error goes to handleEvent
        // but, unlike the other senders here, is not written out through e.log().
        if (!isInState(3) && !force)
            return false;
        CBusTriggerEventCommand command=new CBusTriggerEventCommand(connection);
        command.bind(resolveEntity(connection),application.getNetwork());
        command.configure(application.unitAddress,address,levelCode);
        try {
            command.send();
        } catch (CBusCommandException e)
        {
            application.handleEvent(e.getMessage(),connection);
            return false;
        }
        return true;
    }

    public final boolean sendIndicatorKill(CBusConnection connection)
    {
        // Same state check and error handling as sendMax, using the indicator-kill command.
        if (!isInState(3))
            return false;
        CBusTriggerIndicatorKillCommand command=new CBusTriggerIndicatorKillCommand(connection);
        command.bind(resolveEntity(connection),application.getNetwork());
        command.configure(application.unitAddress,address);
        try
        {
            command.send();
        }
        catch (CBusCommandException e)
        {
            application.handleEvent(e.getMessage(),connection);
            e.log();
            return false;
        }
        return true;
    }

    int parseAction(StringTokenizer params) throws MethodParameterException
    {
        // Reads one word as the action level. A number is parsed by parseLevel; anything else is
        // looked up as a tag for this group's path in the network's project. A missing word or a
        // missing network is rejected. When the network has no project, the word is not looked up
        // and 0 is returned.
        if (!params.hasMoreTokens())
            throw new MethodParameterException("Action selector missing");
        int level=0;
        String word=params.nextToken();
        try   //look for a numeric value
        {
            level=AddressParser.parseLevel(word);
        }
        catch (NumberFormatException e)  //otherwise look for a tag.
        {
            NetworkNode net=application.getNetwork();
            if (net == null)
                throw new MethodParameterException("Bad value for action selector");
            Project project=net.getProject();
            if (project!=null)
            {
                try
                {

                    level=project.getTagLevel(word, log.getPath());
                }
                catch (NumberFormatException e1)
                {
                    throw new MethodParameterException("Bad value for action selector");
                }
            }
        }
        return level;
    }

    class TriggerEventMethodExposer extends ParameterHandler {
        @Override
        public final CommandResult parseArgs(StringTokenizer params, Address auth) throws MethodParameterException
        {
            // The level is read first, then an optional force word, matching the order in which
            // TriggerEventCommand writes them.
            int level=parseAction(params);
            boolean force=AddressParser.nextIsForce(params);
            return new CommandResult(sendEvent(level, force,auth.getConnection()));
        }
    }

    class TriggerIndicatorKillMethodExposer extends ParameterHandler {
        @Override
        public final CommandResult parseArgs(StringTokenizer params, Address auth)
        {
            return new CommandResult(sendIndicatorKill(auth.getConnection()));
        }
    }

    /* ================================ method ================================ */
    private ExposedMethod triggerEventMethod = new ExposedMethod("TriggerEvent", "Send a trigger event to this trigger group", 3, new TriggerEventMethodExposer());



    private ExposedMethod indicatorKillMethod;






}

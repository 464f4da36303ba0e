/*
 * Represents a programmable unit that keeps its two application numbers and a block of settings
 * text in step with the device through recall commands. The extra-data read and verification both
 * reload the applications. readExtra also fetches 44 settings values and joins them into the
 * comma-separated text shown by the WidgetGroups state. The unit also offers address reassignment
 * and a FactoryDefault method that sends a control message through the unit's controller.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.Category;
import unnamed.CommandResult;
import unnamed.Controllable;
import unnamed.ControlCommand;
import unnamed.ErrorCallback;
import unnamed.ExposedMethod;
import unnamed.ParameterHandler;
import unnamed.Queryable;
import unnamed.RecallCommand;
import unnamed.TextState;
import unnamed.TrivialCommand;

/*<p/>
 * The eDLT unit
 */
public class CBusEdlt extends CBusOEMUnit
        implements Controllable, Queryable {
    public CBusEdlt(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount) {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        this.attributes.add(this.widgetGroups);
        this.factoryDefault = new ExposedMethod("FactoryDefault", "Reset the eDLT unit to factory default.", 5, new FactoryDefaultMethodExposer());
        this.methods.register(this.factoryDefault);
        // These applications stay in place until a recall returns a non-null reply.
        this.applications = new int[]{56, 255};
        resetChangeState();
    }

    public static int getPPPageCountOverride() {
        return 34;
    }

    /**
     * All three reads are attempted because of &=, but only the parent read and the applications
     * decide the result.
     */
    @Override
    protected final boolean readExtra(Category controller) {
        boolean result = true;
        result &= super.readExtra(controller);
        result &= loadApplications(controller);
        // The settings text does not affect the result
        loadSettingsText(controller);
        return result;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Makes one attempt with a timeout override of 2000 and no retries. The reply to 251, 9 must
     * be exactly nine values, which onDataReceived then takes in. A send failure, no reply or a
     * different length returns false.
     */
    @Override
    public final boolean reassignAddress(Category controller) {
        TrivialCommand command = new TrivialCommand();
        command.setSession(controller);
        command.setNetwork(this.network);
        command.disableWaitReply(false);
        command.setTimeoutOverride(2000);
        command.setRetryOverride(0);
        try {
            command.configure(this.address, 251, 9);
            command.send();
        } catch (CBusCommandException ex) {
            return false;
        }
        int[] data = command.getResponseBytes(251, 9);
        if (data == null)
        {
            return false;
        }
        if (data.length != 9)
        {
            return false;
        }
        onDataReceived(data);
        return true;
    }

    @Override
    public final boolean verifyUnitState(Category controller) {
        boolean result = true;
        result &= super.verifyUnitState(controller);
        result &= loadApplications(controller);
        return result;
    }

    /**
     * Always reports success; the log line shows the applications held after the reload attempt,
     * which may still be the previous values.
     */
    @Override
    protected final boolean readApplicationIds(Category controller) {
        loadApplications(controller);
        SysEvent.logEvent(8, 736, this.log, "applications:" + Integer.toString(this.applications[0]) + "," + Integer.toString(applications[1]));
        return true;
    }

    /**
     * The passed array is not used: the applications are reloaded from the unit, and manuallySet
     * is raised.
     */
    @Override
    public final void setApplications(int[] apps) {
        SysEvent.logEvent(9, 999, this.log, "SETAPPLICATION() INTERCEP" +
                "" +
                "TED");
        loadApplications(getUnitKey());
        this.manuallySet = true;
    }

    /**
     * A missing reply or a command failure keeps the current applications, and the method returns
     * true either way.
     */
    private boolean loadApplications(Category controller) {
        RecallCommand cmd = new RecallCommand();
        cmd.bind(controller, this.network);
        try {
            cmd.recall(controller, getUnitAddress(), 16, 2, 2, true);
            int[] values = cmd.getResponseBytes(0, 2);
            if (values != null)
                this.applications = values;
        } catch (CBusCommandException ex) {
        }
        return true;
    }

    /**
     * Makes one attempt with a timeout override of 3000 and no retries. The 44 values are joined
     * with commas in order, so a reply starting 1, 0, 7 becomes "1,0,7,..."; on any failure
     * settings keeps its previous text.
     */
    private boolean loadSettingsText(Category controller) {
        RecallCommand cmd = new RecallCommand();
        cmd.setSession(controller);
        cmd.setNetwork(this.network);
        cmd.disableWaitReply(false);
        cmd.setTimeoutOverride(3000);
        cmd.setRetryOverride(0);
        try {
            cmd.requestRecall(this.address, 250, 44);
        } catch (CBusCommandException ex) {

            return false;
        }
        int[] data = new int[44];
        int[] reply = cmd.getResponseBytes(0, 44);
        if (reply == null || reply.length < data.length) {
            return false;
        }
        // Copies exactly 44 values; a missing or shorter reply is rejected above.
        System.arraycopy(reply, 0, data, 0, data.length);

        String settingStr = "";
        for (int i = 0; i < data.length; i++) {
            settingStr = settingStr + data[i];
            if (i != data.length - 1) {
                settingStr = settingStr + ",";
            }
        }


        this.settings = settingStr;


        return true;
    }

    /**
     * Null until loadSettingsText first succeeds; WidgetGroups copies it on each refresh.
     */
    String settings;

    TextState widgetGroups = new TextState("WidgetGroups", "List of groups used by eDLT Widget 6 to Widget 21", 2, 8, new ParameterHandler() {
        public final void refreshValue() {
            CBusEdlt.this.widgetGroups.value = CBusEdlt.this.settings;
        }
    }, "");

    private ExposedMethod factoryDefault;

    /**
     * Resolves the controller from the caller's error sink, then sends the two-value control
     * message; only a CBusCommandException yields false.
     */
    boolean resetToFactory(ErrorCallback errors) {
        Category controller = resolveEntity(errors);
        ControlCommand cmd = new ControlCommand();
        cmd.bind(controller, this.network);
        try {
            int[] values = {178, 178};
            cmd.sendControl(getUnitAddress(), values);
        } catch (CBusCommandException ex) {
            return false;
        }
        return true;
    }

    /**
     * Ignores the tokenizer and passes the address straight to resetToFactory as its error sink,
     * wrapping the outcome in a CommandResult.
     */
    class FactoryDefaultMethodExposer extends ParameterHandler {
        @Override
        public final CommandResult parseArgs(StringTokenizer tokenizer, Address address) {
            return new CommandResult(resetToFactory(address));
        }
    }
}

/*
 * Holds one temperature group: its last received value in quarter degrees, exposed as the
 * Temperature text state, plus the sending of new values. broadcastTemperature records a value
 * arriving from the network and marks the group state 3. setTemperature needs state 3 unless
 * forced. It converts Celsius to a code and sends it through CBusTemperatureBroadcastCommand
 * without changing the stored value.
 */
package com.brinono.cgate.cbus.app.temperature;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.CBusConnection;
import unnamed.DefaultApplication;
import unnamed.LoadChangeLog;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class TemperatureGroup extends SecurityZone {
    TextState temperatureTag;
    /**
     * Only broadcastTemperature writes this field. The Temperature state formats it on refresh.
     */
    int rawTemperature = 0;

    public TemperatureGroup(int entityCode, DefaultApplication ownerApp) {
        super(entityCode, ownerApp);
        this.temperatureTag = new TextState("Temperature", "The current temperature for this temperature group", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                TextState _state = TemperatureGroup.this.temperatureTag;
                int _tempCode = TemperatureGroup.this.rawTemperature;
                _state.value = TemperatureGroup.formatTemperature(_tempCode);
            }
        }, "");
        this.attributes.addAttribute(this.temperatureTag);
        this.log.setIndexedName(entityCode, ownerApp, false);
    }

    /**
     * Code 86 is shown as "21.5". Connection ids are appended to the debug line only when conn is
     * not null.
     */
    public final void broadcastTemperature(int temperatureCode, int src, CBusConnection conn) {
        this.setLevel(temperatureCode);
        this.setState(3);
        this.rawTemperature = temperatureCode;
        String _action = "broadcast";
        String _valueStr = formatTemperature(temperatureCode);
        LoadChangeLog.logChange(true, this.application.getName(), _action, this.log, _valueStr, src, conn);
        String logStr = _action + " " + _valueStr + " sourceUnit=" + Integer.toString(src);
        if (conn != null) {
            logStr = logStr + conn.describeIds();
        }

        this.debug(logStr);
    }

    // the raw value is in quarter degrees celsius
    static String formatTemperature(int tempCode) {
        return Double.toString((double) tempCode / 4.0D);
    }

    public final void setTemperature(String temperatureChars, CBusConnection connection, boolean forceSend) throws MethodException {
        int tempCode;
        if (!this.isInState(3) && !forceSend) {
            throw new MethodException("Object not in OK state");
        } else {
            try {
                // Scaling followed by the int cast truncates toward zero, so "21.6" gives 86.4 and
                // code 86. Codes outside 0..255 are rejected as a MethodParameterException, the
                // same as any unparsable number.
                double temp = Double.parseDouble(temperatureChars) * 4.0D;
                tempCode = (int) temp;
                if (tempCode < 0 || tempCode > 255) {
                    throw new NumberFormatException("Temperature out of range");
                }
            } catch (NumberFormatException e) {
                throw new MethodParameterException("Bad Temperature: " + e.getMessage());
            }

            CBusTemperatureBroadcastCommand tempCommand = new CBusTemperatureBroadcastCommand(connection);
            // The command is bound to the entity resolved from the connection and to the network
            // before buildCommand fills its bytes. A send failure is rethrown as a
            // MethodException.
            tempCommand.bind(this.resolveEntity(connection), this.application.getNetwork());
            tempCommand.buildCommand(this.application.unitAddress, this.address, tempCode);

            try {
                tempCommand.send();
            } catch (CBusCommandException e) {
                throw new MethodException("command failed: " + e.getMessage());
            }
        }
    }
}

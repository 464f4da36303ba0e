package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.ParameterHandler;
import unnamed.TextState;

/**
 * An output terminal of a DSI dimmer: besides the DIN terminal's values it shows the DSI status
 * of its channel (OK, LampFault, CurrentLimit), as the unit last reported it.
 */
public class DSITerminal extends CBusDinProTerminal
{
    /** the channel status as reported (0..3), -1 until reported */
    int dsiChannelStatus = -1;

    static final int DSI_STAT_MIN = 0;
    static final int DSI_STAT_MAX = 3;

    /** indexed by the status value; status 1 (other) shows as "Unknown" */
    static String[] dsiChannelStatusString = {"OK", "Unknown", "LampFault", "CurrentLimit"};

    TextState dsiChannelStatusSetting;

    public DSITerminal(CBusUnit unit, int index)
    {
        super(unit, index);
        dsiChannelStatusSetting = new TextState("DSIChannelStatus", "DSI Status for this Channel", 2, 8,
                new ParameterHandler()
                {
                    public final void refreshValue()
                    {
                        dsiChannelStatusSetting.value = getStatusString();
                    }
                }, "Unknown");
        attributes.add(dsiChannelStatusSetting);
    }

    /** sets the channel status the unit reported */
    public final void setDsiChannelStatus(int status)
    {
        dsiChannelStatus = status;
    }

    private String getStatusString()
    {
        if (dsiChannelStatus < DSI_STAT_MIN || dsiChannelStatus > DSI_STAT_MAX)
            return "Unknown";
        return dsiChannelStatusString[dsiChannelStatus];
    }
}

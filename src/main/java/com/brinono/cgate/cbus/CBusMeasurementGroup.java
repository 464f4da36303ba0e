/*
 * Holds the latest measurement advice for one group address instead of a lighting level.
 * measurementAdvice stores six values in plain fields. Each exposed IntegerParameter copies its
 * matching field into its value in beforeGet, so a query always reports the latest stored value.
 * Every field reads -1 until the first advice arrives. Level control is switched off: on, off and
 * ramp refuse, setArea always clears the area flag, and getLevel just reports targetLevel.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;

public class CBusMeasurementGroup extends CBusGroup {
    // Latest measurement advice values
    int deviceID;
    int channelID;
    int units;
    int multiplier;
    int msb;
    int lsb;
    
    // Exposed parameters
    IntegerParameter DeviceID;
    IntegerParameter ChannelID;
    IntegerParameter MeasurementUnits;
    IntegerParameter Multiplier;
    IntegerParameter Msb;
    IntegerParameter Lsb;
    
    public CBusMeasurementGroup(int addr, CBusApplication app) {
        super(addr, app);

        deviceID   = -1;
        channelID  = -1;
        units      = -1;
        multiplier = -1;
        msb        = -1;
        lsb        = -1;
        
        // The parameter is never written by measurementAdvice; beforeGet pulls the current field
        // value at query time, so the two can never disagree.
        DeviceID = new IntegerParameter (
            "DeviceID", "The measurement Device ID",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    DeviceID.value = deviceID;
                }
            },
            -1, 0, 255);
        pset.add(DeviceID);
        
        ChannelID = new IntegerParameter (
            "ChannelID", "The measurement Channel ID",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    ChannelID.value = channelID;
                }
            },
            -1, 0, 255);
        pset.add(ChannelID);
        
        MeasurementUnits = new IntegerParameter (
            "MeasurementUnits", "The measurement units",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    MeasurementUnits.value = units;
                }
            },
            -1, 0, 255);
        pset.add(MeasurementUnits);
        
        Multiplier = new IntegerParameter (
            "Multiplier", "The measurement multiplier",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    Multiplier.value = multiplier;
                }
            },
            -1, 0, 255);
        pset.add(Multiplier);
        
        Msb = new IntegerParameter (
            "Msb", "The measurement msb",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    Msb.value = msb;
                }
            },
            -1, 0, 255);
        pset.add(Msb);
        
        Lsb = new IntegerParameter (
            "Lsb", "The measurement lsb",
            2, 3,
            new Exposer() {
                public void beforeGet() {
                    Lsb.value = lsb;
                }
            },
            -1, 0, 255);
        pset.add(Lsb);
        
        // Registration happens only after all six parameters are in pset. The old-style address is
        // the network name, a dot and the group number, so network "254" with address 5 gives
        // "254.5"; it is set only when old addressing is enabled and the application is the
        // default one.
        sig.addMe(addr, app, false);
       
        // Register old style address
        if(ObjectSignature.useOldAddressing() && app.isDefaultApplication())
            sig.setOldAddress(app.cbus.getNetworkName()+"."+Integer.toString(addr));
    }
    
    /**
     * calculateLevel copies targetLevel into currentLevel, so the result is always the last target
     * and no ramp progress is tracked.
     */
    public int getLevel() {
        calculateLevel();
        return currentLevel;
    }
    
    private void calculateLevel() {
        currentLevel = targetLevel;
    }
    
    /**
     * The argument is ignored, so a measurement group can never become an area group.
     */
    public void setArea(boolean isSet) {
        area = false;
    }
    
    /**
     * on, off and ramp all return false without sending anything, because measurement groups have
     * no level to drive.
     */
    public boolean on() {
        return false;
    }
    
    public boolean off() {
        return false;
    }
    
    public boolean ramp(int level, int rate) {
        return false;
    }

    /**
     * All six values are overwritten together with no range check, so the parameters report
     * exactly what the advice carried.
     */
    public void measurementAdvice(
        int deviceID, int channelID, int units, int multiplier,
        int msb, int lsb)
    {
        this.deviceID   = deviceID;
        this.channelID  = channelID;
        this.units      = units;
        this.multiplier = multiplier;
        this.msb        = msb;
        this.lsb        = lsb;
    }
}

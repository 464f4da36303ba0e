/*
 * A relay unit type that adds one boolean attribute, MainsPresentPermanent, to those of its
 * parent, starting as false. The attribute's refresh task does not read the unit; it only marks
 * the attribute enabled and leaves its value as it was.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.BooleanParameter;
import unnamed.Task;

public class CBusShutterRelayUnit extends CBusDinProRelayUnit
{

	public CBusShutterRelayUnit(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
	{
		super(network, address, name, version, unitClass, unitRevision, levelCount);
		mainsPresentPermanent = new BooleanParameter("MainsPresentPermanent", "Flag indicating that the unit has the MainsPresent value permanently true", 2, 8, new CBusShutterRelayUnit$1(this), false);
		attributes.add(mainsPresentPermanent);
	}

	private CBusShutterRelayUnit(int address, CBusNetwork network, int terminalCount, String name)
	{
		super(address, network, terminalCount, name);
		mainsPresentPermanent = new BooleanParameter("MainsPresentPermanent", "Flag indicating that the unit has the MainsPresent value permanently true", 2, 8, new CBusShutterRelayUnit$1(this), false);
		attributes.add(mainsPresentPermanent);
	}

	BooleanParameter mainsPresentPermanent;

    static class CBusShutterRelayUnit$1 extends Task {

        private CBusShutterRelayUnit unit;

        CBusShutterRelayUnit$1(CBusShutterRelayUnit unit)
        {
             this.unit = unit;

        }

        @Override
        public final void refreshValue()
        {
           // Every refresh sets enabled to true, so the attribute counts as enabled from its first
           // refresh on, whatever its value.
           this.unit.mainsPresentPermanent.enabled = true;
        }
    }
}

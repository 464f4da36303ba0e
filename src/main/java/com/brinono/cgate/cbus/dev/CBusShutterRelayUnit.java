package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.BooleanParameter;
import unnamed.Task;

/**
 * A DIN relay unit that adds a MainsPresentPermanent flag, false by default.
 */
public class CBusShutterRelayUnit extends CBusDinProRelayUnit
{

	public CBusShutterRelayUnit(CBusNetwork cbusnetwork, int i, String s, String s1, int j, int k, int l)
	{
		super(cbusnetwork, i, s, s1, j, k, l);
		mainsPresentPermanent = new BooleanParameter("MainsPresentPermanent", "Flag indicating that the unit has the MainsPresent value permanently true", 2, 8, new CBusShutterRelayUnit$1(this), false);
		attributes.add(mainsPresentPermanent);
	}

	private CBusShutterRelayUnit(int i, CBusNetwork cbusnetwork, int j, String s)
	{
		super(i, cbusnetwork, j, s);
		mainsPresentPermanent = new BooleanParameter("MainsPresentPermanent", "Flag indicating that the unit has the MainsPresent value permanently true", 2, 8, new CBusShutterRelayUnit$1(this), false);
		attributes.add(mainsPresentPermanent);
	}

	BooleanParameter mainsPresentPermanent;

    static class CBusShutterRelayUnit$1 extends Task {

        private CBusShutterRelayUnit unit;

        CBusShutterRelayUnit$1(CBusShutterRelayUnit cbusshutterrelayunit)
        {
             unit = cbusshutterrelayunit;

        }

        @Override
        public final void initialize()
        {
           // Initializing the parameter enables it; its value is not touched here.
           this.unit.mainsPresentPermanent.enabled = true;
        }
    }
}

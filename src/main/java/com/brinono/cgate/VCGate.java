/*
 * Runs a CGatePanel on its own thread, then CGate.main with the same arguments on this thread.
 */
package com.brinono.cgate;

import com.brinono.cgate.panel.CGatePanel;

public class VCGate
{
	public static void main(String[] args)
	{
		CGatePanel panel = new CGatePanel();
		Thread panelThread = new Thread(panel, "C-Gate Panel");
		panelThread.start();
		CGate.main(args);
	}

}

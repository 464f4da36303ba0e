package com.brinono.cgate;

import com.brinono.cgate.panel.CGatePanel;

/**
 * VCGate
 * A visual derivative of cgate (implemented via CGate's own 'main'). VCGate is the
 * main class for running C-Gate with the visual control panel.
 */
public class VCGate {

    // Standard main entry point.
    public static void main(String args[]){
        // Create CGatePanel and start the UI
        CGatePanel panel = new CGatePanel();
        // The panel runs on its own thread, because CGate.main blocks until the command interface
        // ends.
        Thread panelThread = new Thread( panel, "C-Gate Panel");
        panelThread.start();

        // CGate will take care of matters till someone says it's finished!
        CGate.main( args );
    }
}

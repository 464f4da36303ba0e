package com.brinono.cgate;

/**
 * CGateMainThread
 * Form a threadable equivalent to CGate's main.  Allows use from 'C-Gate Panel'
 * method.
 */
public class CGateMainThread extends Thread {
    /**
     * Passed unchanged to CGate.main, so the same argument rules apply.
     */
    String args[];                      // String [] arguments
    CGate cGate;                        // The instantiation of CGate!

    /**
     * Constructor - needs a 'driver'
     * @param args command line arguments
     */
    public CGateMainThread(String args[]){
        // CGate has only static members, so this instance holds no state of its own.
        this.args = args;
        // Create CGate
        cGate = new CGate();
    }

    /**
     * Actual start 'driver' for the thread
     */
    public void run() {
        // CGate main loop
        CGate.main( args );
    }


    /** 
     * Force this CGate down (irrevocable!).
     * DANGER: This uses Thread-related calls which are deprecated.
     */
    public void stopCGate() {
        // Stops whatever threads CGate has recorded; if none were recorded, this does nothing.
        CGate.stop();
    }
}

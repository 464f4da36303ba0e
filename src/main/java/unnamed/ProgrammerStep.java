/*
 * Work that a ProgrammerInstruction runs repeatedly; its time estimate defaults to one second.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public interface ProgrammerStep {

    void reset();

    void runStep(ProgrammerInstruction instruction) throws CBusCommandException;

    default long estimateDuration() {
        return 1000L;
    }
}

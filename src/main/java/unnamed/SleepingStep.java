/*
 * A three-phase step that sleeps one second on each runStep call, moving its phase from 0 to 3 and
 * finishing the instruction after the third call. It writes entry and exit lines to standard
 * output.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

final class SleepingStep implements ProgrammerStep {

    @Override
    public void reset() {
        phase.set(0);
    }

    @Override
    public void runStep(
            ProgrammerInstruction instruction
    ) {

        System.out.println("innerRunStep: " + label);

        // A phase of 3 or more matches no case, so calls after finishing only print.
        switch (phase.get()) {
            case 0:
                enterPhase0();
				break;
            case 1:
                enterPhase1();
				break;
            case 2:
                enterPhase2(instruction);
				break;
        }

        System.out.println("exitInnerRunStep: " + label);

    }

	private void enterPhase0() {
		System.out.println("==enter0: " + label);

		try {
			// Interruption is swallowed, so the phase advances even if the sleep is cut short.
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {
		}

		phase.set(1);
	}

	private void enterPhase1() {
		System.out.println("==enter1: " + label);

		try {
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {
		}

		phase.set(2);
	}

	private void enterPhase2(final ProgrammerInstruction instruction) {
		System.out.println("==enter2: " + label);

		try {
			Thread.sleep(1000);
		}
		catch (InterruptedException e) {
		}

		phase.set(3);
		instruction.finish();
	}

	@Override
	public long estimateDuration() {
		// remaining phases, one second each
		long phaseInR = 3 - phase.get();

		// Phase 1 gives (3 - 1) * 1000 = 2000 ms, and phase 3 gives 0.
		return phaseInR * 1000L;
	}

	private StepFactory factory;
	private String label;
	private AtomicInteger phase;

	/**
	 * The factory argument is not stored.
	 */
	SleepingStep(StepFactory factory, String label) {
		this.label = label;
		this.phase = new AtomicInteger(0);
	}
}

/*
 * Creates priority-0 ProgrammerInstructions, each wrapping a new SleepingStep labelled with the
 * given name. Ids come from the IdSupplier given at construction, so every instruction built here
 * draws the next id from it.
 */
package unnamed;

public final class StepFactory {

    private IdSupplier idSource;

    public ProgrammerInstruction createStep(String name) {

        SleepingStep step = new SleepingStep(this, name);

        return new ProgrammerInstruction(
                this.idSource.nextId(),
                0,
                step
        );
    }

    public ProgrammerInstruction createStepWithId(int id, String name) {

        SleepingStep step = new SleepingStep(this, name);

        return new ProgrammerInstruction(
                this.idSource.nextId(),
                0,
                step
        );

    }

    public StepFactory(IdSupplier idSource) {
        this.idSource = idSource;
    }
}

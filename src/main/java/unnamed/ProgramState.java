/*
 * Holds a programming run's address range, byte count, block index and verified flag (initially
 * false).
 */
package unnamed;

final class ProgramState {

    int startAddress;
    int endAddress;
    int byteCount;
    int blockIndex;
    boolean verified = false;

    private UnitProgrammer programmer;

    ProgramState(UnitProgrammer programmer) {

    }
}

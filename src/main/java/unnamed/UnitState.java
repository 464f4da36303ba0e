/*
 * Package-private per-unit record of counters, flags and byte fields, all starting zero, false or
 * null.
 */
package unnamed;

final class UnitState {
    
    UnitState(UnitProgrammer owner) {
    }
    
    byte retries = 0;
    byte errors = 0;
    private UnitProgrammer owner;
    boolean enabled = false;
    boolean ready = false;
    byte originX;
    byte originY;
    byte flags;
    byte mode;
}

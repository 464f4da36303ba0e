/*
 * Class with no state and a single public no-argument constructor.
 */
package unnamed;

class EmptyHolder {
    public EmptyHolder() {
    }
}

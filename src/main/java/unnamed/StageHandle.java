/*
 * Subclass of HostBinding whose private constructor passes a port and index up.
 */
package unnamed;

public final class StageHandle extends HostBinding {

    private StageHandle(SerialPort2 port, int index) {
        super(port, index);
    }
}

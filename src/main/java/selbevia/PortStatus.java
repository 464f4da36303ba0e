/*
 * Empty base type for port line state; SerialPortStatus adds the serial modem lines.
 */
package selbevia;

class PortStatus {

}

/*
 * Empty base type for port settings; SerialPortParams extends it with serial fields.
 */
package selbevia;

class PortParams {

}

/*
 * Records the RTS, CTS, DTR, DSR and DCD modem lines as public flags that all start off; toString
 * labels RTS and DTR as outputs and the rest as inputs. SerialPort.setStatus hands an instance to
 * the driver.
 */
package selbevia;

// serial port modem control and status lines.

public class SerialPortStatus extends PortStatus implements Cloneable {

public boolean RTS;
public boolean CTS;
public boolean DTR;
public boolean DSR;
public boolean DCD=false;

public SerialPortStatus() {
	DSR=false;
	DTR=false;
	CTS=false;
	RTS=false;
	}
	
public String toString() {
    return "RTS Out="+(RTS?"On":"Off")+", CTS In="+(CTS?"On":"Off")+
      ", DTR Out="+(DTR?"On":"Off")+", DSR In="+(DSR?"On":"Off")+
      ", DCD In="+(DCD?"On":"Off");
  }

  public Object clone() {
    try {
      return (super.clone());
    } catch (CloneNotSupportedException e) {
      System.out.println("SerialPortStatus: "+e);
      return null;
      }
    }

}

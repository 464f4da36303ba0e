/*
 * Reads and writes a unit's learn-enable setting, which the unit stores inverted as the bit with
 * mask 8 of parameter 62. refreshValue sends a request for that one parameter, reads it back
 * through the unit, and sets learnEnableProp.enabled when the bit is clear. commitValue passes the
 * negation of enabled to setBitAndVerify. A send error, a null read or a false verify result each
 * surface as ParameterOperationFailedException.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class CBusUnitParameters extends ParameterHandler {

	private CBusUnit unit;

	public CBusUnitParameters(CBusUnit cbusUnit) {
		this.unit = cbusUnit;
	}

	//--------------------------------------------------------------------------------
	//
	//  Read the learn-enable flag from the unit's system bitmap.
	//
	//--------------------------------------------------------------------------------

	@Override
	public final void refreshValue() throws ParameterOperationFailedException {
		CBusReplyMatcher configReq = new CBusReplyMatcher();

		configReq.setSession(this.unit.getUnitKey());
		configReq.setNetwork(this.unit.getNetwork());
		configReq.configure(
				this.unit.address,
				62,
				1
		);
		try {
			// readParameters runs only after this send returns, so a send failure stops before any
			// read.
			configReq.send();

		} catch (CBusCommandException cbusCmdExp) {
			throw new ParameterOperationFailedException("Can not get parameter from unit");
		}

		int[] dataArray = unit.readParameters(
				this.unit.getUnitKey(),
				62,
				1
		);

		// A null array means no parameter data was obtained for the unit.
		if (dataArray == null) {
			throw new ParameterOperationFailedException("Can not get parameter from unit");
		} else {
			int systemBitmap = dataArray[0];
			// A clear bit means enabled: a bitmap of 0x08 gives false, while 0x00 or 0x07 gives
			// true.
			this.unit.learnEnableProp.enabled = (systemBitmap &
					8) == 0;
		}
	}


	//----------------------------------------------------------------------
	//  commitValue
	//-----------------------------------------------------------------------
	@Override
	public final void commitValue() throws ParameterOperationFailedException {
		//---------------------------------------------------------------------
		//  Set System Bitmap Value:  Bit 3 on for learn mode disable value off
		//
		//  because the logic in learnEnableProp is inverted:
		//
		//
		//    bit:          3
		//    true means enable:  off
		//  false means disable:  on
		//--------------------------------------------------------------------

		LevelRequest setReq = new LevelRequest();

		setReq.setSession(this.unit.getUnitKey());
		setReq.setNetwork(this.unit.getNetwork());

		// enabled true passes false and clears the bit, while enabled false sets it.
		if (!setReq.setBitAndVerify(
				this.unit.getUnitKey(),
				this.unit.address,
				62,
				8,
				!this.unit.learnEnableProp.enabled)) {
			throw new ParameterOperationFailedException("Parameter set failed");
		}
	}
}

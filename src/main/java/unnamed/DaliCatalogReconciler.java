/*
 * Checks the channels of DALI catalog devices against a DALI gateway model and reports the first
 * mismatch as a ReconcileException carrying a numeric code. reconcileDevice resolves the device's
 * line and hands each channel to reconcileChannel. That method checks the channel's addresses, the
 * short-address-to-oid map and the ECG found on the line, then calls channelMatchesEcg, which
 * needs every schema channel type to pass typeMatchesEcg. A reconciled flag is set only when every
 * check passes and lights are being controlled.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannelType;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.model.line.model.DaliDeviceType;
import com.brinono.cgate.cbus.dali.model.line.model.DaliEmergencySubType;
import com.brinono.cgate.cbus.dali.reconcile.ReconcileException;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * DALI catalog compared to DALI line model.
 * 
 */
public class DaliCatalogReconciler {

	private NetworkSync owner;
	
	/**
	 * Constructor.
	 * 
	 * @param owner
	 */
	public DaliCatalogReconciler(final NetworkSync owner) {
	}

	private static void writeObject(final ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	private static void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	/*
	 * Dynamics.
	 */

	/**
	 * Constructor.
	 */
	private DaliCatalogReconciler() {
		super();
	}

	/**
	 * Reconciles every channel of an entire <code>catalogDevice</code> against the
	 * <code>daliModel</code>.
	 * 
	 * @param catalogDevice
	 * @param controlLights
	 * @throws ReconcileException
	 */
	private static void reconcileDevice(final CatalogDevice catalogDevice,
			final ShortAddressToOid shortAddressToOid, final DaliGatewayModel daliModel,
			final boolean controlLights) throws ReconcileException {

		if (catalogDevice == null || daliModel == null) {
			throw new ReconcileException(-1, "null arguments");
		}

		DaliLine line = null;
		try {
			// The line is looked up before the channel count is checked, so a bad line id is
			// reported first; a format error is wrapped with code -1.
			line = daliModel.getLine(catalogDevice.getLineId());
		} catch (final DaliParameterFormatException e) {
			throw new ReconcileException(-1, e.getMessage(), e);
		}

		if (catalogDevice.getChannelCount() <= 0) {
			throw new ReconcileException(-1, "empty device group");
		}

		// Channels are checked in order, and the first failing channel stops the loop, so later
		// channels are neither checked nor marked reconciled.
		for (final CatalogChannel catalogChannel : catalogDevice.getChannels()) {
			reconcileChannel(catalogChannel, shortAddressToOid, line, controlLights);
		}
	}

	/**
	 * Checks a specific channel's match status with the DALI model and marks it reconciled when
	 * <code>controlLights</code> is set.
	 * 
	 * @param catalogChannel
	 * @param shortAddressToOid
	 * @param line
	 * @param controlLights
	 */
	public static void reconcileChannel(final CatalogChannel catalogChannel,
			final ShortAddressToOid shortAddressToOid, final DaliLine line,
			final boolean controlLights) {

		// ReconcileException is rethrown without being declared
		try {
			if (catalogChannel == null || line == null) {
				throw new ReconcileException(-1, "null arguments");
			}

			final int oid = catalogChannel.getDaliOid();
			final int shortAddress = catalogChannel.getShortAddress();

			// Both the oid and the short address must lie in the range SHORT accepts; a bad oid
			// gives code 0 and a bad short address gives code 1.
			if (!DaliEcgAddressEnum.SHORT.isValid(oid)) {
				throw new ReconcileException(0);
			}

			if (!DaliEcgAddressEnum.SHORT.isValid(shortAddress)) {
				throw new ReconcileException(1);
			}

			// An unset, missing or empty map gives code 2, and a short address absent from the map
			// gives code 3.
			if (!shortAddressToOid.isSet() || shortAddressToOid.getMap() == null
					|| shortAddressToOid.getMap().isEmpty()) {
				throw new ReconcileException(2);
			}

			final Integer expectedOid = shortAddressToOid.getMap().get(shortAddress);
			if (expectedOid == null) {
				throw new ReconcileException(3);
			}

			// The Integer is unboxed, so values are compared, not references. For example, a
			// channel oid of 7 against a map entry of 9 gives code 4 with the message "expected
			// (7) actual (9)".
			if (expectedOid != oid) {
				throw new ReconcileException(4,
						"MAP_ENTRY_CONFLICTING: expected (" + oid + ") actual (" + expectedOid + ")");
			}

			DaliEcg ecg = null;
			try {
				ecg = line.getEcg(shortAddress);
			} catch (final DaliParameterFormatException e) {
				throw new ReconcileException(-1, e.getMessage(), e);
			}

			// Because && binds tighter than ||, emergency parameters are needed only on emergency
			// ECGs and LED parameters only on LED ECGs; a missing ECG or missing common read-only
			// parameters also gives code 5.
			if (ecg == null || ecg.getCommonReadOnlyParams102() == null
					|| ecg.hasDeviceType(DaliDeviceType.EMERGENCY)
					&& ecg.getEmergencyParams202() == null || ecg.hasDeviceType(DaliDeviceType.LED)
					&& ecg.getLedParams207() == null) {
				throw new ReconcileException(5);
			}

			// A null known flag counts as not known (code 6), while a null conflicting flag counts
			// as not conflicting.
			if (!Boolean.TRUE.equals(ecg.getIsKnown())) {
				throw new ReconcileException(6);
			}

			if (Boolean.TRUE.equals(ecg.getIsConflicting())) {
				throw new ReconcileException(8);
			}

			if (!channelMatchesEcg(catalogChannel, ecg)) {
				throw new ReconcileException(9);
			}

			// A channel that is already reconciled is left untouched.
			if (controlLights && !catalogChannel.isReconciled()) {
				catalogChannel.setReconciled(true);
			}
		} catch (final Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Is the current ECG state compatible with this channel's schema, thus not a change?
	 * 
	 * @param channel
	 * @param ecg
	 * @return Ecg compatible with channel.
	 */
	public static boolean channelMatchesEcg(final CatalogChannel channel, final DaliEcg ecg) {

		// An empty type list passes, since the loop then never finds a failing type.
		if (channel == null || ecg == null || channel.getSchema() == null
				|| channel.getSchema().channelTypes == null) {
			return false;
		}

		for (final CatalogChannelType type : channel.getSchema().channelTypes) {
			if (!typeMatchesEcg(type, ecg)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Does the current ECG state contain the specified channel type?
	 * 
	 * @param type
	 * @param ecg
	 * @return Ecg type contains C-Bus channel.
	 */
	public static boolean typeMatchesEcg(final CatalogChannelType type, final DaliEcg ecg) {

		// The type must not be null, because switching on a null enum throws NullPointerException.
		// Emergency subtypes need both the emergency device type and the matching subtype, and any
		// type not listed fails.
		switch (type) {
			case P201_DT0:
				return ecg.getCommonParams102() != null || ecg.hasDeviceType(DaliDeviceType.LAMP);
			case P202_DT1:
				return ecg.hasDeviceType(DaliDeviceType.EMERGENCY);
			case P202_DT1_A:
				return
					ecg.hasDeviceType(DaliDeviceType.EMERGENCY) &&
					ecg.getEmergencySubType() == DaliEmergencySubType.A;
			case P202_DT1_B:
				return
					ecg.hasDeviceType(DaliDeviceType.EMERGENCY) &&
					ecg.getEmergencySubType() == DaliEmergencySubType.B;
			case P202_DT1_C:
				return
					ecg.hasDeviceType(DaliDeviceType.EMERGENCY) &&
					ecg.getEmergencySubType() == DaliEmergencySubType.C;
			case P202_DT1_D:
				return
					ecg.hasDeviceType(DaliDeviceType.EMERGENCY) &&
					ecg.getEmergencySubType() == DaliEmergencySubType.D;
			case P207_DT6:
				return ecg.hasDeviceType(DaliDeviceType.LED);
			case P209_DT8:
				return ecg.hasDeviceType(DaliDeviceType.COLOUR_CONTROL);
			default:
				return false;
		}
	}

	/**
	 * Throws any throwable without it being declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so no check happens at runtime and a checked
		// exception passes through without being declared.
		throw (T) thrown;
	}
}

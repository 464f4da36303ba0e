/*
 * Removes one catalogue device and its channels from a session's gateway catalog by the device's
 * session OID string, not its DALI OID, and reports how many channels it had. execute first uses
 * the parent session's OID table to find the device's line directly. It falls back to asking every
 * catalogue line in turn when there is no parent, when the OID is not a CatalogDevice, or when
 * that line returns nothing. On success it also unindexes the device from the parent session and
 * sends a 120 response; otherwise it answers 501 and returns FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliGatewayCatalog;
import com.brinono.cgate.cbus.dali.model.DaliLineCatalog;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class CatalogDeviceRemoveCommand extends DaliSessionCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		setDescription("Removes instance of dali catalogue device");
		setHelpText(new String[] {
			"dali session catalog_device_remove <session-name> <session-OID>",
			"removes an existing instance of dali catalogue device.",
			"will remove specified dali catalogue device and all its channels.",
			"NOTE: session-OID is NOT daliOid.",
			"",
			"<session-name> any name that is currently active. no spaces allowed",
			"<session-OID> refers to session OID assigned to dali catalogue device"
		});
	}

	//---------------------------------------------------------------------------
	private String sessionOid = null;

	/**
	 * Exactly two tokens are accepted, and the OID is kept as the raw string because both the
	 * lookup and the removal match on its string form.
	 */
	public @Override void parseArguments(final CommandContext ctx, final StringTokenizer args, final CommandSession rsp) throws Command.ArgException {
		// dali session catalog_device_remove <session-name> <session-OID>
		assertMinArgumentCount(args, rsp, 2);
		// <session-name>
		resolveSession(nextArg(args), rsp);
		// <session-OID>
		sessionOid = argAsString(nextArg(args), rsp, "<session-OID>");
		noMoreArgs(args, rsp);
	}

	//---------------------------------------------------------------------------
	@Override public CbusDaliStatus execute(final CommandContext ctx, final CommandSession rsp) {
		final DaliGatewayCatalog cat = session.getCatalog();
		// need to get catalogue device based on session OID
		CatalogDevice removeDevice = null;
		// get owning session
		final DaliSession ds = cat.parentSession.get();
		if (ds != null) {
			// check device is on session
			final DaliSessionOidType oid = ds.getOids().findOid(sessionOid);
			if (oid instanceof CatalogDevice) {
				final DaliLineCatalog dl = cat.getLine(((CatalogDevice) oid).getLineId());
				removeDevice = dl.removeDeviceByOid(sessionOid);
			}
		}
		if (removeDevice == null) {
			// just iterate all line by line
			for (DaliLineCatalog dl : cat.catalogueLines) {
				removeDevice = dl.removeDeviceByOid(sessionOid);
				if (removeDevice != null) {
					break;
				}
			}
		}
		// Unindexing is skipped when there is no parent session, just as the add command indexes
		// only when a parent exists.
		if (ds != null && removeDevice != null) {
			ds.unindexDevice(removeDevice);
		}
		if (removeDevice != null) {
			rsp.setPendingResponse(120, "removed channelCount: " + removeDevice.getChannelCount());
			ok(rsp);
		} else {
			rsp.setPendingResponse(501, "dali catalogue device not found for: " + sessionOid);
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		return CbusDaliStatus.SUCCESS;
	}
	//---------------------------------------------------------------------------
}

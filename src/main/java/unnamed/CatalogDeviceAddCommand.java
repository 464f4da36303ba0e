/*
 * Creates a new instance of a named catalogue device type inside a DALI session's catalogue model
 * and reports the OIDs it received. parseArguments must run first, because it stores the device
 * name, the line choice and the requested DALI OID in fields that execute reads. execute takes the
 * device from the shared DaliCatalogueHolder catalogue and allocates it on line A or B of the
 * session's gateway catalog. It then indexes the device in the parent session when one is present
 * and writes a 120 response listing the device OID and its per-channel OIDs. A catalogue lookup
 * failure answers 501 and an allocation failure answers 502, and both return FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayCatalog;
import com.brinono.cgate.cbus.dali.model.DaliParameterFormatException;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

public final class CatalogDeviceAddCommand extends DaliSessionCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		setDescription("Creates new instance of dali catalogue device");
		setHelpText(new String[] {
			"dali session catalog_device_add <session-name> <dc-device-name> <dali-line> [dali-OID]",
			"creates a new instance of specified dali catalogue device type.",
			"it will create in dali catalogue model of session specified, and on the line specified",
			"it will attempt to also place at specified OID. if -1 or empty attempts to find next free spot.",
			"NOTE: there is no guarantee that channel OIDs are going to be sequential.",
			"NOTE: will return !SessionOID upon success.",
			"",
			"<session-name> any name that is currently active. no spaces allowed",
			"<dc-device-name> must exist in `dali catalog list` command",
			"<line> refers to dali line A or B.",
			"[dali-OID] refers to desired dali OID. default is -1, which creates at next free OID"
		});
	}

	//---------------------------------------------------------------------------
	private String deviceName = null;
	/**
	 * Requested OID, passed unchanged to allocate; it stays -1 unless parseArguments overwrites
	 * it, and the help text describes -1 as taking the next free spot.
	 */
	private int daliOid = -1;

	/** true for DALI line A, false for line B */
	private boolean lineA = true;

	/**
	 * Tokens are taken strictly in syntax order, so the session name, device name, line and OID
	 * must appear in that order after the three-token minimum check, and noMoreArgs rejects any
	 * extra token.
	 */
	public @Override void parseArguments(final CommandContext ctx, final StringTokenizer args, final CommandSession rsp) throws Command.ArgException {
		// dali session catalog_device_add <session-name> <dc-device-name> <dali-line> [dali-OID]
		assertMinArgumentCount(args, rsp, 3);
		// <session-name>
		resolveSession(nextArg(args), rsp);
		// <dc-device-name>
		deviceName = argAsString(nextArg(args), rsp, "<dc-device-name>");
		// <dali-line>
		lineA = !parseLine(nextArg(args), rsp); // parseLine(arg, response) is true for line B
		// [dali-OID]
		daliOid = parseOid(nextArg(args), rsp, "[dali-OID]", EnumSet.of(DaliEcgAddressEnum.SHORT), false);
		noMoreArgs(args, rsp);
	}

	@Override public CbusDaliStatus execute(final CommandContext ctx, final CommandSession rsp) {
		final DaliCatalogue gc = DaliCatalogueHolder.getInstance();

		final CatalogDevice catalogDevice;
		try {
			// The device comes from the process-wide catalogue rather than from the session, so a
			// name that catalogue does not know fails here before the session model is touched.
			catalogDevice = gc.getDevice(deviceName);
		} catch (CatalogException e) {
			rsp.setPendingResponse(501, "catalog exception: " + e.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}

		try {
			final DaliGatewayCatalog catalog = session.getCatalog();
			// line A is index 0, line B is index 1
			catalog.catalogueLines.get(lineA ? 0 : 1).allocate(catalogDevice, daliOid);
			// Allocation has already happened by this point, so with no parent session the device
			// stays allocated in the catalog but is not indexed.
			final DaliSession parent = catalog.parentSession.get();
			if (parent != null) {
				parent.indexDevice(catalogDevice);
			}
		} catch (DaliParameterFormatException e) {
			rsp.setPendingResponse(502, "session catalog exception: " + e.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}

		// The channel lists are built only after allocation succeeded, so a device whose two
		// channels hold DALI OIDs 3 and 4 reports daliOIDs: [3,4].
		final String allChannelDali = catalogDevice.getChannels().stream().map(c -> String.valueOf(c.getDaliOid())).collect(Collectors.joining(","));
		final String allChannelEcg = catalogDevice.getChannels().stream().map(c -> String.valueOf(c.getDaliOid())).collect(Collectors.joining(","));
		final String allChannelSessions = catalogDevice.getChannels().stream().map(c -> String.valueOf(c.getOID())).collect(Collectors.joining(","));
		rsp.setPendingResponse(120, "created: " + catalogDevice.getOID() + " with daliOIDs: [" + allChannelDali + "] with daliSAs: [" + allChannelEcg + "] with sessionOIDs: [" + allChannelSessions + "]");
		ok(rsp);
		return CbusDaliStatus.SUCCESS;
	}
	//---------------------------------------------------------------------------
}

/*
 * Static functions callable from JXPath expressions over a DaliSession; newFunctionContext builds
 * a context rooted at the session with this class's functions added. Most functions delegate to
 * ParamCopier, DaliCatalogReconciler or DaliEcgSwapper. The in-memory ones first check that their
 * ECGs are present and flagged as known. They report failures as an InMemoryException whose code
 * selects the message.
 */
package com.brinono.cgate.cbus.dali.session;

import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.model.DaliLine;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxy;
import com.brinono.cgate.cbus.dali.model.ext.ExtProxyLine;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.brinono.cgate.cbus.dali.model.line.DaliEcg;
import com.brinono.cgate.cbus.dali.reconcile.DaliParamCopyException;
import com.brinono.cgate.cbus.dali.reconcile.InMemoryException;
import com.brinono.cgate.cbus.dali.reconcile.ReconcileException;
import com.brinono.cgate.sys.SysEvent;

import org.apache.commons.jxpath.FunctionLibrary;
import org.apache.commons.jxpath.JXPathContext;

import unnamed.DaliCatalogReconciler;
import unnamed.DaliEcgSwapper;
import unnamed.Lifecycle;
import unnamed.ParamCopier;
import unnamed.SafeClassFunctions;

public class DaliSessionXFunctions
{

private DaliSessionXFunctions()
{}

/**
 * loadParamsFromMemory only starts the given lifecycle and writeParamsToMemory only stops it; the
 * real work happens inside those calls.
 */
public static void loadParamsFromMemory(final Lifecycle proxy)
{
	proxy.start();
}

public static void writeParamsToMemory(final Lifecycle proxy)
{
	proxy.stop();
}

public static void copyGatewayParams(
		final ExtProxy src,
		final ExtProxy dst)
	throws DaliParamCopyException
{
	ParamCopier.copyProxyParams(src, dst);
}

public static void copyGatewayLineParams(
	final ExtProxyLine line,
	final ExtProxyLine hardwareMap)
	throws DaliParamCopyException
{
	ParamCopier.copyLineParams(line, hardwareMap);
}

public static void copyEcgParams(final CatalogChannel src,
	final DaliEcg dst,
	final boolean overwrite)
	throws DaliParamCopyException
{
	ParamCopier.copyBaseParamsFromChannel(src, dst, overwrite);
}

public static void transferEcgParams(
	final DaliEcg dst,
	final CatalogChannel srcChan,
	final boolean overwrite)
	throws DaliParamCopyException
{
	ParamCopier.copyParamsToChannel(dst, srcChan, overwrite);
}

public static void checkReconciled(
	final CatalogChannel chan,
	final DaliLine line,
	final boolean ext)
	throws ReconcileException
{
	final ShortAddressToOid saMap;

	// The short-address map comes from the proxy line that has this line's id, inside the line's
	// own model.
	if ((saMap = line.getModel().getExtParams().getProxy().getLine(line.getLineId())
		.getShortAddressToOid()) == null) {
		// MAP_UNSET
		throw new ReconcileException(2);
	}
	DaliCatalogReconciler.reconcileChannel(chan, saMap, line, ext);
}

public static boolean supportsAllChannelFeatures(
	final CatalogChannel chan,
	final DaliEcg ecg)
{
	return DaliCatalogReconciler.channelMatchesEcg(chan, ecg);
}

public static void inMemorySwap(
		final DaliEcg ecg0,
		final DaliEcg ecg1)
	throws InMemoryException
{
	if (ecg0 == null || ecg1 == null) {
		// A null ECG gives code 0, whose message is UNKNOWN_ECG_PATH.
		throw new InMemoryException(0);
	}

	// A null known flag counts as not known, so both flags must be true; otherwise the code is 2
	// (SHORT_ADDRESS_NOT_KNOWN).
	if (!(Boolean.TRUE.equals(ecg0.getIsKnown())
			&& Boolean.TRUE.equals(ecg1.getIsKnown()))) {
		throw new InMemoryException(2);
	}

	DaliEcgSwapper.swapCopies(ecg0, ecg1);
}

public static void inMemoryReaddress(
		DaliEcg from,
		DaliEcg to)
	throws InMemoryException
{
	if (from == null || to == null) {
		throw new InMemoryException(0);
	}

	if (!Boolean.TRUE.equals(from.getIsKnown())) {
		throw new InMemoryException(2);
	}

	// The destination must not be known: null or false passes, and true gives code 3
	// (SHORT_ADDRESS_IN_USE).
	if (Boolean.TRUE.equals(to.getIsKnown())) {
		throw new InMemoryException(3);
	}

	DaliEcgSwapper.swapCopies(from, to);
	// The origin is cleared only after swapCopies returns, so if the swap throws, clearEcg is
	// never reached.
	DaliEcgSwapper.clearEcg(from);
}

public static void inMemoryReplace(
		DaliEcg missing,
		DaliEcg found)
	throws InMemoryException
{
	if (missing == null || found == null) {
		throw new InMemoryException(0);
	}

	if (!(Boolean.TRUE.equals(missing.getIsKnown())
			&& Boolean.TRUE.equals(found.getIsKnown()))) {
		throw new InMemoryException(2);
	}

	if (!Boolean.TRUE.equals(missing.getIsMissing())) {
		throw new InMemoryException(4);
	}

	// Only an explicit false passes, so a found ECG whose missing flag is null fails with code 5,
	// as does one flagged missing.
	if (!Boolean.FALSE.equals(found.getIsMissing())) {
		throw new InMemoryException(5);
	}

	// Both ECGs are first copied into scratch objects. The copy into missing then reads from
	// foundBackup, and the rollback can restore missing's own parameters and state.
	DaliEcg missingBackup = new DaliEcg(null, 0);
	DaliEcg foundBackup = new DaliEcg(null, 0);
	try {
		ParamCopier.copyDeviceParams(missing, missingBackup);
		missing.copyStateTo(missingBackup);
		ParamCopier.copyDeviceParams(found, foundBackup);
		found.copyStateTo(foundBackup);
	}
	catch (DaliParamCopyException ex) {
		SysEvent.logException(ex);
		// Only the scratch copies are written at this stage, so a failure here needs no rollback
		// and gives code 1 (PARAMS_TRANSFER_FAILURE).
		throw new InMemoryException(1);
	}

	try {
		ParamCopier.copyDeviceParams(foundBackup, missing);
		foundBackup.copyStateTo(missing);
	}
	catch (DaliParamCopyException ex) {
		SysEvent.logException(ex);
		// Restore the original parameters
		try {
			// The rollback restores the device parameters; a failure during the rollback is only logged,
			// and the original error is still thrown.
			ParamCopier.copyDeviceParams(missingBackup, missing);
			missingBackup.copyStateTo(missing);
		}
		catch (DaliParamCopyException rbEx) {
			SysEvent.logException(rbEx);
		}
		throw new InMemoryException(1);
	}

	// found is cleared only after the copy into missing has succeeded.
	DaliEcgSwapper.clearEcg(found);
}

public static void inMemoryReset(
	final DaliEcg ecg)
	throws InMemoryException
{
	if (ecg == null) {
		throw new InMemoryException(0);
	}

	// Same rule as the other in-memory checks: a null or false known flag gives code 2.
	if (!Boolean.TRUE.equals(ecg.getIsKnown())) {
		throw new InMemoryException(2);
	}

	DaliEcgSwapper.clearEcg(ecg);
}

public static String toHexString(
	final int value)
{
	// For example, 255 gives "0xff" and -1 gives "0xffffffff", since Integer.toHexString prints
	// the unsigned two's-complement form without leading zeros.
	return "0x" + Integer.toHexString(value);
}

public static JXPathContext newFunctionContext(
	final DaliSession session)
{
	JXPathContext context = JXPathContext.newContext(session);
	FunctionLibrary functions = new FunctionLibrary();
	// This class is added through SafeClassFunctions with the name func; the context's root is the
	// session, so paths resolve from it.
	functions.addFunctions(new SafeClassFunctions(DaliSessionXFunctions.class, "func"));
	context.setFunctions(functions);

	return context;
}

}

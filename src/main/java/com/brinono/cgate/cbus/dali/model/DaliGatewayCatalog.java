/*
 * Holds one DaliLineCatalog per DALI line, created up front, plus gateway-level common parameters
 * that are looked up in the shared catalogue when the object is built. allocateOids places a
 * device on a line: it gives each of the device's channels a free OID and, where possible, the
 * same short address, then stores the device and indexes it in the parent session. findDevice does
 * the reverse, removing a device by OID from its line and unindexing it. The session is held
 * through a weak reference, so session indexing is skipped once that session has been collected.
 */
package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.dali.catalog.AbstractCatalogItemWithParams;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.catalog.CatalogParam;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.DaliCatalogue;
import unnamed.DaliCatalogueHolder;

/**
 * models a collection of devices that can be deployed to this DALI gateway
 * 
 *
 */
public class DaliGatewayCatalog
	extends AbstractCatalogItemWithParams
{
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	/**
	 * Filled with exactly DaliGatewayModel.DALI_LINES_COUNT lines in the constructor, where line i
	 * sits at index i. The list reference is final, but its contents are not fixed.
	 */
	public final List<DaliLineCatalog> catalogueLines = new ArrayList<DaliLineCatalog>(2);
	
	List<String> validCatalogParams = null;
	
	/**
	 * A weak reference, so this catalog does not keep its session alive. Each use must check get()
	 * for null.
	 */
	public final WeakReference<DaliSession> parentSession;
	
	private DaliGatewayExtParamMap daliExtendedParams;

    public DaliGatewayCatalog(DaliSession tParent) {
		super();
		for (int i = 0; i < DaliGatewayModel.DALI_LINES_COUNT; i++) {
			DaliLineCatalog line = new DaliLineCatalog(i);
			catalogueLines.add(line);
		}
		validCatalogParams = new ArrayList<>();
		validCatalogParams.add("PARAM_COMMON_NAME");
		validCatalogParams.add("PARAM_COMMON_LOCATION");
		
		// The map must exist before the loop below adds entries to it.
		setDbParams(new HashMap<>());
		DaliCatalogue catalogue = DaliCatalogueHolder.getInstance();
		
		// Each name must exist in the catalogue. A missing one turns the CatalogException into an
		// IllegalArgumentException, and construction fails.
		for (String paramType : validCatalogParams) {
			CatalogParam param;
			try {
				param = catalogue.getParam(paramType);
			} catch (CatalogException e) {
				throw new IllegalArgumentException("parameter dne: " + paramType, e);
			}
			
			getDbParams().put(paramType, param);
		}
		
		daliExtendedParams = new DaliGatewayExtParamMap();
		
		parentSession = new WeakReference<>(tParent);
	}

	/**
	 * Requires lineId to be a valid index into catalogueLines. A startOIDId of -1 means searching
	 * from the lowest free OID; any other value must itself be free.
	 */
	public final void allocateOids(CatalogDevice cDevice, int lineId, int startOIDId)
			throws DaliParameterFormatException {

		// An out-of-range lineId throws an IndexOutOfBoundsException here, before the null-device
		// check.
		DaliLineCatalog line = catalogueLines.get(lineId);
		if (cDevice == null) {
			throw new DaliParameterFormatException("null cDevice");
		}
		// The line id is set before the capacity checks, so it stays set even if allocation then
		// fails.
		cDevice.setLineId(line.lineId);
		int channelCount = cDevice.getChannelCount();

		Set<Integer> usedOids = line.collectUsed(true);
		// Each line has 64 OID slots. For example, 60 used OIDs leave 4 free, so a 5-channel
		// device is rejected.
		int freeOidCount = 64 - usedOids.size();
		if (freeOidCount < channelCount) {
			throw new DaliParameterFormatException("insufficient free OIDs");
		}
		Set<Integer> usedAddresses = line.collectUsed(false);
		int oid = -1;
		// The search from startOIDId-1 must land exactly on startOIDId. oid is then stepped back
		// by one so that the first channel search returns it again. For example, with a start of
		// 10, the search from 9 must give 10, oid becomes 9, and the first channel gets 10.
		if (startOIDId != -1) {
			oid = DaliLineCatalog.nextFreeOid(usedOids, startOIDId -1);
			if (oid != startOIDId) {
				throw new DaliParameterFormatException("unable to allocate starting OID: " + startOIDId);
			}
			oid -=1;
		}
		for (CatalogChannel channel : cDevice.getChannels()) {
			// Each search starts after the last OID handed out. That OID is added to usedOids, so
			// no two channels share one.
			oid = DaliLineCatalog.nextFreeOid(usedOids, oid);
			// Channels already handled keep their new OIDs, and the device is not added to the
			// line.
			if (oid == -1) {
				throw new DaliParameterFormatException("unable to allocate OID");
			}
			else {
				channel.setDaliOid(oid);
				usedOids.add(oid);
				// The short address copies the OID only when that address is free. Otherwise it
				// keeps its old value, which for a new channel is -1, so the channel still reports
				// as unallocated.
				if (!usedAddresses.contains(oid)) {
					channel.setShortAddress(oid);
					usedAddresses.add(oid);
				}
			}
		}
		
		// The device is added to the line only after every channel has an OID.
		line.catalogueDevices.add(cDevice);
		
		DaliSession session = parentSession.get();
		if (session != null) {
			session.indexDevice(cDevice);
		}
	}

	/**
	 * Despite its name, this removes the matching device from its line. It returns null when no
	 * line holds it.
	 */
	public final CatalogDevice findDevice(String oid) {
		CatalogDevice device = null;
		
		
		DaliSession session = parentSession.get();
		
		if (session != null) {
			// attempt to find the device quickly
			DaliSessionOidType type = session.getOids().findOid(oid);
			if (type instanceof CatalogDevice) {
				CatalogDevice cDevice = (CatalogDevice)type;
				DaliLineCatalog line = getLine(cDevice.getLineId());
				device = line.removeDeviceByOid(oid);
			}
		}
		
		// Fallback when the session is gone or the fast path found nothing: lines are scanned in
		// order until one removes a device.
		if (device == null) {
			for (DaliLineCatalog line : catalogueLines) {
				device = line.removeDeviceByOid(oid);
				if (device != null) {
					break;
				}
			}
		}
		
		// The device is unindexed only when it was actually removed.
		if (session != null && device != null) {
			session.unindexDevice(device);
		}
		return device;
	}
	
	/**
	 * An out-of-range id throws an IndexOutOfBoundsException.
	 */
	public DaliLineCatalog getLine(int lineId) {
		return catalogueLines.get(lineId);
	}

	/**
	 * The public catalogueLines field is already serialized. This stops the same list from also
	 * appearing as a "lineIterator" property.
	 */
	@JsonIgnore
	public Iterable<DaliLineCatalog> getLineIterator() {

		return catalogueLines;
	}
	
    public DaliGatewayExtParamMap getExtParams() {
		return daliExtendedParams;
	}
}

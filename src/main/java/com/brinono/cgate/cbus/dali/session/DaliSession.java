/*
 * Holds one DALI session: the source project, weak references to the source and target gateways
 * and units, a catalog, a gateway model and an OID cache. The index methods walk the catalog (its
 * ext params, lines, devices, channels) and the model (its ext params, lines, ECGs). They register
 * each object in the cache under its OID, generating one when absent. The constructor indexes
 * nothing; rebuildOidIndex registers the session itself and then both trees. The reset methods
 * replace the catalog or model and re-index the new object.
 */
package com.brinono.cgate.cbus.dali.session;

import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.model.DaliGatewayCatalog;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.tag.model.Unit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.time.Instant;

import unnamed.TagDatabase;

public class DaliSession extends DaliSessionOidType implements Serializable
{
	public static final long serialVersionUID = 2L;

	public Project sourceProject;
	/**
	 * The four weak references are transient, so they are not serialized and are null after
	 * readObject; each getter returns null in that case, or once the referent has been collected.
	 */
	public transient WeakReference<CBusDaliGateway> sourceCdg;
	public transient WeakReference<Unit> sourceUnit;
	public transient WeakReference<CBusDaliGateway> targetCdg;
	public transient WeakReference<Unit> targetUnit;

	// Returns the source project's tag database.
	private TagDatabase getProjectData()
	{
		return this.sourceProject.getDatabase();
	}

	final public CBusDaliGateway getSourceCdg()
	{
		if (this.sourceCdg != null)
			return this.sourceCdg.get();
		else
			return null;

	}

	final Project getSourceProject()
	{
		return this.sourceProject;

	}

	final public Unit getSourceUnit()
	{
		if (this.sourceUnit != null)
			return this.sourceUnit.get();
		else
			return null;

	}

	final public Unit getTargetUnit()
	{
		if (this.targetUnit != null)
			return this.targetUnit.get();
		else
			return null;
	}

	final public CBusDaliGateway getTargetCdg()
	{
		if (this.targetCdg != null)
			return this.targetCdg.get();
		else
			return null;
	}

	private Instant lastModified = null;

	/**
	 * Field initializers run before the constructor body, so the catalog receives this session
	 * before sourceProject is assigned.
	 */
	private DaliGatewayCatalog gatewayCatalog = new DaliGatewayCatalog(this);
	private DaliGatewayModel gatewayModel = new DaliGatewayModel();

	public DaliGatewayCatalog getCatalog()
	{
		return gatewayCatalog;
	}

	public DaliGatewayModel getCdg()
	{
		return gatewayModel;
	}

	private void resetCatalog()
	{
		gatewayCatalog = new DaliGatewayCatalog(this);
		indexCatalogOids();
	}

	final public void resetGatewayModel()
	{
		gatewayModel = new DaliGatewayModel();
		indexModelOids();
	}

	public Instant getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(final Instant ts)
	{
		this.lastModified = ts;
	}


	// This is used to manage a collection with a string key for lookup and deletion of discrete objects
	public DaliSessionOidCache oids = new DaliSessionOidCache();

	public DaliSessionOidCache getOids()
	{
		return oids;
	}

	// Registers this session, then indexes the gatewayCatalog and gatewayModel
	final public void rebuildOidIndex()
	{
		// Registering keeps an OID that already exists, so a rebuild maps each already-indexed
		// object to the same key again.
		this.oids.registerOid(this);
		indexCatalogOids();
		indexModelOids();
	}

	public void indexCatalogOids()
	{
		this.oids.registerOid(gatewayCatalog);

		this.oids.registerOid(gatewayCatalog.getExtParams());

		gatewayCatalog.getLineIterator().forEach(line -> {
			this.oids.registerOid(line);

			line.getDevice().forEach(this::indexDevice);
		});
	}

	public void indexDevice(CatalogDevice device)
	{
		this.oids.registerOid(device);

		var channels = device.getChannels();

		// A device with no channel collection registers only itself.
		if (channels != null) {
			channels.forEach(c -> {
				this.oids.registerOid(c);
			});
		}
	}

	final public void unindexDevice(CatalogDevice device)
	{
		// Mirrors indexDevice: removes the device's OID and the OIDs of its channels from the
		// cache.
		this.oids.removeOid(device.getOID());

		var channels = device.getChannels();

		if (channels != null) {
			channels.forEach(c -> {
				this.oids.removeOid(c.getOID());
			});
		}
	}

	public void indexModelOids()
	{
		this.oids.registerOid(this.gatewayModel);

		this.oids.registerOid(this.gatewayModel.getExtParams());

		this.gatewayModel.daliLines.forEach(line -> {
			this.oids.registerOid(line);

			line.daliEcgs.forEach(ecg -> {
				this.oids.registerOid(ecg);
			});
		});
	}

	public DaliSession(Project pdxProject)
	{
		this.sourceProject = pdxProject;

		// Stop the proxy, then copy the target values into the current values
		this.getCdg().getExtParams().getProxy().stop();

		final var gwEpm = this.getCdg().getExtParams();
		// Copies the first 11120 entries of targetValues over values; System.arraycopy throws
		// IndexOutOfBoundsException if either array is shorter than that.
		System.arraycopy(gwEpm.targetValues, 0, gwEpm.values, 0, 11120);

	}

	final public DaliSession setSourceCdg(final CBusDaliGateway cdg)
	{
		// Each setter wraps its argument in a new weak reference, so the session does not keep the
		// gateway or unit alive, and returns this so calls can be chained.
		this.sourceCdg = new WeakReference<>(cdg);
		return this;
	}

	final public DaliSession setTargetCdg(final CBusDaliGateway cdg)
	{
		this.targetCdg = new WeakReference<>(cdg);
		return this;
	}

	final public DaliSession setSourceUnit(final Unit unit)
	{
		this.sourceUnit = new WeakReference<>(unit);
		return this;
	}

	final public DaliSession setTargetUnit(final Unit unit)
	{
		this.targetUnit = new WeakReference<>(unit);
		return this;
	}

	private void readObject(final ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		out.defaultWriteObject();
	}

}

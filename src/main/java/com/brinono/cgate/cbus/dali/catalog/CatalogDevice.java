/*
 * Wraps one device schema together with the device's channel list and the line it is placed on.
 * The line id stays -1 until DaliGatewayCatalog.allocateOids assigns it. allocateOids also walks
 * the channels to give each one an OID. The channel list is set through a package-private setter,
 * and it may be null before that.
 */
package com.brinono.cgate.cbus.dali.catalog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Objects;

/**
 * Wrapper class for a device catalog entry. This relates to a DALI ECG device, which can have one or more channels. 
 *
 */
public class CatalogDevice
	extends AbstractCatalogItemWithParams {

	private CatalogDeviceSchema schema;
	
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
    
    public CatalogDeviceSchema getSchema() {
		// The result is discarded. The call only throws a NullPointerException when the schema's
		// params list is null.
		schema.validCatalogParams.isEmpty();
    	return schema;
    }
    
    private int lineId = -1;
    
    /**
     * Public and possibly null. getChannelCount treats null as zero channels.
     */
    public List<CatalogChannel> channels;


    public CatalogDevice(CatalogDeviceSchema schema) {
        super();
        Objects.requireNonNull(schema);
        this.schema = schema;
    }
    
	public void setLineId(int lineId) {
		this.lineId = lineId;
	}
	
	public int getLineId() {
		return lineId;
	}
	
	/**
	 * Returns 0 for a null list, so the count check in allocateOids passes for a device with no
	 * list.
	 */
	public int getChannelCount() {
		if (channels != null) {
			return channels.size();
		}
		else {
			return 0;
		}
	}
	
	public List<CatalogChannel> getChannels() {
		return channels;
	}
	
	/**
	 * Package-private, so only code in the catalog package can replace the list.
	 */
	final void setChannels(List<CatalogChannel> channels) {
		this.channels = channels;
	}
	
	/**
	 * Unlike getChannelCount, this throws a NullPointerException if channels is null. An empty
	 * list gives false.
	 */
	public final boolean hasUnallocatedChannels() {
		return channels.stream().anyMatch(CatalogChannel::isUnallocated);
	}
    
    
}

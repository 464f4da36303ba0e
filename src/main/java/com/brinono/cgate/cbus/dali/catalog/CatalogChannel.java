/*
 * Wraps one channel schema and adds the allocation state the gateway catalog gives it: a DALI OID,
 * a short address and a reconciled flag. Both numbers start at -1, and the channel counts as
 * unallocated until both are set to non-negative values. The schema is required at construction
 * and is the only link back to the catalog entry.
 */
package com.brinono.cgate.cbus.dali.catalog;

import com.brinono.cgate.cbus.dali.model.line.DaliEcg;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

/**
 * Wrapper class for an entry from the catalog channels resource.
 */
public class CatalogChannel
	extends AbstractCatalogItemWithParams {
	
	private CatalogChannelSchema schema;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
    
    public CatalogChannelSchema getSchema() {
		// The result is thrown away. The call's only effect is a NullPointerException when the
		// schema's params list is null.
		schema.validCatalogParams.isEmpty();
    	return schema;
    }
	
	/**
	 * The value -1 marks "not yet given an OID". DaliGatewayCatalog.allocateOids sets the real
	 * value.
	 */
	private int daliOid = -1;
	
	/**
	 * This stays -1 if allocation finds the matching address already taken.
	 */
	private int shortAddress = -1;
	
	private boolean reconciled = false;
	
	private DaliEcg daliEcg = new DaliEcg(null, -1);
	
    public CatalogChannel(
        CatalogChannelSchema schema) {
        super();
        // A null schema fails here with a NullPointerException.
        Objects.requireNonNull(schema);
    	this.schema = schema;
    }
    
    /**
     * True if either number is still negative. For example, OID 12 with short address -1 is still
     * unallocated.
     */
    public boolean isUnallocated() {
    	return (daliOid < 0 || shortAddress < 0);
    }

	public int getDaliOid() {
		return daliOid;
	}

	public void setDaliOid(int daliOid) {
		this.daliOid = daliOid;
	}

	public int getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(int shortAddress) {
		this.shortAddress = shortAddress;
	}

	public boolean isReconciled() {
		return reconciled;
	}

	public void setReconciled(boolean reconciled) {
		this.reconciled = reconciled;
	}

	public DaliEcg getDaliEcg() {
		return daliEcg;
	}
}

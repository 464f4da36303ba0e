/*
 * Pairs a start and end UnitRecord, optionally with a serial number. The three-argument form
 * leaves attribute null, and the four-argument form sets it to the given CBusSerial. Both forms
 * store the records as given, with no checks on null or order.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

public final class UnitRange {

    public UnitRange(CBusNetworkUnraveller holder, UnitRecord startRecord, UnitRecord endRecord) {
        this.attribute = null;
        this.start = startRecord;
        this.end = endRecord;
    }

    public UnitRange(CBusNetworkUnraveller holder, UnitRecord startRecord, UnitRecord endRecord, CBusSerial serialNumber) {
        this.attribute = null;
        this.start = startRecord;
        this.end = endRecord;
        this.attribute = serialNumber;
    }

    public UnitRecord start;
    public UnitRecord end;
    public CBusSerial attribute;
    private CBusNetworkUnraveller unraveller;
    private UnravellerHolder cachedUnit;
}

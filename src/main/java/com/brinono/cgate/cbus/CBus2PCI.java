/*
 * Models a PC interface unit: each constructor decides whether its version is 3 or later, and a
 * summary read fills the short type and a dotted version for the identify text.
 */
package com.brinono.cgate.cbus;

class CBus2PCI extends CBus2Unit {

    boolean isV3 = false;
    String shortType = "";

    public CBus2PCI(final CBusNetwork cbus, final int addr, final String type, final String version, final int nInputs, final int nOutputs,
            final int nGroups) {
        super(cbus, addr, type, version, nInputs, nOutputs, nGroups);
        isV3OrLater();
    }

    public CBus2PCI(final int address, final CBusNetwork cb)
    {
        super(address,cb);
        isV3OrLater();
    }

    public boolean readSummary() {
        CBusIdentifyCommand cmd = new CBusIdentifyCommand();
        String summary[] = cmd.getSummary(cbus, address);

        if (summary == null) return false;

        shortType = summary[1];
        // summary[2] holds the version as two digits, so "31" gives major 3, minor 1 and version
        // "3.1".
        int major = Integer.parseInt(summary[2].substring(0,1));
        int minor = Integer.parseInt(summary[2].substring(1,2));
        version = Integer.toString(major)+"."+Integer.toString(minor);

        return true;
    }

    public String identifySummary() {
        if ((version == null) || (shortName == null) || (shortType == null)) {
            // The read's result is ignored, so after a failed read the missing fields show as
            // null.
            readSummary();
        }
        return "(name="+shortName+" type="+shortType+" version="+version+")";
    }

    protected boolean isV3OrLater() {
        if (version == null) {
            version = identifyVersion();
        }
        if (version == null) return false;

        // Only the first character counts, so "3.1" sets isV3 and "2.9" clears it.
        isV3 = version.charAt(0) >= '3';
        return isV3;
    }

    public void sync() {
        super.sync();
    }

    public boolean paramSync() {
        boolean ok = true;
        ok &= super.paramSync();
        return ok;
    }
}

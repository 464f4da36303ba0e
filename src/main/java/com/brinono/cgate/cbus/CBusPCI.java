/*
 * Models a C-Bus PCI unit on a network, adding identify-command queries for its short type, its
 * version and an extended diagnostic summary. Both constructors start with isV3 false and
 * shortType empty, then call isV3OrLater, which may query the unit for its version. readSummary
 * and readExtendoDiagnosticSummary fill the fields from command replies.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;

class CBusPCI extends CBusUnit
{
     boolean isV3;
     int rawNetVoltage;
     long shopOrderNo;
     long serialNo;
     int patchCRC;
     String shortType;

    public CBusPCI(CBusNetwork cbus, int addr,String type,String version,
    int nInputs,int nOutputs,int nGroups)
    {
        super(cbus, addr,type,version,nInputs,nOutputs,nGroups);
        isV3 = false;
        shortType = "";
        isV3OrLater();
    }

    public CBusPCI(int address, CBusNetwork cb)
    {
        super(address,cb);
        isV3 = false;
        shortType = "";
        isV3OrLater();
    }

    public boolean readSummary()
    {
        CBusIdentifyCommand cmd = new CBusIdentifyCommand();
        String summary[] = cmd.getSummary(cbus, address);
        if(summary == null) return false;
        shortType = summary[1];
        // summary[2] carries the major and minor digits as its first two characters, so "34"
        // becomes version "3.4".
        int major = Integer.parseInt(summary[2].substring(0, 1));
        int minor = Integer.parseInt(summary[2].substring(1, 2));
        version = (new StringBuffer(String.valueOf(Integer.toString(major)))).append(".").append(Integer.toString(minor)).toString();
        return true;
    }

    public String identifySummary()
    {
        // Queries the unit only when a field is still null, so later calls reuse the cached
        // values.
        if(version == null || shortName == null || shortType == null)
            readSummary();
        return (new StringBuffer("(name=")).append(shortName).append(" type=").append(shortType).append(" version=").append(version).append(")").toString();
    }

    protected boolean isV3OrLater()
    {
        if(version == null)
            version = identifyVersion();
        if(version == null)
        {
            return false;
        } else
        {
            // Only the first character is compared, so "3.4" sets isV3 true and "2.1" sets it
            // false.
            isV3 = version.charAt(0) >= '3';
            return isV3;
        }
    }

    public void sync()
    {
        super.sync();
    }

    public void readExtendoDiagnosticSummary()
    {
        CBusIdentifyCommand cmd = new CBusIdentifyCommand();
        int vals[] = cmd.getExtendoDiagnosticSummary(cbus, address);
        if(vals == null)
        {
            SysEvent.send(8, 785, cbus.sig, (new StringBuffer("Bad extendo-diagnostic summary for unit: ")).append(Integer.toString(address)).toString());
            return;
        }
        // Null and wrong-length replies are reported under different event codes, so the two
        // failures can be told apart.
        if(vals.length != 12)
        {
            SysEvent.send(8, 791, cbus.sig, (new StringBuffer("Bad extendo-diagnostic summary for unit: ")).append(Integer.toString(address)).toString());
            return;
        } else
        {
            application[0] = vals[0];
            application[1] = vals[1];
            // Big-endian 16-bit value; for example, vals[3]=1 and vals[4]=2 give 258.
            patchCRC = vals[3] * 256 + vals[4];
            // Bytes 5–6 shifted left a nibble plus the high nibble of byte 7; for example, 1, 2
            // and 0x3A give 258*16+3=4131.
            shopOrderNo = (long)(vals[5] * 256 + vals[6]) * 16L + (long)((vals[7] & 0xf0) / 16);
            // The low nibble of byte 7 forms the high bits, so 0x3A and 5 give 10*256+5=2565.
            serialNo = (long)((vals[7] & 0xf) * 256 + vals[8]);
            rawNetVoltage = vals[9];
            return;
        }
    }
}

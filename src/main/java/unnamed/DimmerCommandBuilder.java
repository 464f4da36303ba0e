/*
 * Each method checks its arguments first and throws CBusCommandException before anything is built
 * if one is out of range. It then sets the payload and calls sendCommand with fixed level values
 * for that test. Multi-byte values go into the payload with their two character pairs swapped.
 * Serial numbers are written from the last byte to the first. The payload stays set until the next
 * method replaces it.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * DimmerCommandBuilder sends the test dimmer service commands:
 * <ul><li> Reset
 * <li> Factory Default
 * <li> Set Power Supply
 * <li> Test Dimmer Channel Conduction
 * <li> Test Dimmer Channel Kickstart
 * <li> Test Dimmer Channel Fades
 * <li> Test Dimmer Channel Min Max Conductions</ul>
 * 
 */
public final class DimmerCommandBuilder
        extends CALCommand {
    /**
     * A null level becomes empty, so the command string never contains "null".
     */
    private void setPayload(final String level) {
        this.payload = level != null ? level : "";
    }
    
    public final void sendReset(final int capId) {
        // Clears the payload before sending, so reset does not pick up an earlier command's one.
        this.setPayload("");
        this.sendCommand(capId, 227, 129, 0, 4);
    }
    
    /**
     * The serial number must be exactly 4 bytes. They are written from index 3 down to 0, each
     * masked with 0xFF so that a byte of -1 is sent as toHex(255).
     */
    public final void sendFactoryReset(final int capId, final byte[] serialNumber) throws CBusCommandException {
        if (serialNumber == null || serialNumber.length != 4) {
            throw new CBusCommandException("Invalid serial number used for Reset Factory default command.");
        }
        this.setPayload(toHex(serialNumber[3] & 0xFF) + toHex(serialNumber[2] & 0xFF) + toHex(serialNumber[1] & 0xFF) + toHex(serialNumber[0] & 0xFF));
        this.sendCommand(capId, 231, 129, 0, 1);
    }
    
    public final void sendPowerSupply(final int capId, final boolean reset, final byte[] serialNumber, final byte powerSupply) throws CBusCommandException {
        if (serialNumber == null || serialNumber.length != 4) {
            throw new CBusCommandException("Invalid serial number used for Set Power Supply command.");
        }
        // The reset flag is a leading "01" or "00" ahead of the reversed serial number.
        // powerSupply is masked to 0..255 and passed as level3.
        this.setPayload((reset ? "01" : "00") + toHex(serialNumber[3] & 0xFF) + toHex(serialNumber[2] & 0xFF) + toHex(serialNumber[1] & 0xFF) + toHex(serialNumber[0] & 0xFF));
        this.sendCommand(capId, 232, 129, powerSupply & 0xFF, 1);
    }
    
    public final void sendConduction(final int capId, final int channel, final int conduction) throws CBusCommandException {
        // The channel is sent as a single toHex value, so anything above 255 is rejected.
        if (channel > 255) {
            throw new CBusCommandException("Invalid Channel number is used for Test Dimmer Channel Conduction command.");
        }
        // Conduction must lie in 500..9900 or be exactly 65535.
        if (conduction < 500 || conduction > 9900) {
            if (conduction != 65535) {
                throw new CBusCommandException("Invalid Conduction time is used for Test Dimmer Channel Conduction command.");
            }
        }
        final String hexConduction = toHexBytes(conduction, 2);
        // Swaps the two character pairs of the toHexBytes output; if 5000 renders as "1388" it is
        // sent as "8813".
        this.setPayload(toHex(channel) + hexConduction.substring(2, 4) + hexConduction.substring(0, 2));
        this.sendCommand(capId, 230, 129, 221, 16);
    }
    
    public final void sendKickstart(final int capId, final int startConduction, final int startDuration, final int startFade, final int fadeTarget) throws CBusCommandException {
        if (startConduction < 500 || startConduction > 9500) {
            throw new CBusCommandException("Invalid Startup Conduction time is used for Test Dimmer Channel Kickstart command.");
        }
        final String hexConduction = toHexBytes(startConduction, 2);
        // Startup duration may be 0, unlike the two fade values, which must be above 0.
        if (startDuration < 0 || startDuration > 15000) {
            throw new CBusCommandException("Invalid Startup Duration is used for Test Dimmer Channel Kickstart command.");
        }
        final String hexDuration = toHexBytes(startDuration, 2);
        if (startFade <= 0 || startFade > 9000) {
            throw new CBusCommandException("Invalid Startup Fade time is used for Test Dimmer Channel Kickstart command.");
        }
        final String hexFade = toHexBytes(startFade, 2);
        if (fadeTarget <= 0 || fadeTarget > 9000) {
            throw new CBusCommandException("Invalid Fade To Target time is used for Test Dimmer Channel Kickstart command.");
        }
        final String hexTarget = toHexBytes(fadeTarget, 2);
        // Four values, each with its pairs swapped, in the order conduction, duration, fade,
        // target.
        this.setPayload(hexConduction.substring(2, 4) + hexConduction.substring(0, 2) + hexDuration.substring(2, 4) + hexDuration.substring(0, 2) + hexFade.substring(2, 4) + hexFade.substring(0, 2) + hexTarget.substring(2, 4) + hexTarget.substring(0, 2));
        this.sendCommand(capId, 235, 129, 221, 32);
    }
    
    public final void sendFades(final int capId, final int fadeWhileOn, final int fadeToOff) throws CBusCommandException {
        if (fadeWhileOn <= 0 || fadeWhileOn > 9000) {
            throw new CBusCommandException("Invalid Fade While On time is used for Test Dimmer Channel Fades command.");
        }
        final String hexWhileOn = toHexBytes(fadeWhileOn, 2);
        if (fadeToOff <= 0 || fadeToOff > 9000) {
            throw new CBusCommandException("Invalid Fade To Off time is used for Test Dimmer Channel Fades command.");
        }
        final String hexToOff = toHexBytes(fadeToOff, 2);
        // Fade while on comes before fade to off, each with its pairs swapped.
        this.setPayload(hexWhileOn.substring(2, 4) + hexWhileOn.substring(0, 2) + hexToOff.substring(2, 4) + hexToOff.substring(0, 2));
        this.sendCommand(capId, 231, 129, 221, 64);
    }
    
    public final void sendMinMaxConduction(final int capId, final int minConduction, final int maxConduction) throws CBusCommandException {
        if (minConduction < 500 || minConduction > 9499) {
            throw new CBusCommandException("Invalid Min Conduction is used for Test Dimmer Channel Min/Max Conduction.");
        }
        final String hexMinConduction = toHexBytes(minConduction, 2);
        if (maxConduction < 501 || maxConduction > 9500) {
            throw new CBusCommandException("Invalid Max Conduction is used for Test Dimmer Channel Min/Max Conduction.");
        }
        final String hexMaxConduction = toHexBytes(maxConduction, 2);
        // Checked after both ranges, so min 9499 with max 9500 is accepted while equal values are
        // rejected.
        if (minConduction >= maxConduction) {
            throw new CBusCommandException("Max Conduction must be larger than Min Conduction for Test Dimmer Channel Min/Max Conduction.");
        }
        this.setPayload(hexMinConduction.substring(2, 4) + hexMinConduction.substring(0, 2) + hexMaxConduction.substring(2, 4) + hexMaxConduction.substring(0, 2));
        this.sendCommand(capId, 231, 129, 221, 128);
    }
    
}

/*
 * Builds a request frame for one unit that carries a fixed command with one variable hex byte, and
 * sends it without confirmation or retry.
 */
package unnamed;

public final class ConfigPacket extends QueuedSendRequest
{public ConfigPacket(CBusConnection cbusconnection)
{
    super(cbusconnection);
    expectConfirm = false;
    noRetryFlag = true;
}

public final void configure(int i, int j)
{
	payloadHex = "A4FF0066" + toHexByte(j);
	commandText = "\\46" + toHexByte(i) + "00" + payloadHex;
    confirmThreshold = 0;
    payloadLength = 5;
}}

package unnamed;

public final class ConfigPacket extends QueuedSendRequest
{public ConfigPacket(CBusConnection cbusconnection)
{
    super(cbusconnection);
    // Sent once with no reply expected and no retry.
    expectReply = false;
    retryAllowed = false;
}

public final void configure(int i, int j)
{
	// The second value is the data byte after a fixed 4-byte prefix; the first value goes into the
	// packet header.
	payloadHex = "A4FF0066" + toHex(j);
	packet = "\\46" + toHex(i) + "00" + payloadHex;
    sendCount = 0;
    payloadLength = 5;
}}

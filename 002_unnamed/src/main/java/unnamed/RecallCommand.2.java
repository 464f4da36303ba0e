package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class RecallCommand extends CommandRequestBase {
    private int bytesReceived = 0;
    private int groupAddress = 0;

    @Override
    public final void setupRequest(int network, int group, int expected) {
        resetState();
        bytesReceived = 0;
        sequenceId = network;
        expectedCount = expected;
        hexNetwork = toHexByte(network);
        // The last byte of the request carries the expected count.
        commandText = ((((("\\46" + hexNetwork) + "0900") + "1A") + toHexByte(group)) + toHexByte(expected));
        sent = true;
        groupAddress = group;
        maxReplies = 999;

    }

    public final void recall(Category session, int network, int group, int scene, int length, boolean continuing)throws CBusCommandException {
        AddressSetCommand setcmd;

        // The command built here is neither sent nor kept.
        if (continuing) {
            setcmd = new AddressSetCommand();
            setcmd.setSession(session);
            setcmd.setNetwork(sourceNetwork);
            setcmd.setAddress(network, group, 2);
        }
        // Group is always 1 and the scene is sent as the expected count, so the byte check
        // compares against scene.
        setupRequest(network, 1, scene);
        send();
        if (!(isCompleted()))
            throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");

        if (bytesReceived != expectedCount)
            throw new CBusCommandException(827,"Byte count does not match in multiple responses",408,"Recall failed");

    }

    public final void requestRecall(int groupAddress, int network, int scene)throws CBusCommandException {

        // The first argument is used as the network and the group and count are fixed; the network
        // and scene parameters are ignored.
        setupRequest(groupAddress, 250, 44);
        send();
        if (!(isCompleted()))
            throw new CBusCommandException(827, "No response to recall", 408,"Recall failed");

        if (bytesReceived != expectedCount)
            throw new CBusCommandException(827,"Byte count does not match in multiple responses", 408, "Recall failed");

    }


    @Override
    protected final boolean matchDataResponse(String line) {
        if (line.length() < 16)
            return (false);
        if (!(hasFlag6(line)))
            return (false);
        if (!(line.substring(2, 4).equals(hexNetwork)))
            return (false);
        // Only lines with 0100 at characters 6 to 10 and the requested group at characters 12 to
        // 14 are accepted.
        if (!(line.substring(6, 10).equals("0100")))
            return (false);
        if (!(line.substring(12, 14).equals(toHexByte(groupAddress))))
            return (false);
        String s = line.substring(10, (line.length()));
        if (!(isValidData(s)))
            return (false);
        // The length byte carries 0x80 plus the byte count plus one; worked example: 0x85 adds 4
        // bytes.
        bytesReceived += parseHexByte(s.substring(0, 2)) - 0x80 - 1; //deduct the C-bus byte count offset
        notified = true;
        return (true);

    }

    @Override
    protected final boolean matchDataLine(String line) {
        if ((line.length()) < 6)
            return (false);
        if (!(isValidData(line)))
            return (false);
        // Continuation lines add to the same running total as the first response.
        bytesReceived += parseHexByte(line.substring(0, 2)) - 0x80 - 1; //deduct the C-bus byte count offset
        return (true);

    }


}

package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.math.BigInteger;
import java.util.List;
import java.util.StringTokenizer;

/**
 * NET SET_PROJECT_IDENTIFY command.
 */
public final class NetSetProjectCommand extends Command {

    private String errorMessage;

    public NetSetProjectCommand() {
        // Needs access level 4. The name must be 1 to 8 characters and is upper-cased, since
        // sixbit has no lower case.
        accessControl = new AccessLevel(4);
        name = "Set the project identify string for this network";
        setHelpText(new String[] { "syntax: NET SET_PROJECT_IDENTIFY <net-address> <project-name>", "Set the project identify string for the given network.",
                " <net-address> is a valid network address.", " <project-name> is the project name to be set" });
        errorMessage = null;
    }

    @Override
    protected final boolean execute(CommandContext commandContext, StringTokenizer argsQueue, CommandSession connection) {

        try {

            // network
            List networks = getObjectList(nextArg(argsQueue), connection, "<network>", commandContext);
            // The address must match exactly one network.
            if (networks.size() == 0) {
                // no network matched the address
                connection.setPendingResponse(401, null);
                return false;

                // more than one network matched
            } else if (networks.size() > 1) {
                connection.setPendingResponse(401, null);
                return false;
            }

            // project name
            String name = getBoundedString(nextArg(argsQueue), connection, "<project-name>", 1, 8);

            checkNoExtraArgs(argsQueue, connection);

            // network object
            NetworkNode net0 = (NetworkNode) networks.get(0);

            // Packs the name into six sixbit bytes. On failure errorMessage holds the reason.
            byte[] b = parseBoolean(name.toUpperCase());
            if(b == null) {
            	connection.setPendingResponse(408, errorMessage);
                return false;
            }
            
            try {
            	net0.setRawBytes(commandContext.getSession(), b);
            	reportSuccess(connection);
            } catch (CBusNetworkException e) {
            	connection.setPendingResponse(408, e.getMessage());
            }

        } catch (Command.ArgException e) {
            // Just return false.
        }

        return false;

    }

    /**
     * Packs a string of up to eight sixbit characters into six bytes. The
     * characters '!' to '`' map to 0 to 63 and space maps to 30. Returns null
     * and sets errorMessage if the string cannot be packed.
     */
    private byte[] parseBoolean(String mixedString) {

        // Eight sixbit characters fit in six bytes.
        if (mixedString.length() > 8) {
            errorMessage = "sixbit string too long";
            return null;
        }

        // Pads string up to 8 bytes.
        while (mixedString.length() < 8) {
            mixedString += " ";
        }

        BigInteger bvalue = new BigInteger("0");
        BigInteger bn;
        byte[] rvalue;
        char cn;
        byte bb;

        for (int i = 0; i < 8; i++) {
            cn = mixedString.charAt(i);
            // Only space to '`' are valid sixbit characters.
            if (cn < ' ' || cn > '`') {
                errorMessage = "Character out of sixbit range";
                return null;
            }

            // bb is the sixbit code (0 to 63) of the character.
            if (cn == ' ') {
                // Space is given code 30 rather than its position below '!'.
                bb = 30;
            } else {
                bb = (byte) ((cn & 0xff) - '!');
            }

            bn = BigInteger.valueOf(bb);
            bvalue = bvalue.shiftLeft(6);
            bvalue = bvalue.add(bn);
        }

        // 8 characters times 6 bits is 48 bits. When the top bit is set, toByteArray adds a
        // leading zero byte, giving 7 bytes, and that byte is skipped. A short result would need
        // fewer than 6 bytes and index past its end.
        bvalue = bvalue.abs();
        rvalue = bvalue.toByteArray();
        byte[] result = new byte[6];
        // Skip the leading sign byte when toByteArray returned more than six bytes.
        for (int i = 0; i < 6; i++) {
            if (rvalue.length > 6) {
                result[i] = rvalue[i + 1];
            } else {
                result[i] = rvalue[i];
            }
        }
        return result;
    }

}

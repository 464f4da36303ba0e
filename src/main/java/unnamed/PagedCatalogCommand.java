/*
 * LevelRequest variant that first selects a page on the network and then sends the level request
 * itself. The build methods split their second argument: bits from 8 up become the page number and
 * the low byte goes to the base builder. For example, 0x0312 selects page 3 and passes 0x12. send
 * throws code 827 with 408 if the page command gets no response, and in that case the main request
 * is not sent.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class PagedCatalogCommand extends LevelRequest {

    /**
     * Stays 0 until one of the build methods sets it.
     */
    private int pageNumber = 0;

    @Override
    public final void send() throws CBusCommandException {
        PageSelectCommand command = new PageSelectCommand();
        command.setSession(getSession());
        command.setNetwork(network);
        // hexNetwork must be a hex string, otherwise parseInt throws NumberFormatException.
        command.selectPage(Integer.parseInt(hexNetwork, 16), pageNumber);
        command.send();
        if (!command.isCompleted()) {
            throw new CBusCommandException(827, "no response to page command", 408, "no response to page command");
        }
        super.send();
    }

    @Override
    public final void buildLevel(int sequence, int applicationHex, int currentAddress, int index) {
        resetState();
        this.sequenceId = sequence;
        // Read before the masking assignment in the next line, so the page number comes from the
        // full value.
        this.pageNumber = applicationHex >>> 8;
        super.buildLevel(sequence, applicationHex &= 0xff, currentAddress, index);
    }

    @Override
    public final void buildMultiLevel(int sequence, int groupAddr, int baseGroup, int[] levelArray, int finalFlag) {
        resetState();
        this.sequenceId = sequence;
        // Uses the same high-byte page split as buildLevel.
        this.pageNumber = groupAddr >>> 8;
        super.buildMultiLevel(sequence, groupAddr &= 0xff, baseGroup, levelArray, finalFlag);
    }

    /**
     * Performs only the page-selection step of send, without sending the main request.
     */
    private void handleSendResult() throws CBusCommandException {
        PageSelectCommand command = new PageSelectCommand();
        command.setSession(getSession());
        command.setNetwork(network);
        command.selectPage(Integer.parseInt(hexNetwork, 16), pageNumber);
        command.send();
        if (!command.isCompleted()) {
            throw new CBusCommandException(827, "no response to page command", 408, "no response to page command");
        }
    }
}

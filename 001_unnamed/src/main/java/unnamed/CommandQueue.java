package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This implementation of a queue with a linked list. It is built on a linked chain of Command2 objects whose 'next' pointers point to each
 * other
 * 
 * There is no upper bound for the size of the queue, items are added to the tail of the queue, removed from the head.
 * 
 */
public class CommandQueue implements Debuggable {
    /**
     * Pointer to the first Command2 in the queue. Next polls to the queue will return this Command2
     */
    private Command2 head;
    /**
     * Pointer to the last Command2 of the queue
     */
    private Command2 tail;
    /**
     * Pointer to the Command2 next in line to transmit.
     */
    private Command2 cursor;

    /**
     * Inserts the specified element into this queue.
     * 
     * @param command,
     *            the element to add.
     */
    public final synchronized void enqueue(final Command2 command, boolean checkForDuplicates) {

        // Duplicate checking only applies to fast writes; a duplicate is prepared but never linked
        // into the queue.
        if (checkForDuplicates && command.isFastWrite()) {
            Command2 cursor = head;
            while (cursor != null) {
                // Only another fast write can count as a duplicate, so a matching ordinary command
                // does not suppress this one.
                if (cursor.isFastWrite() && cursor.isDuplicateOf(command)) {
                    command.prepareForSending();
                    return;
                }
                cursor = cursor.next;
            }
            command.prepareForSending(); // If this packet has passed a duplicate test, then prepare it for sending
        }

        // Head and tail are null together, so an empty tail means an empty queue.
        if (tail == null) // if tail is null then so is head. Make the incoming
        // the head of the queue
        {
            head = command; // head of the queue is now the first and only command
        }
        else {
            tail.next = command;
        }
        // We need to enque the new command at the end of the queue
        command.next = null;
        tail = command; // Tail of the queue now needs to be this last item
        
        // Wake any thread waiting in dequeue()
        notifyAll();
    }

    /**
     * Retrieves and removes the element at the head of this queue, or waits for a new entry.
     * 
     * @return The element at the head of this queue, or null if interrupted.
     */
    public synchronized final Command2 dequeue() {
        Command2 result;
        try {
            // Loops rather than waiting once, because another consumer may take the head before
            // this thread wakes.
            while (head == null) {
                wait();
            }
        }
        catch (java.lang.InterruptedException e) {
            // Null means interrupted; callers treat it as the end of waiting, not as an empty
            // queue.
            return null;
        }
        result = head;
        head = head.next;
        // Keeps the rule that tail is null exactly when head is null.
        if (head == null) {
            tail = null;
        }
        return result;
    }

    /**
     * Remove this command from the queue, without processing it
     */
    public synchronized final void remove(Command2 command) {
        // Removing a command that is not queued does nothing.
        if (head == null) {
            return;
        }
        if (cursor == command) {
            cursor = command.next;
        }
        if (head == command) {
            head = head.next;
            command.next = null;
            if (tail == command) {
                tail = null;
            }
            return;
        }
        Command2 prev = head;
        Command2 cmd = prev.next;
        while (cmd != null) {
            if (cmd == command) {
                prev.next = cmd.next;
                // Removing the last node moves the tail back to its predecessor.
                if (cmd.next == null) {
                    tail = prev;
                }
                command.next = null; // replace link broken by removal
                break;
            }
            prev = cmd;
            cmd = cmd.next;
        }
    }

    /**
     * Take every command off the queue.
     */
    private synchronized final void drain() {
        // Stops only when dequeue returns null, which happens on interrupt; on a queue that stays
        // empty it waits forever.
        while (dequeue() != null) {
        }
    }

    /**
     * Offers a response to the queued commands, first in full form and then in short form
     * 
     * @param pkt
     *            the packet that makes the response
     * @return true if a command accepted the response
     */
    public final synchronized boolean dispatchResponse(CBusResponse pkt) {
        // Full-form matching runs first, so an exact match always wins over a short-form one.
        Command2 node = head;
        if (node == null) {
            return false; // we are empty
        }
        // Run through and offer each command the chance to look at this packet. Use no short-form logic
        while (node != null) {
            if (node.acceptResponse(pkt, true)) {
                SysEvent.log(SysEvent.RESPONSE_LEVEL, 734, node.network.signature, "response: " + pkt.text + " accepted by command: " + node.name + node.getDetails());
                node.network.responseAccepted();
                return true; // found
            }
            node = node.next;
        }

        // We didn't get a response using the full-form approach. Let's give short-form a try, starting at the bottom of the queue
        ArrayList<Command2> list = new ArrayList<Command2>();
        node = head;
        while (node != null) {
            list.add(node);
            node = node.next;
        }
        for (ListIterator<Command2> iter = list.listIterator(list.size()); iter.hasPrevious();) {
            Command2 c = iter.previous();
            if ((c != null) && c.acceptResponse(pkt, false)) {
                SysEvent.log(SysEvent.RESPONSE_LEVEL, 734, c.network.signature, "response: " + pkt.text + " accepted as short form by command: " + c.name + c.getDetails());
                c.network.responseAccepted();
                return true;
            }
        }
        return false; // None of our commands accepted this packet
    }

    /**
     * Ask every message in the queue if they accept this packet type (presumably as a variable length)
     * 
     * @param pat
     *            the characters of the packet
     */
    private synchronized boolean anyAccepts(char[] pat) {
        Command2 node = head;
        if (node == null) {
            return false; // we are empty
        }
        while (node != null) {
            if (node.acceptsPattern(pat)) {
                return true; // found
            }
            node = node.next;
        }
        return false; // None of our commands accepted this packet
    }

    /**
     * Search for the first command in the queue that accepts this response
     * 
     * @param pkt
     *            the packet that makes the response
     */
    final synchronized Command2 findByChars(char[] pkt) {
        Command2 node = head;
        if (node == null) {
            return null; // we are empty
        }
        while (node != null) {
            if (node.matchesChars(pkt)) {
                return node; // found
            }
            node = node.next;
        }
        return null; // None of our commands accepted this packet
    }

    /**
     * Search for the first command in the queue that matches this opcode
     * 
     * @param opcode
     *            the opcode to match
     */
    final synchronized Command2 findByCommand(String opcode) {
        Command2 node = head;
        if (node == null) {
            return null; // we are empty
        }

        while (node != null) {
            // Stale commands are dropped while searching; node becomes the one after a dropped
            // command.
            node = discardStale(node); // remove the command from the queue if it is stale
            if (node == null) {
                break;
            }
            if (node.matchesCommand(opcode)) {
                // A command already confirmed or returned cannot claim the opcode, so the search
                // moves on to later ones.
                if (!node.confirmSeen && !node.returned) {
                    return node; // found
                }
            }
            node = node.next;
        }
        return null; // None of our commands match this command
    }

    /**
     * Describes the status of the queue in some details, including timeouts
     */
    final public String describe() {
        String desc;
        int cmdNumber;
        desc = "now=" + Long.toString(System.currentTimeMillis()) + " ";
        Command2 cmd = head;
        cmdNumber = 1;
        while (cmd != null) {
            desc += "[" + Integer.toString(cmdNumber) + ":" + "cmd->" + cmd.getCommandText() + ":" + "pktcode->" + cmd.packetCode + ":" + "waitcfm->"
                    + (cmd.isAwaitingConfirm() ? "yes" : "no") + ":" + "gotcfm->" + (cmd.isConfirmed() ? "yes" : "no") + ":" + "fastwrite->"
                    + (cmd.isFastWrite() ? "yes" : "no") + ":" + "waitresp->" + (cmd.isAwaitingResponse() ? "yes" : "no") + ":" + "gotresp->"
                    + (cmd.hasResponse() ? "yes" : "no") + ":" + "resplinecount->" + Integer.toString(cmd.responseLineCount) + ":" + "reqtime->"
                    + Long.toString(cmd.requestTime.longValue()) + ":" + "senttime->" + Long.toString(cmd.sentTime.longValue()) + ":" + "resptime->"
                    + Long.toString(cmd.responseTime.longValue()) + "]";
            cmd = cmd.next;
            cmdNumber++;
        }
        return desc;
    }

    /**
     * Returns the number of elements in this queue.
     */
    final private int size() {
        int size;
        size = 0;
        Command2 cmd = head;
        while (cmd != null) {
            size += 1;
            cmd = cmd.next;
        }
        return size;
    }

    /**
     * Return the next Command2 queued to transmit.
     * @return A Command2 instance or null
     */
    final synchronized Command2 nextToSend() {
        Command2 command;
        Command2 nextCommand;

        // We move forward through the queue from the cursor position
        command = (this.cursor != null) ? this.cursor : this.head;
        while (command != null) {
            // If the next command is ready to transmit & awaiting confirm but it hasn't been confirmed (i.e, it's not been sent yet)
            if (command.isReadyToSend() && command.isAwaitingConfirm() && !command.isConfirmed()) {
                nextCommand = command; // remember the command
                command = command.next; // get it's link
                // The command leaves the queue when it is taken for transmission; the cursor then
                // points past it.
                this.remove(nextCommand); // remove it from the queue
                this.cursor = command; // set cursor at the command after the one taken
                return nextCommand; // return the command
            }

            // The return value is ignored, so after a discard command.next is already null and the
            // scan ends early.
            discardStale(command); // drop the command if it has gone stale
            command = command.next;
        }
        // Reaching the end resets the cursor so the next call scans from the head again.
        this.cursor = null; // next search starts at the head of the queue
        return null;
    }

    /**
     * Removes the command from the queue if it has timed out.
     * @return the command that followed a removed command, otherwise the given command
     */
    private Command2 discardStale(Command2 lastCommand) {
        Command2 nextCommand = null;
        // A timed-out command is dropped only if it was awaiting a response and got at least part
        // of one.
        if (lastCommand.isTimedOut() && lastCommand.isAwaitingResponse() && (lastCommand.hasResponse() || (lastCommand.responseLineCount > 0))) {
            nextCommand = lastCommand.next;
            SysEvent.log(SysEvent.COMMAND_LEVEL, SysEvent.COMMAND_EVENT, lastCommand.network.signature, "Old command discarded (time-out): " + lastCommand.name
                    + lastCommand.getDetails());
            remove(lastCommand);
            lastCommand = nextCommand;
        }
        else if (lastCommand.isExtremelyTimedOut()) {
            nextCommand = lastCommand.next;
            SysEvent.log(SysEvent.COMMAND_LEVEL, SysEvent.COMMAND_EVENT, lastCommand.network.signature, "Old command discarded (extreme time-out): " + lastCommand.name
                    + lastCommand.getDetails());
            remove(lastCommand);
            lastCommand = nextCommand;
        }
        return lastCommand;
    }

    /**
     * Find all commands sharing a specific commandcontext
     * 
     * @param cc
     * @return the commands whose context equals cc
     */
    public final synchronized Vector<Command2> findByContext(CommandContext cc) {
        Vector<Command2> commands;
        commands = new Vector<Command2>();

        Command2 cursor = head;
        while (cursor != null) {
            // Throws if a queued command has no context.
            if (cursor.context.equals(cc)) {
                commands.add(cursor);
            }
            cursor = cursor.next;
        }

        return commands;
    }

    @Override
    public final DebugStrings getDebugStrings() {
        DebugStrings lines;
        Command2 cursor;
        int idx;

        lines = new DebugStrings();
        lines.add("Queue:");

        idx = 0;
        cursor = head;
        while (cursor != null) {
            lines.add("  [" + idx + "] " + cursor.getDebugDescription());
            idx++;
            cursor = cursor.next;
        }
        return lines;
    }

}

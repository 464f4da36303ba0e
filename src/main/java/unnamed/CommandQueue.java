package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.util.Vector;

/**
 * CommandQueue is used to hold a list of all running commands on an interface,
 * with appropriate methods to retrieve and manipulate that list.
 * New commands are added to the list using {@link #enqueue}, whereas
 * responses from the interface are distributed using {@link #dispatchResponse}.
 */
public class CommandQueue
{
	// queue is the head of the linked list of AbstractCommand objects
	private AbstractCommand queue;
	// lastCmd references the current tail (i.e. last command on the list) -- used
	// to process new commands
	private AbstractCommand lastCmd;
	// curCmd is the position from which pollSendable resumes scanning
	private AbstractCommand curCmd;

	/**
	 * Enqueue a new command, unless a fast-write command can be merged
	 * with one already on the queue.
	 * @param cmd the command to be enqueued.
	 * @param fastWrite the command is the fast write form.
	 */
	public final synchronized void enqueue
	(AbstractCommand				cmd,
	 boolean					fastWrite
	)
	{
		// A fast-write command that is relay confirmed is completed at once; if it merges with a
		// queued relay-confirmed command it is never queued.
		if(fastWrite)
		{
			if(cmd.isRelayConfirmed())
			{
				// This local shadows the curCmd field, so the resume position of pollSendable is
				// not touched.
				AbstractCommand curCmd = queue;

				while(curCmd != null)
				{
					if((curCmd.isRelayConfirmed()) && (curCmd.isMergeable(cmd)))
					{
						cmd.onComplete();
						return;
					}

					curCmd = curCmd.parent;
				}

				// A non-merged command is completed here and still appended below.
				cmd.onComplete();
			}
		}

		// Add to end of queue
		if(lastCmd == null)
		{
			queue = cmd;
		}
		else
		{
			lastCmd.parent = cmd;
		}

		// The new tail always has a null link; parent points toward the tail, not the head.
		cmd.parent = null;
		lastCmd = cmd;

		// Notify any threads that are waiting to read from the queue
		notifyAll();
	}

	/**
	 * Take the next command from the queue.
	 * @return the next AbstractCommand removed from the queue.
	 */
	public final synchronized AbstractCommand take()
	{
		try
		{
			// Block if queue is empty
			while(queue == null)
			{
				// Blocks until enqueue signals; an interrupt makes take return null.
				wait();
			}
		}

		catch(InterruptedException e)
		{
			return (null);
		}

		AbstractCommand resultCmd = queue;        // get first command from queue

		// point queue at new head of queue -- may be null
		queue = queue.parent;

		if(queue == null)
		{
			lastCmd = null;        // Queue empty
		}

		return (resultCmd == null ? null : resultCmd);
	}

	/**
	 * Remove a command from the queue.
	 * @param cmdToRemove the command to be removed from the queue.
	 */
	public final synchronized void remove
	(AbstractCommand				cmdToRemove
	)
	{
		// Quit if the queue is empty
		if(queue == null)
		{
			return;
		}

		// Keep pollSendable's resume point on the queue
		if(curCmd == cmdToRemove)
		{
			curCmd = cmdToRemove.parent;
		}

		// Handle the case where this is the first command in the queue
		if(queue == cmdToRemove)
		{
			queue = cmdToRemove.parent;
			cmdToRemove.parent = null;

			// Update lastCmd if queue is now empty
			if(lastCmd == cmdToRemove)
			{
				lastCmd = null;
			}

			return;
		}

		// This local shadows the field; the field is updated through this.lastCmd only when the
		// tail is removed.
		AbstractCommand lastCmd = queue;
		AbstractCommand cmd = queue.parent;

		// Search through the queue for the command
		while(cmd != null)
		{
			if(cmd == cmdToRemove)
			{
				// Ok, found it, remove it
				lastCmd.parent = cmd.parent;

				if(cmd.parent == null)
				{
					this.lastCmd = lastCmd;
				}

				cmdToRemove.parent = null;
				return;
			}

			lastCmd = cmd;
			cmd = cmd.parent;
		}
	}

	/**
	 * Clear all commands from the queue.
	 */
	private synchronized void drain()
	{
		AbstractCommand cmd;

		// Takes until take returns null, which only happens on interrupt, since take waits on an
		// empty queue.
		while((cmd = take()) != null)
		{
			;        // bit confusing -- treat as do-nothing loop
		}
	}

	/**
	 * Dispatch the supplied response (usually from the interface) to the correct
	 * command on the queue, or return false if no command will accept the reply.
	 */
	public final synchronized boolean dispatchResponse
	(CommandReply					reply
	)
	{
		// Deliver the response to the correct command in the command queue

		// First scan the queue looking for a command that wants a standard-length response

		AbstractCommand cmd = queue;

		// Two passes are made: every command is first offered the standard-length form, and only
		// then the short form, so a full match wins over an earlier short match.
		while(cmd != null)
		{
			if(cmd.addParam(reply, true))
			{
				// cmd has accepted this response
				SysEvent.logEvent(SysEvent.infoLevel, 734, cmd.network.log,
				    "response: " + reply.originalHex + " accepted by command: " + cmd.sentCommand +
				    cmd.getPacketTag());
				return (true);
			}

			cmd = cmd.parent;
		}

		// Next scan the queue again, this time looking for a command willing to accept
		// a short-format response

		cmd = queue;

		while(cmd != null)
		{
			if(cmd.addParam(reply, false))
			{
				//  cmd has accepted this response
				SysEvent.logEvent(SysEvent.infoLevel, 734, cmd.network.log,
				    "response: " + reply.originalHex + " accepted as short form by command: " +
				    cmd.sentCommand + cmd.getPacketTag());
				return (true);
			}

			cmd = cmd.parent;
		}

		// No-one wanted the response, so drop it
		return (false);
	}

	/**
	 * Returns true if a command in the queue accepts the supplied response.
	 */
	private synchronized boolean acceptsAny
	(char[]				chars
	)
	{
		// See if any commands will accept the response
		AbstractCommand cmd = queue;

		while(cmd != null)
		{
			if(cmd.matchConfirm(chars))
			{
				return (true);
			}

			cmd = cmd.parent;
		}

		// No-one wanted the response
		return (false);
	}

	/**
	 * Returns the AbstractCommand object from the queue that accepts the supplied
	 * response, if any.
	 */
	final synchronized AbstractCommand findAccepting
	(char[]				chars
	)
	{
		// See if any commands will accept the response
		AbstractCommand cmd = queue;

		while(cmd != null)
		{
			if(cmd.matchReply(chars))
			{
				return (cmd);
			}

			cmd = cmd.parent;
		}

		// No match found
		return (null);
	}

	/**
	 * Produce a snapshot of the current content of the queue, for various
	 * purposes.
	 * @return a String containing a snapshot of the current content of the queue.
	 */
	final String describe()
	{
		// Not synchronized, so the snapshot can be taken while the queue changes.
		String result = "now=" + Long.toString(System.currentTimeMillis()) + " ";
		AbstractCommand cmd = queue;
		int count = 1;

		while(cmd != null)
		{
			result = result + "[" + Integer.toString(count) + ":" + "cmd->" + cmd.getCommandText() + ":" + "pktcode->" + cmd.packetTag + ":" + "waitcfm->" + (cmd.isExpectConfirm() ? "yes" : "no") + ":" + "gotcfm->" + (cmd.isConfirmed() ? "yes" : "no") + ":" + "fastwrite->" + (cmd.isRelayConfirmed() ? "yes" : "no") + ":" + "waitresp->" + (cmd.isSent() ? "yes" : "no") + ":" + "gotresp->" + (cmd.isCompleted() ? "yes" : "no") + ":" + "resplinecount->" + Integer.toString(cmd.paramCount) + ":" + "reqtime->" + Long.toString(cmd.startTime) + ":" + "senttime->" + Long.toString(cmd.lastActivity) + ":" + "resptime->" + Long.toString(cmd.lastParamTime) + "]";
			count++;
			cmd = cmd.parent;
		}

		return result;
	}

	/**
	 * Scan the queue to find the next sendable command.
	 */
	final synchronized AbstractCommand pollSendable()
	{
		// Scan the queue to find the next sendable command

		AbstractCommand cmd = (curCmd != null) ? curCmd : queue;

		while(cmd != null)
		{
			// A timed-out command still awaiting confirmation is removed and returned for
			// resending or failure handling.
			if((cmd.isTimedOut()) && (cmd.isExpectConfirm()) && (!cmd.isConfirmed()))
			{
				AbstractCommand resultCmd = cmd;
				AbstractCommand nextCmd = cmd.parent;

				remove(resultCmd);

				// Continue scanning from where we left off
				curCmd = nextCmd;
				return (resultCmd);
			}
			else if((cmd.isLongTimedOut()) && (cmd.isSent()) && (cmd.isCompleted()))
			{
				// Command is long timed out -- remove it
				AbstractCommand nextCmd = cmd.parent;

				remove(cmd);
				cmd = nextCmd;
			}
			else
			{
				// See if the next command up the queue is sendable
				cmd = cmd.parent;
			}
		}

		// If we hit here then we have reached the end of the queue
		curCmd = null;
		return (null);
	}

	/**
	 * Find all commands in the command queue that match the given category.
	 */
	public final synchronized Vector findByCategory
	(Category			category)
	{
		Vector result = new Vector();
		AbstractCommand sc = queue;

		while(sc != null)
		{
			// Commands are matched by comparing their session with the category through equals.
			if(sc.getSession().equals(category))
			{
				result.add(sc);
			}

			sc = sc.parent;
		}

		return result;
	}
}

package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.CgateSocketIOException;
import com.brinono.cgate.cmd.CommandInterfaceException;
import com.brinono.cgate.cmd.EventManagerException;
import com.brinono.cgate.sys.SysEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Runs a command session on a socket or on a pair of streams.
 *
 * Each line read is a command and is handed to a CommandDispatcher.
 * A leading asterisk (*) turns on verbose replies. An ampersand (&amp;),
 * optionally followed by a priority digit (0 to 9, default 4), runs the
 * command in a background thread with that priority plus one. A following
 * "[tag]" tags the reply. Lines starting with "//" or "#" are ignored, and
 * a trailing '#' comment outside quotation marks is stripped, e.g.
 *
 *   comment set "#AABBCC" # some other comment
 */
public final class CmdSession extends ManagedObject implements Runnable {
	/**
	 * Default event level for sessions; kept as a static, so it is shared by every session.
	 */
	private static int defaultLevel = 5;
	
	private static boolean active = true;
	
	private static boolean verbose = false;

	private String label;
	private String description;

	/** Number of sessions, also used to number the session ids */
	private static int sessionCount = 0;
	/** The network socket, null for a console session */
	private Socket socket = null;
	private int remotePort;
	private CommandDispatcher dispatcher = null;
	CommandContext session;
	/**
	 * The running commands of this session, registered
	 * against their command identifier.
	 */
	private Hashtable commands = new Hashtable();
	/**
	 * The EventLevelManager object which stores the level settings for this
	 * console. 
	 */
	private EventLevelManager console = new EventLevelManager();
	private InputStream input = null;
	private OutputStream output = null;
	private String  startupCommand = null;
	private boolean enabled = true;
	private String tag = null;
	private Date connectedAt = null;
	
	private Properties properties = new Properties();

	public final void setSession(CommandContext session) { this.session = session; };
	public final void initSession() {
		try {
			if (socket!=null) session = CommandContext.fromSocket(socket);
			else session = new CommandContext(5);
		} catch (AccessControlException e) {
			session = new CommandContext(0);
		};
	};
	
    /**
	 * Socket session constructor.
	 * 
	 * The socket is stored and left ready to be served by a new thread.
	 * 
	 * @param socket the socket connection to the remote client.
	 */
	public CmdSession(Socket socket) {
	    // Every construction raises the shared count. nextSessionId raises it again when the
	    // session runs, so the "cmd" id and the number in the session name can differ.
	    sessionCount++;
		this.socket = socket;
		dispatcher = new CommandDispatcher();
		socket.getInetAddress();
	}
	
	/**
	 * Second constructor that takes the streams instead of a socket.
	 * A thread serving the streams is started at once.
	 * 
	 * @param input the input stream to read
	 * @param output the output stream to write
	 * @param suffix the initial event mode of the console, or null
	 * @param format true if the lines read are to be processed
	 */
	public CmdSession
		(InputStream 	input, 
		 OutputStream 	output, 
		 String 		suffix, 
		 boolean 		format 
		)
	{
		sessionCount++;
		this.input = input;
		this.output = output;
		this.startupCommand = suffix;
		this.enabled = format;
		
		dispatcher = new CommandDispatcher();
		
		// a thread runs commands from the console
		Thread t = new Thread(this, "CmdSocket.console");			
		t.start();
				
	}
 	
	/**
	 * Reads command lines from the client and issues the replies
	 * until the input ends or a command asks to quit.
	 */
	@Override
	public final void run() { 
		
		// name the session for command logging
		String sessionId = "cmd" + nextSessionId();
		log.setName(sessionId);
		NamedObjectRegistry.register(sessionId, this);
		
		properties.setProperty("name", log.getName());
		InetAddress remote = null;
		if (socket!= null) {
		        remote = socket.getInetAddress();
		};
		String encoding = CbusMemoryRequest.getConfigValue("command.encoding","utf-8"); 
		try {
			
			// get streams if available (not from console)
			if (socket != null) {
				// For socket sessions the socket's streams are used, not any streams given to the
				// constructor.
				input = socket.getInputStream();
				output = socket.getOutputStream();
				
			}
			BufferedReader in 
			= new BufferedReader(new InputStreamReader(input, encoding));
			OutputStreamWriter streamWriter = new OutputStreamWriter(output, encoding);			
			BufferedWriter bufferedWriter = new BufferedWriter(streamWriter);
			// Event output from the console shares this buffered writer with command replies, so
			// events and replies go out interleaved on one stream.
			console.output = bufferedWriter;
			PrintWriter out 
			= new PrintWriter(bufferedWriter);
			
			// An unknown startup mode is ignored and the console keeps its default mode.
			if (startupCommand != null) {
				try {
					console.setMode(startupCommand);
				} catch (EventManagerException e) {}
				// ignore error
			}
			String localName = " ";
			String welcome = "";
			try {		
				InetAddress localAddr = InetAddress.getLocalHost();
				localName = localAddr.getHostName();
			} 
			// we just use a default name if exception
			catch (UnknownHostException e) {}
			
			// test security on the client socket
			if (socket != null) {
				remotePort = socket.getPort();
				// If access control refuses the socket, initSession falls back to level 0, which
				// is refused just below.
				initSession();
				
				if (session.id > 0) {
					// Only sessions at level 7 or above are counted; the count is lowered again
					// after the read loop ends.
					if (session.id >= 7) {
						CommandServer.addConnections(1);
					};
                    // register the session
					ConnectionTracker.add(this);
						
					markConnected();
					SysEvent.logEvent(5
						, 803, log
						, "Host:" + remote.toString()
						+ " opened command interface from port: " + remotePort
					);
					
					welcome = CbusMemoryRequest.getConfigValue("cgate-name","Example Gateway") 
						+ " Version: " + VersionInfo.getVersion();
					
                    KeyValueChange 
                        cmdSyntax = 
                            SettingsLookup.find("cmd-syntax");
                    if (cmdSyntax != null) {
                        welcome += " #" + cmdSyntax.format(false);
                    };
					// register the remote address
					session.setLabel(remote + "#" + Integer.toString(sessionCount));
				}
				else {
					
					// refuse the connection
					CommandSession reply = new CommandSession(out, this);
					reply.setPendingResponse(421, null);
					reply.finishCommand();
					socket.close();
					
					SysEvent.logEvent(4
						, 805, log
						, "Access control refused connection from "
						+ remote.toString()
						);

					NamedObjectRegistry.unregister(this);
					return;
				}
			}
			// else this is a console session
			else {
				// Console sessions get level 5 without any access check.
				session = new CommandContext(5);
				session.setLabel("console#" + Integer.toString(sessionCount));
			}
			// register command properties
			session.properties = properties;
			
			if (socket != null) {
				CommandSession reply = new CommandSession(out, this);
				// Only socket clients get the 201 welcome line; the console starts silently.
				reply.setPendingResponse(201, welcome);
				reply.finishCommand();
			}
			
			String lastCommand;
			while (true) {
				
				// the end of the input closes the session
				if ((lastCommand = in.readLine()) == null) {
					// End of input is raised as an IOException so that a closed input and a read
					// error share the close path in the catch below.
					throw new IOException();
				}
				
				// step through the commands one by one
				if (enabled) {
					
					// apply backspaces - made for telnet entry
                    lastCommand = applyBackspaces(lastCommand);
					
					CommandSession reply = new CommandSession(out, this);
				
					// A true result means a quit command; the session is logged out and closed
					// straight away.
					if (processLine(session, lastCommand, reply, in)) {
						
						// user quit, we leave straight away
						if (remote != null) {
							ConnectionTracker.remove(this);
							SysEvent.logEvent(5
								, 804, log
								, "Host:" + remote.toString() 
                                  + " closed command interface from port: " 
								    + remotePort
							);
						}
						console.resetAll();
						reply.finishCommand();
						if (socket != null) socket.close();
						break;
					};
										
					// flush replies to client
					reply.finishCommand();
					
			            try {
					    out.flush();
                } catch (Exception e) {
					throw new CgateSocketIOException(
				            "CmdSocket: ERROR ENCOUNTERED WHILE WRITING: " 
					    + e.getMessage());
				}
				}
			}
		}
		catch (IOException e) {
			if (remote != null) {
				ConnectionTracker.remove(this);
				SysEvent.logEvent(5
					, 804, log
					, "Host:" + remote.toString() 
                                  + " closed command interface from port: " 
					+ remotePort
					);
			}
			console.resetAll();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ce) {}
			}
		}

		/* This is called when all the commands have been executed */
		if (session.id >= 7) {
			CommandServer.addConnections(-1);
		};
        
		// signal deletion
		session.closed = true;
		
		NamedObjectRegistry.unregister(this);
	}
	
	private synchronized String nextSessionId() {
		// Returns the current count and then raises it, so the id is taken before the increment.
		return Integer.toString(sessionCount++);
	}
	/**
	 * Processes a command line and performs the required action.
	 * 
	 * @param session the channel of this session.
	 * @param lastCommand the command text to process.
	 * @param reply the CommandSession for the reply to this line.
	 * @param in the reader from which a command block is read.
	 * @return true if a quit command has been sent.
	 */
	private boolean
		processLine(
			CommandContext	session,
			String 			lastCommand
		  , CommandSession 	reply 
		  , BufferedReader 	in
		)
	{		
		int start = 0;
		boolean asterisk = false;
		boolean background = false;
		int priority = 4;
		String tag = null;
		StringBuffer block = null;
		
		// ignore null strings
		if (lastCommand == null) return false;
		
		// After the blank and comment checks below, the first character is neither whitespace nor
		// '#', so charAt(0) is safe.
		String command = lastCommand.trim();
		
		// ignore blanks or comment strings
		if (command == null || command.length() <= 0 || command.startsWith("//") 
			|| command.startsWith("#")) {
				SysEvent.logEvent(9
					, 761, log, "Command: " + lastCommand);
				return false;
		}
		
		// strip any trailing comment
		int endAt;
		// Position 0 is excluded because a leading '#' was already treated as a whole-line
		// comment. The quote check keeps values such as "#AABBCC" intact.
		if (
			(endAt = command.indexOf('#')) > 0
			&& !isInsideQuotes(command, endAt)
		)
		{
			command = command.substring(0, endAt).trim();
		};
		
		// check for asterisk
		if (command.charAt(start) == '*') {
			asterisk = true;
			start++;
		}
		
		// find a background request
		if (command.length() > start && command.charAt(start) == '&') {
			start++;
			// now check format - digit 0-9, or else must follow command
			if (command.length() > start) {
				char next = command.charAt(start);
				// priority explicitly specified
				if (next >= '0' && next <= '9') {
					// A digit gives 0 to 9, and the thread runs at that value plus one, which is 1
					// to 10, the full Java thread priority range.
					priority = (next - '0');
					start++;
				// else check peek to make sure it's not really a tag
				} else if (command.length() > start + 1) {
					next = command.charAt(start+1);
					if (next == '[') {
						reply.setPendingResponse(400, null);
						return false;
					}
				}
			}
			background = true;
		}
		
		// make sure there is more stuff to go
		if (start < command.length()) {
			// check for a tag
			char next = command.charAt(start);
			if (next == '[') {
				int finish;
				// The first ']' in the line closes the tag. An empty "[]" is refused because start
				// is then not below finish - 1.
				if (
					((finish = command.indexOf(']')) <= 0) 
					|| start >= (finish - 1)
				) 
				{
					reply.setPendingResponse(400, null);
					return false;
				} else {
					// For "&[abc] get x" the tag is "abc" and parsing resumes just after the ']'.
					tag = command.substring(start+1, finish);
					start = finish+1;
				}
			}
			
			// make sure after tag, there is still more text to process
			if (start >= command.length()) {
				reply.setPendingResponse(400, null);
				return false;
			}
			// the command from here, it may have a block.
			String commandText = command.substring(start, command.length()).trim();
			// put a blank after a leading '='
			if (commandText.length() >= 2) {
				// "=x" becomes "= x", so the tokenizer yields "=" as its own first token.
				if (
					commandText.charAt(0) == '=' 
					&& !Character.isWhitespace(commandText.charAt(1))
				) {
					commandText = "= " + commandText.substring(1);
				};
			};
			// A block is only read when "<<" comes after the start and the text names DBSETXML or
			// FILE UPLOAD, in any case. The word after "<<" is the end label.
			int blockAt = commandText.indexOf("<<");
			boolean hasBlockLabel
				 = 
				 (commandText.toUpperCase().indexOf("DBSETXML") >= 0
				|| commandText.toUpperCase().indexOf("FILE UPLOAD") >= 0
				);
			
			// found a block trailer
			if (blockAt > 0 && hasBlockLabel) {
					// extract the command leaving the block alone
					int commandFinishAt = blockAt+2;
					if (blockAt >= commandText.length()) {
						reply.setPendingResponse(400, null);
						return false;
					}
					
					String label = commandText.substring(commandFinishAt).trim();
					if (label.length() <= 0) {
						reply.setPendingResponse(400, null);
						return false;
					}
					
					// extract block from the input
					// (null indicates something went wrong on receive)
					block = readBlock(in, label);
			}

			// parse the command so we can extract the first entry
			StringTokenizer st = new StringTokenizer(commandText);

			if (!st.hasMoreTokens()) { 
				reply.setPendingResponse(400, null); 
				return false;
			}
			String firstToek = st.nextToken();
			String copyTag = null;
			// The copy keeps the execution's tag separate from the local variable.
			if (tag != null) copyTag = new String (tag);
			if (firstToek != null) {
				// it's now not null, create and parse it
				String trimmed = new String(firstToek);
				CommandSession execution 
				= new CommandSession(reply.getWriter(), copyTag, block, this);
				
				// a verbose stream invokes verbose responses
				if (asterisk) {
					execution.enableVerbose();
				}
				
				if (background) {
					// Background commands have their echo suppressed and run on their own thread,
					// so their replies can come after later commands.
					execution.setEchoSuppressed(true);
					execution.configure(
						this.dispatcher
						, session
						, trimmed
						, st
						, this
						, lastCommand
						, this.log
					);
					Thread t = new Thread(execution, "CmdSocket.background");
					t.setPriority(priority+1);
					t.start();
				}
				else {
					execution.setEchoSuppressed(false);
					// command is executed in the same thread as the stream
					execution.source = session;
					// Foreground commands run on this thread; dispatch returns true for quit.
					if (
						 dispatcher.execute(session, trimmed, st, execution
							, false
							, this
							, lastCommand
							, this.log)
					) 
					{
						execution.finishCommand();
						return true;
					}
					execution.finishCommand();
				}
			}
		} else {
			reply.setPendingResponse(400, null);
		}
		return false;
	}
	
	/**
	 * Applies the backspace and delete characters typed at a telnet prompt.
	 * 
	 * @param cmdString the line as read
	 * @return string with backspaces applied
	 */
	private static String applyBackspaces(String cmdString) {
		char[] 
			newCommand = new char[cmdString.length()];

		int pos = 0;
		char c;
		for (int i = 0; i < cmdString.length(); i++) {
		    // check for backspace
			if ((c = cmdString.charAt(i)) == '\b' || c == 127) {
				if (pos > 0) pos--;
			}
			else {
				newCommand[pos] = c;
				pos++;
			}
		};
        
		return new String (newCommand, 0, pos);
	}
	/**
	 * Reads the incoming command block 
	 * 
	 * This method reads lines from the given bufferedReader
	 * until the given end label is encountered.
	 * 
	 * @param in the bufferredReader from the socket
	 * @param label the label on the block.
	 * @return a stringbuffer containing the command block, null on error.
	 */
	private static StringBuffer readBlock(BufferedReader in, String label) {
		
		StringBuffer block = new StringBuffer();
		boolean read = true;
		String line;
		
		// keep going til we hit the end
		while (read) {
			try {
				line = in.readLine();
			if (line != null) {
				// The end label must match the whole line exactly, with no trimming. The label
				// line itself is not kept.
				if (line.equals(label)) read = false;
				else {
					// we add back in newline to preserve format
					block.append(line + "\n");						
				}
			} else {
				// the input ended before the end label
				return null;
			}
			} catch (IOException e) { return null; }
		};
		
		// An empty block is treated the same as a read error.
		if (block.length() == 0) return null;
		return block;
	}
	/**
	 * Asks the command with the given id to stop.
	 * 
	 * @param commandId the id of the command to stop.
	 */
	public final void abortCommand(String commandId)
		throws CommandInterfaceException
	{
		if (commandId == null) {
			throw new CommandInterfaceException("No command Id given");
		}

		CommandSession command = (CommandSession) commands.get(commandId);
		if (command == null) {
			throw new CommandInterfaceException("Bad ID, or no command found");
		}
		// This only flags the command to stop; the command must check the flag itself.
		command.setStopRequested(true);
	}
	/**
	 * Registers a running command against its id.
	 * 
	 * @param name the id of the command.
	 * @param command the CommandSession of the command.
	 */
	public final void registerCommand(String name, CommandSession command) {
		// A command registered again under the same id replaces the earlier one.
		commands.put(name, command);
	}
	/**
	 * Removes the command registered against the given id.
	 * 
	 * @param name the id of the command.
	 */
	public final void unregisterCommand(String name) {
		commands.remove(name);
	}
	
	/**
	 * Returns the event manager console for this session.
	 */
	public final EventLevelManager getConsole() {
		return console;
	}
	
	/** Checks for quotation marks in the given string
		and tells whether the given index pos is within quotes.
		@param text String to test
		@param pos All chars before this are tested
		@return True if the given index position is within quotes,
	            else False.
	*/	
	private static boolean isInsideQuotes(String text, int pos) {
		boolean openQuote = false;

		// count the quotes before pos
		for (int i = 0; i < pos; i++) {
			// Each quote toggles the state. For 'a "x#" #' the first '#' sits after one quote, so
			// it is inside quotes.
			if (text.charAt(i) == '"') 
				openQuote = !openQuote;
		}
		
		return openQuote;
	}
	
	/** Register the connection time */
	public final void markConnected() { connectedAt = new Date(); }
	
	/** Get the socket tag */
	public final String getTag() { return tag; }
	
	/** Set the socket tag */
	public final void setTag(String tag) { this.tag = tag; }

	/** Get the session id */
	public final String getSessionId() { return log.getName(); }
	
	/* Describe the session with info */
	public final String describeSession() {
		String desc = "sessionID=" + this.getSessionId();
		if (socket != null) {
			desc += " origin=" +  socket.getInetAddress() + ":" + socket.getPort();
		} else {
			desc += " origin=internal";
		}
		if (connectedAt != null) {
			// The connection time is shown as, for example, 20240101-093000.
			DateFormat formatter = new SimpleDateFormat ("yyyyMMdd-HHmmss");
			desc += " from=" + formatter.format(connectedAt);
		};
		if (tag != null) {
			desc += " tag=" + tag;
		};
		return desc;
	}
}

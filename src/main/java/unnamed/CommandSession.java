/*
 * Carries one command's numbered responses to its output. setPendingResponse holds each response
 * until the next one arrives or the command ends. The held response is then written as a line
 * starting with its code, followed by '-' when more lines follow or a space for the last line.
 * Sessions can nest: a child built with a parent sends pending responses, writeLine calls and
 * capture flushes to the root, so a tree of commands shares one writer and one pending slot. run
 * executes a configured command line through a CommandDispatcher and then calls finishCommand,
 * which commits the final response; traceResponse copies written lines to the event log when
 * configured.
 */
package unnamed;

import com.brinono.cgate.cmd.CommandInterfaceException;
import com.brinono.cgate.sys.SysEvent;

import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

public class CommandSession
    implements Runnable
{
    /*
     * Help/info codes.
     */
    private static         int CODE_101 = 101; // HELP
    /**
     * Only codes entered in MESSAGE_TABLE get a built-in description. A code without an entry is
     * written as its number followed by the caller's text alone.
     */
    private static         int CODE_110 = 110; // STARTING_MACRO
    private static         int CODE_111 = 111; // ENDING_MACRO
    private static         int CODE_112 = 112; // MACRO_COMMAND
    private static         int CODE_120 = 120;
    private static         int CODE_121 = 121;
    private static         int CODE_122 = 122;
    private static         int CODE_123 = 123;
    private static         int CODE_124 = 124;
    private static         int CODE_125 = 125;
    private static         int CODE_126 = 126;
    private static         int CODE_127 = 127;
    private static         int CODE_128 = 128;
    private static         int CODE_129 = 129;
    private static         int CODE_130 = 130;
    private static         int CODE_131 = 131;
    private static         int CODE_132 = 132;
    private static         int CODE_133 = 133;
    private static         int CODE_134 = 134;
    private static         int CODE_135 = 135;
    private static         int CODE_136 = 136;
    private static         int CODE_191 = 191; // DEBUG

    private static         int CODE_200 = 200; // OK
    private static         int CODE_201 = 201; // SERVICE_READY
    private static         int CODE_202 = 202; // DONE
    private static         int CODE_203 = 203; // MACRO
    private static         int CODE_204 = 204; // CLOSE_CONN
    private static         int CODE_205 = 205;
    private static         int CODE_206 = 206;
    private static         int CODE_207 = 207; // COMMAND_STOPPED
    private static         int CODE_208 = 208;
    private static         int CODE_210 = 210; // ACCESS_LEVEL
    private static         int CODE_211 = 211; // ACCESS_LEVEL_SET_TO
    private static         int CODE_225 = 225;
    private static         int CODE_226 = 226;
    private static         int CODE_230 = 230;
    private static         int CODE_231 = 231;
    private static         int CODE_232 = 232;

    private static         int CODE_300 = 300;
    private static         int CODE_301 = 301;
    private static         int CODE_302 = 302;
    private static         int CODE_303 = 303;
    private static         int CODE_304 = 304;
    private static         int CODE_305 = 305;
    private static         int CODE_306 = 306;
    private static         int CODE_315 = 315;
    private static         int CODE_316 = 316;
    private static         int CODE_320 = 320;
    private static         int CODE_321 = 321;
    private static         int CODE_322 = 322;
    private static         int CODE_323 = 323;
    private static         int CODE_324 = 324;
    private static         int CODE_325 = 325;
    private static         int CODE_326 = 326;
    private static         int CODE_327 = 327;
    private static         int CODE_342 = 342;
    private static         int CODE_343 = 343;
    private static         int CODE_344 = 344;

    /*
     * User error codes.
     */
    private static         int CODE_400 = 400;
    private static         int CODE_401 = 401;
    private static         int CODE_402 = 402;
    private static         int CODE_403 = 403;
    private static         int CODE_404 = 404;
    private static         int CODE_405 = 405;
    private static         int CODE_406 = 406;
    private static         int CODE_407 = 407;
    private static         int CODE_408 = 408;
    private static         int CODE_410 = 410;
    private static         int CODE_411 = 411;
    private static         int CODE_412 = 412;
    private static         int CODE_413 = 413;
    private static         int CODE_420 = 420;
    private static         int CODE_422 = 422;
    /**
     * Has the same value, 422, as CODE_422, and the table keys on the value, so both names reach
     * one MESSAGE_TABLE entry.
     */
    private static         int CODE_422_ALT = 422;
    private static         int CODE_425 = 425;
    private static         int CODE_426 = 426;
    private static         int CODE_427 = 427;
    private static         int CODE_430 = 430;
    private static         int CODE_431 = 431;
    private static         int CODE_432 = 432;
    private static         int CODE_442 = 442;
    private static         int CODE_444 = 444;

    private static         int CODE_460 = 460;
    private static         int CODE_461 = 461;
    private static         int CODE_462 = 462;
    private static         int CODE_463 = 463;
    private static         int CODE_464 = 464;
    private static         int CODE_465 = 465;
    private static         int CODE_466 = 466;
    private static         int CODE_467 = 467;
    private static         int CODE_468 = 468;
    private static         int CODE_469 = 469;
    private static         int CODE_470 = 470;
    private static         int CODE_471 = 471;
    private static         int CODE_472 = 472;

    private static         int CODE_500 = 500; // INTERNAL_ERROR
    private static         int CODE_520 = 520; // NETWORK_UNAVAILABLE
    private static         int CODE_521 = 521; // UNIT_UNAVAILABLE
    private static         int CODE_522 = 522;
    private static         int CODE_523 = 523;
    private static         int CODE_524 = 524;

    private static         int CODE_600 = 600; // CRITICAL_OPERATION
    private static         int CODE_601 = 601; // ENTER_PASSWORD_COMMAND
    private static         int CODE_602 = 602;

    private static         int CODE_700 = 700;
    private static         int CODE_701 = 701;
    private static         int CODE_720 = 720;
    private static         int CODE_730 = 730;
    private static         int CODE_731 = 731;
    private static         int CODE_732 = 732;
    private static         int CODE_733 = 733;
    private static         int CODE_734 = 734;
    private static         int CODE_735 = 735;
    private static         int CODE_736 = 736;
    private static         int CODE_737 = 737;
    private static         int CODE_740 = 740;
    private static         int CODE_741 = 741;
    private static         int CODE_761 = 761;
    private static         int CODE_762 = 762;
    private static         int CODE_763 = 763;
    private static         int CODE_765 = 765;
    private static         int CODE_770 = 770;
    private static         int CODE_771 = 771;
    private static         int CODE_772 = 772;
    private static         int CODE_775 = 775;
    private static         int CODE_781 = 781;
    private static         int CODE_782 = 782;
    private static         int CODE_783 = 783;
    private static         int CODE_784 = 784;
    private static         int CODE_785 = 785;
    private static         int CODE_790 = 790;

    private static         int CODE_800 = 800;
    private static         int CODE_801 = 801;
    private static         int CODE_802 = 802;
    private static         int CODE_803 = 803;
    private static         int CODE_804 = 804;
    private static         int CODE_805 = 805;
    private static         int CODE_806 = 806;
    private static         int CODE_807 = 807;
    private static         int CODE_808 = 808;
    private static         int CODE_810 = 810;
    private static         int CODE_811 = 811;
    private static         int CODE_812 = 812;
    private static         int CODE_820 = 820;
    private static         int CODE_821 = 821;
    private static         int CODE_822 = 822;
    private static         int CODE_823 = 823;
    private static         int CODE_824 = 824;
    private static         int CODE_825 = 825;
    private static         int CODE_826 = 826;
    private static         int CODE_827 = 827;
    private static         int CODE_828 = 828;
    private static         int CODE_829 = 829;
    private static         int CODE_830 = 830;
    private static         int CODE_831 = 831;
    private static         int CODE_832 = 832;
    private static         int CODE_833 = 833;
    private static         int CODE_834 = 834;
    private static         int CODE_835 = 835;
    private static         int CODE_840 = 840;
    private static         int CODE_841 = 841;
    private static         int CODE_842 = 842;
    private static         int CODE_843 = 843;
    private static         int CODE_844 = 844;
    private static         int CODE_845 = 845;
    private static         int CODE_850 = 850;
    private static         int CODE_861 = 861;

    private static         int CODE_900 = 900;
    private static         int CODE_902 = 902;

    private static         int CODE_910 = 910;
    private static         int CODE_911 = 911;
    private static         int CODE_912 = 912;
    private static         int CODE_913 = 913;
    private static         int CODE_914 = 914;
    private static         int CODE_915 = 915;
    private static         int CODE_916 = 916;
    private static         int CODE_917 = 917;
    private static         int CODE_920 = 920;
    private static         int CODE_921 = 921;
    private static         int CODE_922 = 922;
    private static         int CODE_931 = 931;
    private static         int CODE_932 = 932;
    private static         int CODE_933 = 933;
    private static         int CODE_934 = 934;
    private static         int CODE_935 = 935;
    private static         int CODE_936 = 936;
    private static         int CODE_937 = 937;
    private static         int CODE_940 = 940;
    private static         int CODE_941 = 941;
    private static         int CODE_942 = 942;

    private static         int CODE_950 = 950;
    private static         int CODE_951 = 951;
    private static         int CODE_952 = 952;
    private static         int CODE_953 = 953;
    private static         int CODE_954 = 954;
    private static         int CODE_955 = 955;
    private static         int CODE_960 = 960;
    private static         int CODE_961 = 961;
    private static         int CODE_962 = 962;
    private static         int CODE_963 = 963;
    private static         int CODE_964 = 964;
    private static         int CODE_965 = 965;
    private static         int CODE_966 = 966;
    private static         int CODE_967 = 967;

    private static         int CODE_970 = 970;
    private static         int CODE_971 = 971;
    private static         int CODE_972 = 972;
    private static         int CODE_974 = 974;
    private static         int CODE_975 = 975;

    /*
     * Message table.
     */
    private static Hashtable MESSAGE_TABLE = null;

    /**
     * Read once when the class loads, so changing the configuration later has no effect on running
     * sessions.
     */
    private static boolean SHOW_TIME;
    private static boolean SHOW_RESPONSES;

    /**
     * Only the value "yes", in any letter case, turns a switch on. Missing values fall back to
     * "no" for timing and "yes" for responses.
     */
    static
    {
        SHOW_TIME = CbusMemoryRequest.
            getConfigValue("command.show-time", "no").
            equalsIgnoreCase("yes");

        SHOW_RESPONSES = CbusMemoryRequest.
            getConfigValue("command.show-responses", "yes").
            equalsIgnoreCase("yes");
    }

    /**
     * Per-session switch combined with SHOW_RESPONSES in traceResponse; it affects only event-log
     * tracing, not what is written to the writer.
     */
    public boolean responsesEnabled = true;

    private Writer writer;
    private Reader reader;

    /**
     * The single pending slot. Code 0 marks it empty, and pendingSource matters only for code 300.
     */
    private int pendingCode = 0;
    private String pendingText = null;
    private AppLogger pendingSource = null;

    /**
     * When set, writeLine prefixes every line as "[id] " and flushCapture uses it as well; run
     * registers the session under this id.
     */
    private String commandId = null;

    /**
     * Non-null only in nested sessions. Most output methods forward to it, so only the root
     * writes.
     */
    private CommandSession parent = null;

    /**
     * Set by writeLine even in a child before forwarding, so each session in a tree records the
     * last line it handled.
     */
    String lastResponse = null;
    
    /**
     * Set by configure and used by run; run dereferences the executor, so configure must come
     * first.
     */
    private CommandDispatcher executor;
    private CmdSession context;
    private String commandLine;
    private StringTokenizer tokenizer;
    CommandContext source;

    private boolean closed;

    private boolean verbose;

    /**
     * Checked once by run after the dispatcher returns, not during execution.
     */
    private boolean stopRequested = false;

    private String username = null;
    private AppLogger startSource;
    private boolean echoSuppressed = false;
    /**
     * finishCommand calls notifyObservers on it after each command; the private addObserver
     * registers listeners.
     */
    private Observable observable = new Observable();

    /**
     * Held only for callers through getOutputBuffer; this class never writes to it.
     */
    private StringBuffer outputBuffer = null;

    /**
     * Exists only on the root session. getCaptureWriter creates it lazily, and flushCapture drains
     * it to the writer.
     */
    private StringWriter captureWriter = null;

    /**
     * Start of the interval that SHOW_TIME reports. Every constructor resets it, so the interval
     * counts from construction.
     */
    private long startTime = 0L;

    /**
     * Basic constructor taking output only.
     *
     * @param w Writer
     */
    public CommandSession(java.io.Writer w)
    {
        // The session is built with the given writer and no context. With a null writer,
        // responses are only traced to the event log, never written out.
        this(w, (CmdSession) null);
    }

    /**
     * Constructor taking output and source context.
     */
    public CommandSession(java.io.Writer w, CmdSession source)
    {
        // The writer may be null; lines are then only traced, never written out.
        this.writer = w;
        this.context = source;
        this.pendingCode = 0;
        this.pendingText = null;
        resetTimer();
    }

    /**
     * Constructor taking a command id and an output buffer.
     */
    public CommandSession(java.io.Writer w,
                          String commandId, StringBuffer outputBuffer,
                          CmdSession source)
    {
        // Delegates first, then adds the id and buffer, so lines written by this session carry the
        // "[id] " prefix.
        this(w, source);
        this.commandId = commandId;
        setOutputBuffer(outputBuffer);
        resetTimer();
    }

    /**
     * Private constructor which specifies the parent CommandSession.
     * Used when nesting command sessions.
     *
     * @param parent CommandSession
     * @param id String
     */
    private CommandSession(CommandSession parent, String id)
    {
        // A child has no writer or context of its own and a null id, so it forwards to the parent,
        // and the parent decides the prefix.
        this.parent = parent;
        this.commandId = null;
        resetTimer();
    }

    /**
     * Constructor which takes a parent CommandSession.
     *
     * @param parent CommandSession
     */
    public CommandSession(CommandSession parent)
    {
        this(parent, null);
        resetTimer();
    }

    private void resetTimer()
    {
        startTime = System.currentTimeMillis();
    }

    /**
     * logResponse
     *
     * @param code int
     * @param text String
     */
    private void logResponse(int  code,
                             AppLogger sourceCommandContext,
                             boolean terminate,
                             String text)
    {
        // Builds the line as code, separator, then text. Examples: code 200, no text, final gives
        // "200 OK."; code 401, text "x", not final gives "401-Bad object or device ID: x"; code
        // 225, which has an empty description, gives "225-" followed by the text alone.
        Integer c = Integer.valueOf(code);

        // The table is static, so the first response written by any session fills it for all
        // sessions.
        if (MESSAGE_TABLE == null)
        {
            /*
             * Build response descriptions.
             */
            MESSAGE_TABLE = new Hashtable();

            MESSAGE_TABLE.put(Integer.valueOf(CODE_101), "Help");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_110), "Starting macro file");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_111), "Ending macro file");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_112), "Macro command");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_191), "Debug");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_200), "OK");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_201), "Service ready");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_202), "Done");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_203), "Macro");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_204), "Closing connection");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_205), "Restart confirmed");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_206), "Shutdown confirmed");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_210), "Access level");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_211), "Access level set to");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_225), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_226), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_300), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_301), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_400), "Syntax Error");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_401), "Bad object or device ID");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_402), "Operation not supported by");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_403), "Unsupported ramp level");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_404), "Unsupported ramp time");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_405), "Parameter out of range");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_406), "NEW command error");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_407), "Error processing scene");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_408), "Operation failed");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_410), "Macro command error at");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_413), "Macro file not found");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_420), "Access denied");
            // Keyed by the literal 421, as no code field holds that value.
            MESSAGE_TABLE.put(Integer.valueOf(421), "Connection refused");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_422_ALT),
                              "Username and Password do not match");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_430), "Parameter sync failed");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_425), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_426), "");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_500), "Internal error");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_520), "Network unavailable");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_521), "Unit unavailable");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_522), "Unit error");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_523), "Interface error on");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_600),
                              "Critical operation. Type CONFIRM to continue");
            MESSAGE_TABLE.put(Integer.valueOf(CODE_601), "Enter password");
        }

        String messageText = null;
        // A code absent from the table gets an empty description, which sends it to the text-only
        // branch below.
        if ((messageText = (String) MESSAGE_TABLE.get(c)) == null)
        {
            messageText = "";
        }

        // A final response line uses ' ' after the code, others use '-'.
        String s = c.toString();
        if (terminate)
        {
            s = s + ' ';
        }
        else
        {
            s = s + '-';
        }

        // Code 300 with a source names the source instead of a description, for example "300-name:
        // text".
        if (code == CODE_300 &&
            sourceCommandContext != null)
        {
            s = s + sourceCommandContext.getName() + ": " + text;
        }
        else if (messageText.length() != 0)
        {
            s = s + messageText;
            if (text != null)
            {
                s = s + ": " + text;
            }
            else
            {
                s = s + '.';
            }
        }
        else
        {
            s = s + text;
        }

        // The line passes through SysEvent.sanitize before writeLine, which adds any id prefix,
        // writes it and traces it.
        writeLine(SysEvent.sanitize(s));
    }

    /**
     * setPendingResponse
     *
     * @param code int
     * @param text String
     */
    public synchronized void setPendingResponse(int  code,
                                                String text)
    {
        // Children delegate, so every response in a tree goes through the root's single slot.
        if (parent != null)
        {
            parent.setPendingResponse(code, text);
            return;
        }

        // A response already waiting is written as a non-final '-' line, because another response
        // now follows it. For example, setting 200 and then 201 writes "200-OK." now and keeps 201
        // pending.
        if (pendingCode != 0)
        {
            // Emit the pending code.
            logResponse(pendingCode, pendingSource, false, pendingText);
        }

        this.pendingCode = code;
        this.pendingText = text;
        // The source is cleared so that a plain code 300 response is not formatted with an earlier
        // response's source name.
        this.pendingSource = null;
    }

    /**
     * setPendingResponseWithSource
     *
     * @param code int
     * @param sourceCommandContext AppLogger
     * @param text String
     */
    public synchronized void setPendingResponseWithSource(int     code,
                                                          AppLogger sourceCommandContext,
                                                          String    text)
    {
        if (parent != null)
        {
            // Same as setPendingResponse, but keeps the source, which logResponse uses only when
            // the code is 300.
            parent.setPendingResponseWithSource(code, sourceCommandContext, text);
            return;
        }

        if (pendingCode != 0)
        {
            // Emit the pending code.
            logResponse(pendingCode, pendingSource, false, pendingText);
        }

        this.pendingCode = code;
        this.pendingText = text;
        this.pendingSource = sourceCommandContext;
    }

    /**
     * writeLine
     *
     * @param msg String
     */
    public final synchronized void writeLine(String msg)
    {
        this.lastResponse = msg;

        if (parent != null)
        {
            parent.writeLine(msg);
            return;
        }

        String resp = msg;

        // For example, id "abc" and line "200 OK." are written as "[abc] 200 OK.".
        if (commandId != null)
        {
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            sb.append(commandId);
            sb.append("]");
            sb.append(" ");
            sb.append(msg);
            resp = sb.toString();
        }

        if (writer != null)
        {
            try
            {
                // Each line ends in CR LF and is flushed at once, so a remote reader sees it
                // without waiting for more output.
                writer.write(resp + "\r\n");
                writer.flush();
            }
            catch (Exception e)
            {
                // A write failure is printed to standard error and not rethrown; the line is still
                // traced below.
                System.err.println(
                    "CmdSocket: ERROR ENCOUNTERED WHILE WRITING: "
                    + e.getMessage());
            }
        }

        traceResponse(resp);
    }

    /**
     * Writes the whole batch with a single flush at the end. Unlike writeLine, it adds no "[id] "
     * prefix.
     */
    private synchronized void writeLines(ArrayList v)
    {
        if (parent != null)
        {
            parent.writeLines(v);
        }

        Iterator it = v.iterator();
        while (it.hasNext())
        {
            String msg = (String) it.next();
            this.lastResponse = msg;
            if (writer != null)
            {
                try
                {
                    writer.write(msg + "\r\n");
                }
                catch (Exception e)
                {
                    System.err.println(
                        "CmdSocket: ERROR ENCOUNTERED WHILE WRITING: "
                        + e.getMessage());
                }
            }

            traceResponse(msg);
        }
        if (writer != null)
        {
            try
            {
                writer.flush();
            }
            catch (Exception e)
            {
                System.err.println(
                    "CmdSocket: ERROR ENCOUNTERED WHILE FLUSHING: "
                    + e.getMessage());
            }
        }
    }

    /**
     * Send a response to the appropriate event log stream.
     *
     * @param text String
     */
    private void traceResponse(String text)
    {
        // & binds tighter than |, so this reads as (SHOW_RESPONSES and responsesEnabled) or a
        // prerelease build. Prerelease builds therefore trace every response regardless of the
        // switches.
        if (SHOW_RESPONSES & responsesEnabled | VersionInfo.isPrerelease())
        {
            // Event logging
            AppLogger sourceCommandContext = null;
            // Without a context the event is logged with a null source.
            if (context != null)
            {
                sourceCommandContext = context.log;
            }
            SysEvent.logEvent(9,
                              766,
                              sourceCommandContext,
                              "Response: " + text);
        }
    }

    private void addObserver(Observer observer)
    {
        observable.addObserver(observer);
    }

    /**
     * finishCommand
     */
    public final void finishCommand()
    {
        // Only the root commits the final line; a child just notifies its observers.
        if (this.parent == null)
        {
            // With nothing pending, no final line is written at all.
            if (this.pendingCode != 0)
            {
                // Commit this pending code.
                this.logResponse(this.pendingCode,
                                  this.pendingSource, true, this.pendingText);
                // The elapsed time is measured from the last resetTimer, which is called at
                // construction. With SHOW_TIME on, a session without a context logs the time as a
                // system event.
                if (SHOW_TIME)
                {
                    long millis = System.currentTimeMillis();
                    String cid = "";
                    if (this.commandId != null)
                    {
                        cid = this.commandId;
                    }
                    SysEvent.logEvent(9,
                                      767, this.context != null ? this.context.log : null, "commandId=" + cid +
                                      " time=" + Long.toString(millis -
                        this.
                        startTime));
                }
                // Only the code is cleared. The old text and source stay and are overwritten by
                // the next setPendingResponse.
                this.pendingCode = 0;
            }
        }

        this.observable.notifyObservers();
    } // End finishCommand()

    /**
     * completeCommand
     */
    private void completeCommand()
    {
        // Does the same commit as finishCommand but notifies no observers. With SHOW_TIME on, it
        // reads context.log directly, so a context is needed here.
        if (parent == null)
        {
            if (pendingCode != 0)
            {
                // Commit this pending code.
                logResponse(pendingCode, pendingSource, true, pendingText);
                if (SHOW_TIME)
                {
                    long millis = System.currentTimeMillis();
                    String cid = "";
                    if (commandId != null)
                    {
                        cid = commandId;
                    }
                    SysEvent.logEvent(9, 767,
                                      context.log, "commandId=" + cid + " time=" +
                                      Long.toString(millis - startTime));
                }
                pendingCode = 0;
            }
        }
    }

    /**
     * sendPending
     */
    public final void sendPending()
    {
        // Writes the held response as a non-final '-' line and empties the slot. A later
        // finishCommand then writes a final line only if a new response was set meanwhile.
        if (parent != null)
        {
            parent.sendPending();
            return;
        }

        if (pendingCode != 0)
        {
            // Emit the pending code.
            logResponse(pendingCode, pendingSource, false, pendingText);
            pendingCode = 0;
            pendingText = null;
            pendingSource = null;
        }
    }

    /**
     * getWriter
     *
     * @return Writer
     */
    public final Writer getWriter()
    {
        return this.writer;
    }

    /**
     * configure
     *
     * @param executor CommandDispatcher
     * @param source CommandContext
     * @param commandLine String
     * @param tokenizer StringTokenizer
     * @param context CmdSession
     * @param username String
     * @param startSource AppLogger
     */
    public final void configure(CommandDispatcher executor,
                                CommandContext source,
                                String commandLine,
                                StringTokenizer tokenizer,
                                CmdSession context,
                                String username,
                                AppLogger startSource)
    {
        // Stores the values run needs, so it must be called before run. The context given here
        // replaces the one from the constructor.
        this.executor = executor;
        this.source = source;
        this.commandLine = commandLine;
        this.tokenizer = tokenizer;
        this.context = context;
        this.username = username;
        this.startSource = startSource;
    }

    /**
     * run
     */
    @Override
    public void run()
    {
        // Registered under its id only for the duration of the command, and only when both a
        // context and an id exist.
        if (context != null && this.commandId != null)
        {
            context.registerCommand(this.commandId, this);
        }
        // The dispatcher receives this session as its reply target, so the command's responses
        // reach the pending slot and writer here.
        executor.execute(source,
                         commandLine,
                         tokenizer,
                         this,
                         false,
                         context,
                         username,
                         startSource);
        // The "Stopped" 207 response becomes the final line. Whatever the dispatcher left pending
        // is first written as a non-final line.
        if (stopRequested)
        {
            setPendingResponse(CODE_207, "Stopped");
        }

        // The final line is committed before the id is unregistered.
        finishCommand();

        if (context != null && this.commandId != null)
        {
            context.unregisterCommand(this.commandId);
        }
    }

    /**
     * requestStop
     *
     * @param commandId String
     */
    public final void requestStop(String commandId)
    throws CommandInterfaceException
    {
        // Passes the given id to the context, which need not be this session's own id. Without a
        // context it throws.
        if (context != null)
        {
            context.abortCommand(commandId);
        }
        else
        {
            throw new CommandInterfaceException("Stop not available");
        }
    }

    /**
     * getCaptureWriter
     *
     * @return Writer
     */
    public final Writer getCaptureWriter()
    {
        // Walks up to the root, so every session in a tree shares one StringWriter, created on
        // first request.
        CommandSession root = this;
        while (root.parent != null)
        {
            root = root.parent;
        }

        if (root.captureWriter == null)
        {
            root.captureWriter = new StringWriter();
        }

        return root.captureWriter;
    }

    /**
     * flushCapture
     */
    public final synchronized void flushCapture()
    {
        // Delegates to the root, which owns both the capture buffer and the writer.
        if (parent != null)
        {
            parent.flushCapture();
            return;
        }

        if (captureWriter != null)
        {
            // Flush any pending response first.
            sendPending();

            // Buffer the captured content to a single StringBuffer.
            StringBuffer out = new StringBuffer();
            StringBuffer capture = captureWriter.getBuffer();
            // The first prefix is added only when something was captured, so an empty capture
            // writes nothing.
            if (capture != null && capture.length() > 0)
            {
                if (commandId != null)
                {
                    out.append("[" + commandId + "] 347-");
                }
                else
                {
                    out.append("347-");
                }
            }

            // Each captured line is written raw with the prefix "347-", or "[id] 347-", keeping
            // its own '\n'. For "a\nb" the loop writes "347-a\n", and the tail step then writes
            // "347-b\r\n".
            int off = 0;
            int nl = capture.indexOf("\n");
            while (nl >= 0)
            {
                // Found a newline - cut out the buffer, including '\n'.
                out.append(capture.substring(off, nl + 1));
                writeRaw(out.toString());
                out = new StringBuffer();
                // A newline at the very end of the capture starts no new prefix, so the tail step
                // below finds nothing left to write.
                if (nl < capture.length() - 1)
                {
                    if (commandId != null)
                    {
                        out.append("[" + commandId + "] 347-");
                    }
                    else
                    {
                        out.append("347-");
                    }
                }
                off = nl + 1;
                nl = capture.indexOf("\n", off);
            }

            // Emit any remaining buffer chunk.
            if (off < capture.length())
            {
                // Only an unterminated last piece gets CR LF appended; lines from the loop keep
                // the '\n' they were captured with.
                out.append(capture.substring(off, capture.length()) + "\r\n");
                writeRaw(out.toString());
            }
        }
    }

    /**
     * writeRaw
     *
     * @param text String
     */
    private synchronized void writeRaw(String text)
    {
        // Writes text exactly as given, without a line ending, prefix or event-log trace. Errors
        // are ignored.
        if (writer != null)
        {
            try
            {
                writer.write(text);
                writer.flush();
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * logDebug
     *
     * @param text String
     */
    public final void logDebug(String text)
    {
        // Only after enableVerbose. Code 199 has no table entry, so the line reads "199-" followed
        // by the text.
        if (verbose)
        {
            setPendingResponse(199, text);
        }
    }

    public final void enableVerbose()
    {
        verbose = true;
    }

    public final StringBuffer getOutputBuffer()
    {
        return outputBuffer;
    }

    private void setOutputBuffer(StringBuffer outputBuffer)
    {
        this.outputBuffer = outputBuffer;
    }

    public final boolean isStopRequested()
    {
        return stopRequested;
    }

    public final void setStopRequested(boolean stopRequested)
    {
        this.stopRequested = true;
    }

    public final CBusConnection createContext()
    {
        // The connection carries this session's id and is given this session as its reply target.
        // The session id is copied from the context log's name only when a context exists.
        CBusConnection ctx = new CBusConnection();
        ctx.commandId = commandId;

        if (this.context != null)
        {
            ctx.sessionId = this.context.log.getName();
        }

        ctx.reply = this;

        return ctx;
    }

    public final boolean isEchoSuppressed()
    {
        return echoSuppressed;
    }

    public final void setEchoSuppressed(boolean echoSuppressed)
    {
        this.echoSuppressed = echoSuppressed;
    }

    public final String getUsername()
    {
        return username;
    }

    private void setUsername(String username)
    {
        this.username = username;
    }

    public final EventLevelManager getSettings()
    {
        // Without a context there are no settings and null is returned.
        if (context != null)
        {
            return context.getConsole();
        }
        else
        {
            return null;
        }
    }

    /**
     * The command line this session runs (set by configure), or null.
     */
    public final String getText()
    {
        return commandLine;
    }

    public final CommandContext getSource()
    {
        return source;
    }

}

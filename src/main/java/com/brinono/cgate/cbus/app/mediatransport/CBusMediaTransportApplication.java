/*
 * Translates media-transport SAL traffic in both directions. matchResponse walks incoming command
 * text one segment at a time with ByteAddress. It picks a function name from the segment's
 * extended flag and type, and for type 14 also its length. The private put helpers fill a
 * ParameterList from fixed data byte positions, and the result is logged and recorded with
 * LoadChangeLog. Each public sender creates one command object, binds it to the session's resolved
 * entity and the network, builds its packet from the inherited unitAddress and the arguments, then
 * sends it. The name setters first unescape their text argument.
 */
package com.brinono.cgate.cbus.app.mediatransport;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.ByteAddress;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.ParameterList;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;

public class CBusMediaTransportApplication extends CBusBaseApplication
{
    /**
     * Hands all four values to the base class unchanged; this class declares no fields, so every
     * sender below relies on the inherited unitAddress and the decoder relies on the inherited log
     * and byte-reading helpers.
     */
    public CBusMediaTransportApplication(final NetworkNode networkNode, final int applicationAddress, final String applicationName, final String applicationTitle)
    {
        super(networkNode, applicationAddress, applicationName, applicationTitle);
    }

    /**
     * Reports a constant priority of 0; nothing in this class changes it.
     */
    @Override
    public final int getPriority()
    {
        return 0;
    }


    /**
     * Returns true when every segment was decoded or skipped for a range error. Returns false at
     * the first segment that fails to parse, has an unknown type, or throws anything other than a
     * range error; segments decoded before that point stay logged.
     */
    @Override
    protected final boolean matchResponse(final String commandText, final int sourceUnit, final CBusConnection[] callerSessions)
    {
        //noinspection SpellCheckingInspection
        String remainder = commandText;
        // One iterator spans the whole command text and is advanced through nextItem once per
        // fully decoded segment, so change records are paired with its items in segment order.
        final CommandIterator itemIterator = new CommandIterator(callerSessions);
        // Decoding stops once fewer than four characters remain; a shorter tail is ignored without
        // error. Empty text never enters the loop and yields true.
        while (remainder.length() >= 4)
        {
            final ByteAddress commandSegment = new ByteAddress();
            // A segment that fails to parse ends the whole call, because getRest is only used
            // after a successful parse and nothing else marks where the next segment would begin.
            if (!commandSegment.parse(remainder))
            {
                SysEvent.logEvent(4, 824, log, "bad SAL command: " + remainder);
                return false;
            }

            // remainder moves past this segment before any field is decoded, so the continue in
            // the range-error handler goes on to the next segment rather than reading this one
            // again without end.
            remainder = commandSegment.getRest();

            final ParameterList params = new ParameterList();
            String function;
            String description;
            //noinspection SpellCheckingInspection
            try
            {
                // Extended segments carry only names: types 0, 1 and 2 give track, selection and
                // category names, and the category-name builder passes true and 2 to buildHeader
                // to produce exactly that form.
                if (commandSegment.isExtended())
                {
                    switch (commandSegment.getType())
                    {
                        case 0:
                            function = "track_name";
                            putNameArguments(params, commandSegment.getData());
                            break;
                        case 1:
                            function = "selection_name";
                            putNameArguments(params, commandSegment.getData());
                            break;
                        case 2:
                            function = "category_name";
                            putNameArguments(params, commandSegment.getData());
                            break;
                        default:
                            SysEvent.logEvent(4, 824, log, "unknown SAL command: " + commandText);
                            return false;
                    }
                }
                else
                {
                    // Standard types 0 to 15 each map to one function; data byte 0 is the group
                    // for every type, while later bytes depend on the type.
                    switch (commandSegment.getType())
                    {
                        case 0:
                            function = "stop";
                            putGroup(params, commandSegment.getData());
                            break;
                        case 1:
                            function = "pause";
                            putGroup(params, commandSegment.getData());
                            // Pause reuses the shuffle check, so its operation byte must be
                            // exactly 0 or 255, not any byte as for repeat or the next commands.
                            putShuffleOperation(params, commandSegment.getData());
                            break;
                        case 2:
                            function = "set_category";
                            putGroup(params, commandSegment.getData());
                            params.put("category", parseBits(commandSegment.getData(), "Category", 1, 0, 7, 0, 6));
                            break;
                        case 3:
                            function = "set_selection";
                            putGroup(params, commandSegment.getData());
                            final String selectionData = commandSegment.getData();
                            // selection is a 16-bit value: high byte at index 1, low byte at index 2
                            final int selection = (readByteAt(selectionData, "Selection", 1) << 8) + readByteAt(selectionData, "Selection", 2);
                            if (selection > 32767)
                            {
                                throw new SALParameterRangeException("Selection out of range");
                            }
                            params.put("selection", selection);
                            break;
                        case 4:
                            function = "set_track";
                            putGroup(params, commandSegment.getData());
                            // The track is read by readInt32 starting at data byte 1, after the
                            // group.
                            params.put("track", readInt32(commandSegment.getData(), "Track", 1, 0x7FFFFFFF));
                            break;
                        case 5:
                            function = "shuffle";
                            putGroup(params, commandSegment.getData());
                            putShuffleOperation(params, commandSegment.getData());
                            break;
                        case 6:
                            function = "repeat";
                            putGroup(params, commandSegment.getData());
                            putOperation(params, commandSegment.getData());
                            break;
                        case 7:
                            function = "next_category";
                            putGroup(params, commandSegment.getData());
                            putOperation(params, commandSegment.getData());
                            break;
                        case 8:
                            function = "next_selection";
                            putGroup(params, commandSegment.getData());
                            putOperation(params, commandSegment.getData());
                            break;
                        case 9:
                            function = "next_track";
                            putGroup(params, commandSegment.getData());
                            putOperation(params, commandSegment.getData());
                            break;
                        case 10:
                            function = "forward";
                            putGroup(params, commandSegment.getData());
                            final int operation = putOperation(params, commandSegment.getData());
                            // Only even operations from 0 to 12 pass. For example 4 is kept, while
                            // 5 or 14 throws; that drops this segment, but decoding goes on with
                            // later ones.
                            if (operation != 0 && operation != 2 && operation != 4 && operation != 6 && operation != 8 && operation != 10 && operation != 12)
                            {
                                throw new SALParameterRangeException("Operation has invalid value " + String.valueOf(operation));
                            }
                            break;
                        case 11:
                            function = "rewind";
                            putGroup(params, commandSegment.getData());
                            final int rewindOperation = putOperation(params, commandSegment.getData());
                            // Rewind applies the same even-values-from-0-to-12 rule as forward.
                            if (rewindOperation != 0 && rewindOperation != 2 && rewindOperation != 4 && rewindOperation != 6 && rewindOperation != 8 && rewindOperation != 10 && rewindOperation != 12)
                            {
                                throw new SALParameterRangeException("Operation has invalid value " + String.valueOf(rewindOperation));
                            }
                            break;
                        case 12:
                            function = "source_power";
                            putGroup(params, commandSegment.getData());
                            putOperation(params, commandSegment.getData());
                            break;
                        case 13:
                            function = "total_tracks";
                            putGroup(params, commandSegment.getData());
                            params.put("tracks", readInt32(commandSegment.getData(), "Tracks", 1, 0x7FFFFFFF));
                            break;
                        case 14:
                            // Type 14 carries three commands told apart only by segment length: 1
                            // for a status request, 3 for enumerate and 4 for enumeration size.
                            // The enumerate builder passes 4 - 1 = 3 to buildHeader and the
                            // enumeration-size builder 5 - 1 = 4, matching these cases.
                            switch (commandSegment.getLength())
                            {
                                case 1:
                                    function = "status_request";
                                    putGroup(params, commandSegment.getData());
                                    break;
                                case 3:
                                    function = "enumerate";
                                    putGroup(params, commandSegment.getData());
                                    // Type is read from byte 1 and start from byte 2, the order in
                                    // which the enumerate builders append them after the group.
                                    putEnumerationType(params, commandSegment.getData());
                                    putEnumerationStart(params, commandSegment.getData());
                                    break;
                                case 4:
                                    function = "enumeration_size";
                                    putGroup(params, commandSegment.getData());
                                    putEnumerationType(params, commandSegment.getData());
                                    putEnumerationStart(params, commandSegment.getData());
                                    putEnumerationSize(params, commandSegment.getData());
                                    break;
                                default:
                                    SysEvent.logEvent(4, 824, log, "unknown SAL command: " + commandText);
                                    // Any other length under type 14 is treated as an unknown
                                    // command and ends decoding with false.
                                    return false;
                            }
                            break;
                        case 15:
                            function = "play";
                            putGroup(params, commandSegment.getData());
                            break;
                        default:
                            SysEvent.logEvent(4, 824, log, "unknown SAL command: " + commandText);
                            return false;
                    }
                }
                // A leading space is added only when there are parameters, so a decode with none
                // leaves no double space before sourceUnit in the log line.
                description = params.toParameterString();
                if (description.length() > 0)
                {
                    description = " " + description;
                }
                // describeCurrent is called here, before nextItem advances the iterator for this
                // segment.
                logInfo(function + description + " sourceUnit=" + Integer.toString(sourceUnit) + itemIterator.describeCurrent());

                // The change record gets the raw parameter string without the added space. A
                // segment rejected by a range check never reaches this call, so it does not
                // advance the iterator.
                LoadChangeLog.logChange(true, getName(), function, log, params.toParameterString(), sourceUnit, itemIterator.nextItem());
            }
            catch (final NumberFormatException e)
            {
                SysEvent.logEvent(4, 824, log, "bad SAL response: " + commandText);
                return false;
            }
            catch (final SALParameterRangeException e)
            {
                SysEvent.logEvent(4, 824, log, "bad SAL parameter: " + commandText + " - " + e.getMessage());
                continue;
            }
            catch (final Exception e)
            {
                SysEvent.logEvent(4, 824, log, "bad SAL response: " + commandText + " - " + e.getMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Byte 0 holds the group in every decoded segment, including extended name segments, which
     * reach here through putNameArguments.
     */
    private void putGroup(final ParameterList params, final String data) throws SALParameterRangeException
    {
        params.put("group", readByteAt(data, "Media Link Group", 0));
    }

    /**
     * Reads byte 1 with no range check and returns it, so forward and rewind can validate it after
     * it is already stored. Their exception then discards params together with the segment.
     */
    private int putOperation(final ParameterList params, final String data) throws SALParameterRangeException
    {
        final int operation = readByteAt(data, "Operation", 1);
        params.put("operation", operation);
        return operation;
    }

    private int putEnumerationType(final ParameterList params, final String data) throws SALParameterRangeException
    {
        // Enumeration types 0, 1 and 2 are accepted; the non-short-circuit | evaluates both
        // comparisons but gives the same result as ||.
        final int type = readByteAt(data, "Enumeration Type", 1);
        //noinspection SpellCheckingInspection
        if (type < 0 | type > 2)
        {
            throw new SALParameterRangeException("Enumeration Type has invalid value " + String.valueOf(type));
        }
        params.put("type", type);
        return type;
    }

    private int putEnumerationStart(final ParameterList params, final String data) throws SALParameterRangeException
    {
        final int startAddress = readByteAt(data, "Enumeration Start", 2);
        // Start is checked against 0 to 255, the full range of one byte.
        if (startAddress < 0 | startAddress > 0xFF)
        {
            throw new SALParameterRangeException("Enumeration Start has invalid value " + String.valueOf(startAddress));
        }
        params.put("start", startAddress);
        return startAddress;
    }

    private int putEnumerationSize(final ParameterList params, final String data) throws SALParameterRangeException
    {
        final int size = readByteAt(data, "Enumeration Size", 3);
        // Size must lie between 0 and 15 inclusive.
        if (size < 0 | size > 15)
        {
            throw new SALParameterRangeException("Enumeration Size has invalid value " + String.valueOf(size));
        }
        params.put("size", size);
        return size;
    }

    /**
     * Only 0 and 255 are accepted. Pause and shuffle decoding both use this check, unlike
     * putOperation, which accepts any byte.
     */
    private void putShuffleOperation(final ParameterList params, final String data) throws SALParameterRangeException
    {
        final int operation = readByteAt(data, "Operation", 1);
        if (operation != 0 && operation != 255)
        {
            throw new SALParameterRangeException("Operation has invalid value " + String.valueOf(operation));
        }
        params.put("operation", operation);
    }

    /**
     * Name segments keep the group in byte 0, a packed field byte in byte 1, and the text from
     * byte 2 on.
     */
    private void putNameArguments(final ParameterList params, final String data) throws SALParameterRangeException
    {
        putGroup(params, data);
        // The bit spans 4 to 6, 2 to 3 and 0 to 1 match how the name builders pack byte 1 as ((wni
        // & 7) << 4) + ((total & 3) << 2) + (sequence & 3). For example, wni 1, total 2 and
        // sequence 3 pack to 16 + 8 + 3 = 27.
        params.put("wni", parseBits(data, "wni", 1, 0, 7, 4, 6));
        params.put("total", parseBits(data, "total", 1, 0, 7, 2, 3));
        params.put("sequence", parseBits(data, "sequence", 1, 0, 7, 0, 1));
        final String textData = readUtf8String(data, "text", 2, 14);
        // The text is wrapped in double quotes so it appears as one quoted value in the parameter
        // string.
        params.put("text", "\"" + textData + "\"");
    }

    /**
     * Sends a Stop command.
     *
     * @param group   Media Link group.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void stop(int group, CBusConnection session) throws MethodException
    {
        // Every sender follows this order: create the command for the session, bind it to the
        // entity resolved from that session and to the network, build the packet with unitAddress,
        // then send. Only a CBusCommandException from send is caught; exceptions from bind or
        // buildPacket pass through unchanged.
        final CBusMediaTransportStopCommand cmd = new CBusMediaTransportStopCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            // The exception logs itself first; the caller then receives a MethodException carrying
            // only its message, not the exception itself.
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Play command.
     *
     * @param group   Media Link group.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void play(int group, CBusConnection session) throws MethodException
    {
        // The play builder packs only the group, with payloadLength 1 + 1 and so a header length
        // of 1, which matchResponse decodes back as play.
        final CBusMediaTransportPlayCommand cmd = new CBusMediaTransportPlayCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Pause command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void pause(int group, int operation, CBusConnection session) throws MethodException
    {
        // operation is packed as given; when matchResponse decodes a pause, it accepts only 0 and
        // 255 for that byte.
        final CBusMediaTransportPauseCommand cmd = new CBusMediaTransportPauseCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Set Category command.
     *
     * @param group    Media Link group.
     * @param category Category.
     * @param session  Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void setCategory(int group, int category, CBusConnection session) throws MethodException
    {
        // category goes out as one byte after the group; matchResponse reads it back from byte 1
        // with parseBits.
        final CBusMediaTransportSetCategoryCommand cmd = new CBusMediaTransportSetCategoryCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, category);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Set Selection command.
     *
     * @param group     Media Link group.
     * @param selection Selection.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void setSelection(int group, int selection, CBusConnection session) throws MethodException
    {
        // matchResponse decodes a selection as a 16-bit value from data bytes 1 and 2 and refuses
        // values above 32767.
        final CBusMediaTransportSetSelectionCommand cmd = new CBusMediaTransportSetSelectionCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, selection);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Set Track command.
     *
     * @param group   Media Link group.
     * @param track   Track.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void setTrack(int group, int track, CBusConnection session) throws MethodException
    {
        // matchResponse reads a decoded track back with readInt32 starting at data byte 1.
        final CBusMediaTransportSetTrackCommand cmd = new CBusMediaTransportSetTrackCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, track);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Shuffle command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void shuffle(int group, int operation, CBusConnection session) throws MethodException
    {
        // As with pause, matchResponse accepts only 0 and 255 for the operation of a decoded
        // shuffle.
        final CBusMediaTransportShuffleCommand cmd = new CBusMediaTransportShuffleCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Repeat command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void repeat(int group, int operation, CBusConnection session) throws MethodException
    {
        // matchResponse stores a decoded repeat operation without any range check.
        final CBusMediaTransportRepeatCommand cmd = new CBusMediaTransportRepeatCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Next Category command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void nextCategory(int group, int operation, CBusConnection session) throws MethodException
    {
        // The builder uses type 7 with header length 2, which matchResponse maps back to
        // next_category.
        final CBusMediaTransportNextCategoryCommand cmd = new CBusMediaTransportNextCategoryCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Next Selection command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void nextSelection(int group, int operation, CBusConnection session) throws MethodException
    {
        // The builder uses type 8 with header length 2, which matchResponse maps back to
        // next_selection.
        final CBusMediaTransportNextSelectionCommand cmd = new CBusMediaTransportNextSelectionCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Next Track command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void nextTrack(int group, int operation, CBusConnection session) throws MethodException
    {
        // The builder uses type 9 with header length 2, which matchResponse maps back to
        // next_track.
        final CBusMediaTransportNextTrackCommand cmd = new CBusMediaTransportNextTrackCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Forward command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void forward(int group, int operation, CBusConnection session) throws MethodException
    {
        // The builder uses type 10; when matchResponse decodes forward traffic it keeps only even
        // operations from 0 to 12.
        final CBusMediaTransportForwardCommand cmd = new CBusMediaTransportForwardCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Rewind command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void rewind(int group, int operation, CBusConnection session) throws MethodException
    {
        // Rewind uses type 11 and is held to the same even-operation rule as forward when decoded.
        final CBusMediaTransportRewindCommand cmd = new CBusMediaTransportRewindCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Total Tracks command.
     *
     * @param group   Media Link group.
     * @param tracks  Total number of tracks.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void totalTracks(int group, int tracks, CBusConnection session) throws MethodException
    {
        // matchResponse decodes this as total_tracks, reading the count with readInt32 from data
        // byte 1.
        final CBusMediaTransportTotalTracksCommand cmd = new CBusMediaTransportTotalTracksCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, tracks);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Source Power command.
     *
     * @param group     Media Link group.
     * @param operation Operation.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void sourcePower(int group, int operation, CBusConnection session) throws MethodException
    {
        // Source power uses type 12; matchResponse stores its operation without a range check.
        final CBusMediaTransportSourcePowerCommand cmd = new CBusMediaTransportSourcePowerCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, operation);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends a Status Request command.
     *
     * @param group   Media Link group.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    public final void requestStatus(int group, CBusConnection session) throws MethodException
    {
        // Status requests share type 14 with enumerate and enumeration size; matchResponse picks
        // this one by segment length 1.
        final CBusMediaTransportStatusRequestCommand cmd = new CBusMediaTransportStatusRequestCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends an Enumerate command.
     *
     * @param group   Media Link group.
     * @param type    Enumeration type.
     * @param start   Enumeration start.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void enumerate(int group, int type, int start, CBusConnection session) throws MethodException
    {
        // The builder appends type and start after the group with payloadLength 4. On decode,
        // matchResponse checks type 0 to 2 and start 0 to 255.
        final CBusMediaTransportEnumerateCommand cmd = new CBusMediaTransportEnumerateCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, type, start);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Sends an Enumeration Size command.
     *
     * @param group   Media Link group.
     * @param type    Enumeration type.
     * @param start   Enumeration start.
     * @param size    Enumeration size.
     * @param session Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void enumerationSize(int group, int type, int start, int size, CBusConnection session) throws MethodException
    {
        // Adds a size byte after type and start, giving payloadLength 5; on decode matchResponse
        // checks size 0 to 15.
        final CBusMediaTransportEnumerationSizeCommand cmd = new CBusMediaTransportEnumerationSizeCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, type, start, size);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Set Category Name ( Extended ).
     *
     * @param group     Media Link group.
     * @param wni       WNI.
     * @param total     Total.
     * @param sequence  Sequence.
     * @param hexString Name to encode.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void setCategoryName(int group, int wni, int total, int sequence, String hexString, CBusConnection session) throws MethodException
    {
        // The text is unescaped before anything is built. A failure there is rethrown as
        // MethodParameterException with its message, and no command is created or sent.
        final String encodedText;
        try
        {
            encodedText = unescape(hexString);
        }
        catch (final Exception e)
        {
            throw new MethodParameterException(e.getMessage());
        }
        final CBusMediaTransportCategoryNameCommand cmd = new CBusMediaTransportCategoryNameCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        // The builder takes the payload length as half this text's length plus 3, treating it as
        // two hex characters per byte. For example, 10 characters give 5 + 3 = 8 and a header
        // length of 7.
        cmd.buildPacket(unitAddress, group, wni, total, sequence, encodedText);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Set Selection Name ( Extended ).
     *
     * @param group     Media Link group.
     * @param wni       WNI.
     * @param total     Total.
     * @param sequence  Sequence.
     * @param hexString Name to encode.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void setSelectionName(int group, int wni, int total, int sequence, String hexString, CBusConnection session) throws MethodException
    {
        // The same unescape-then-send flow as setCategoryName; matchResponse decodes the result as
        // extended type 1, selection_name.
        final String encodedText;
        try
        {
            encodedText = unescape(hexString);
        }
        catch (final Exception e)
        {
            throw new MethodParameterException(e.getMessage());
        }
        final CBusMediaTransportSelectionNameCommand cmd = new CBusMediaTransportSelectionNameCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, wni, total, sequence, encodedText);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

    /**
     * Set Track Name ( Extended ).
     *
     * @param group     Media Link group.
     * @param wni       WNI.
     * @param total     Total.
     * @param sequence  Sequence.
     * @param hexString Name to encode.
     * @param session   Calling session.
     * @throws MethodException Method Execution exception.
     */
    @SuppressWarnings("ConstantConditions")
    public final void setTrackName(int group, int wni, int total, int sequence, String hexString, CBusConnection session) throws MethodException
    {
        // The same unescape-then-send flow; matchResponse decodes the result as extended type 0,
        // track_name, with the text read from data byte 2.
        final String encodedText;
        try
        {
            encodedText = unescape(hexString);
        }
        catch (final Exception e)
        {
            throw new MethodParameterException(e.getMessage());
        }
        final CBusMediaTransportTrackNameCommand cmd = new CBusMediaTransportTrackNameCommand(session);
        cmd.bind(resolveEntity(session), getNetwork());
        cmd.buildPacket(unitAddress, group, wni, total, sequence, encodedText);
        try
        {
            cmd.send();
        }
        catch (final CBusCommandException e)
        {
            e.log();
            throw new MethodException(e.getMessage());
        }
    }

}

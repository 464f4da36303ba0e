/*
 * Sends the changed bytes of a DaliGatewayExtParamMap to the gateway one chunk at a time, and
 * offers static helpers that copy files through plain, zip or gzip streams. The constructor needs
 * a sink with a client session; beginUpload collects the dirty chunks and an iterator over their
 * keys, and callers repeat sendNextChunk while hasMoreChunks is true. Each send writes one chunk,
 * marks its bytes clean in the map and logs progress. The map's dirtyChunks field and the iterator
 * are cleared once the last chunk is sent or nothing is dirty.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DaliParamWriter {
    /**
     * Session taken from the response sink; every store command is bound to it.
     */
    private Category commandContext = null;
    /**
     * Receives the "no dirty bytes" and percentage messages.
     */
    private ResponseSink progressSink = null;
    private CBusDaliGateway gateway = null;

    // Drip-upload state
    public int totalChunks = 0;
    /**
     * Raised once per sent chunk; with totalChunks it gives the percentage and remainingChunks.
     */
    public int sentChunks = 0;
    /**
     * Null before beginUpload and after finishUpload, which hasMoreChunks and sendNextChunk both
     * treat as nothing left to send.
     */
    private Iterator<Integer> pendingKeys = null;
    private DaliGatewayExtParamMap paramMap = null;

    /** Constructor — captures state needed for drip-upload */
    public DaliParamWriter(final DaliGatewayExtParamMap paramMap,
                           ResponseSink responseSink, CBusDaliGateway daliGateway) throws CBusCommandException {
        this.paramMap = paramMap;
        totalChunks = 0;
        sentChunks = 0;
        pendingKeys = null;

        // categoryOf answers null when the sink, its response or the response's source is missing;
        // that case ends construction with CBusCommandException.
        Category context = categoryOf(responseSink);
        if (context != null) {
            commandContext = context;
            progressSink = responseSink;
            gateway = daliGateway;
        } else {
            throw new CBusCommandException("command context unavailable");
        }
    }

    /** Start drip-upload: compute dirty bytes, set up iterator. Does NOT send anything. */
    public final void beginUpload() {
        // computeDirty must run before getDirtyWriteChunks; the result maps each chunk's start
        // index in the map's arrays to its byte values and is kept on paramMap for sendNextChunk.
        paramMap.computeDirty();
        paramMap.dirtyChunks = paramMap.getDirtyWriteChunks();
        // Fixed here so progress percentages use the count at the start of the upload.
        totalChunks = paramMap.dirtyChunks.size();
        sentChunks = 0;

        // Nothing to send: log it and clear state so hasMoreChunks is false at once.
        if (totalChunks <= 0) {
            progressSink.log("no dirty bytes detected");
            finishUpload();
            return;
        }

        pendingKeys = paramMap.dirtyChunks.keySet().iterator();
    }

    /** Returns true if there are more chunks to send */
    public final boolean hasMoreChunks() {
        return pendingKeys != null && pendingKeys.hasNext();
    }

    /** Send the next dirty chunk and record its values as written. */
    public final void sendNextChunk() throws CBusCommandException {
        // Without beginUpload, or after the last chunk, this call does nothing.
        if (pendingKeys == null) return;
        Integer key = pendingKeys.next();
        List<Integer> dataValues = paramMap.dirtyChunks.get(key);
        if (dataValues == null) throw new CBusCommandException("null dataValues = writeChunks.get()");

        // The key indexes the map's arrays; toAddress turns it into the device address passed as
        // both address arguments below.
        int addr = paramMap.toAddress(key.intValue());
        int[] dataInt = DaliGatewayExtParamMap.toIntArray(dataValues);

        // Binds the command to the session and the gateway's network, connection and lock, then
        // builds one multi-byte write of all dataInt.length bytes starting at addr.
        PageStoreCommand storeCommand = new PageStoreCommand();
        storeCommand.bind(commandContext, gateway.getNetwork());
        storeCommand.setConnection(gateway.getNetwork());
        storeCommand.setLock(gateway.getLock());
        storeCommand.buildMultiCommand(gateway.getUnitAddress(), addr, addr, dataInt, dataInt.length);
        // Holding gateway.sendLock keeps this send from running at the same time as others that
        // lock it.
        synchronized (gateway.sendLock) {
            storeCommand.awaitAtomic();
        }

        // Reached only if the send did not throw, so a failed write leaves its bytes dirty; e.g.
        // key 40 with 8 bytes clears indices 40 to 47.
        Arrays.fill(paramMap.dirty, key.intValue(), key.intValue() + dataInt.length, false);
        // Records each sent byte as the current value and resets its target to UNSET_BYTE.
        for (int ci = 0; ci < dataInt.length; ci++) {
            paramMap.values[key.intValue() + ci] = dataInt[ci];
            paramMap.targetValues[key.intValue() + ci] = DaliGatewayExtParamMap.UNSET_BYTE;
        }

        sentChunks++;
        // Integer division rounds down: 3 of 8 chunks gives 300 / 8 = 37%; the guard avoids
        // dividing by zero.
        int percent = totalChunks > 0 ? sentChunks * 100 / totalChunks : 100;
        progressSink.log("progress: " + percent + "%");

        // After the last chunk the state is cleared, so later calls return at once.
        if (!pendingKeys.hasNext()) {
            finishUpload();
        }
    }

    /**
     * Counters stay as they are, so remainingChunks reads 0 after a full or empty upload.
     */
    private void finishUpload() {
        paramMap.dirtyChunks = null;
        pendingKeys = null;
    }

    /** Returns the number of remaining dirty chunks */
    public final int remainingChunks() {
        // E.g. 8 chunks at beginUpload with 3 sent gives 5.
        return totalChunks - sentChunks;
    }

    /**
     * Leaves the map, sink and gateway null, so beginUpload and sendNextChunk cannot run on such
     * an instance.
     */
    public DaliParamWriter() {}

    /**
     * Chooses streams by extension on each side: .zip reads or writes the entry named
     * zipEntryName, .gz uses gzip, anything else is copied as raw bytes; an existing destination
     * raises IOException.
     */
    public static void copyFile(
        final File srcFile, final File dstFile, final boolean overWriteFlag, final String zipEntryName)
        throws IOException {
        final int numReadBytes = 10000;
        InputStream in = null;
        if (DaliParamWriter.isZipFile(srcFile)) {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(srcFile));
            ZipEntry ze = null;
            // getNextEntry leaves the stream positioned at the matching entry's data, so zin
            // itself becomes the input.
            while (((ze = zin.getNextEntry()) != null) && (!ze.getName().equals(zipEntryName))) {
                // skip entries until the requested one
            }
            // ze is null only when the entries ran out without a name match.
            if (null != ze) {
                in = zin;
            } else {
                throw new IOException("Zip entry " + zipEntryName + " not found");
            }
        } else if (DaliParamWriter.isGzipFile(srcFile)) {
            in = new GZIPInputStream(new FileInputStream(srcFile));
        } else {
            in = new FileInputStream(srcFile);
        }
        if (true == dstFile.exists()) {
            throw new IOException("Destination file exists");
        } else {
            OutputStream out = null;
            // A zip destination gets a single entry named zipEntryName holding all copied bytes.
            if (DaliParamWriter.isZipFile(dstFile)) {
                ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(dstFile, false));
                zout.putNextEntry(new ZipEntry(zipEntryName));
                out = zout;
            } else if (DaliParamWriter.isGzipFile(dstFile)) {
                out = new GZIPOutputStream(new FileOutputStream(dstFile, false));
            } else {
                out = new FileOutputStream(dstFile, false);
            }
            byte buf[] = new byte[numReadBytes];
            int len = -1;
            // Copies while available() reports bytes, up to 10000 per read; a read of zero or less
            // writes nothing.
            while (in.available() > 0) {
                if ((len = in.read(buf, 0, numReadBytes)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            in.close();
            // Closing the output finishes the gzip trailer or the zip entry and directory.
            out.close();
        }
    }

    /**
     * True when the canonical path ends in .zip in any letter case, e.g. DATA.ZIP; the file need
     * not exist, and a path under four characters gives a negative offset that regionMatches
     * answers with false.
     */
    public static boolean isZipFile(final File file) throws IOException {
        boolean returnStatus = false;
        final String canonicalPath = file.getCanonicalPath();
        if (canonicalPath.regionMatches(true, canonicalPath.length() - 4, ".zip", 0, 4)) {
            returnStatus = true;
        }
        return returnStatus;
    }

    /**
     * Same test as isZipFile for a three-character .gz suffix, e.g. log.GZ matches.
     */
    public static boolean isGzipFile(final File file) throws IOException {
        boolean returnStatus = false;
        final String canonicalPath = file.getCanonicalPath();
        if (canonicalPath.regionMatches(true, canonicalPath.length() - 3, ".gz", 0, 3)) {
            returnStatus = true;
        }
        return returnStatus;
    }

    /** The log context of the client session the sink writes to, or null. */
    private static Category categoryOf(final ResponseSink sink) {
        // Each link is checked in order, so an incomplete sink gives null instead of a
        // NullPointerException.
        if (sink == null || sink.response == null || sink.response.getSource() == null) {
            return null;
        }
        return sink.response.getSource().getSession();
    }
}

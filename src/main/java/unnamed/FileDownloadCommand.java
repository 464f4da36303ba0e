/*
 * Sends a file's content to the command session as base-64 text framed by start and end responses.
 * The file is opened through SafeFile and encoded by Base64InputStream. The encoded text is read
 * back line by line and written to the session's capture writer between a 345 and a 346 response.
 * Any exception becomes a 408 with its message.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public final class FileDownloadCommand extends Command {

    public FileDownloadCommand() {
        // Level 5 access is required.
        this.accessControl = new AccessLevel(5);
        this.name = "Download a copy of a file as a base-64 encoded chunk of data";
        this.setHelpText(new String[]{"Syntax:  FILE DOWNLOAD <filename>",
                "Download a copy of a file as a base-64 encoded chunk of data ",
                "delivered to this command session."});
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer stringTokenizer, CommandSession session) {
        // Exactly one token is accepted, so a file name containing spaces splits into several
        // tokens and is refused.
        if (stringTokenizer.countTokens() != 1) {
            this.reportError(session);
            return false;
        } else {
            String fileName = stringTokenizer.nextToken();
            try {
                SafeFile handle = new SafeFile(fileName);
                File file = handle.file;
                PrintWriter output = new PrintWriter(session.getCaptureWriter());
                Base64InputStream b64in = new Base64InputStream(new FileInputStream(file), 1);
                BufferedReader reader = new BufferedReader(new InputStreamReader(b64in));
                // The start response is queued before any data. A failure while reading therefore
                // leaves a 345 with no matching 346, followed by the 408.
                session.setPendingResponse(345, "Start file download for file: " + fileName);

                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    output.println(line);
                }

                // Flushing the PrintWriter first pushes its buffered lines into the capture writer
                // before flushCapture sends them on.
                output.flush();
                session.flushCapture();
                session.setPendingResponse(346, "End file download");
                reader.close();
                b64in.close();
            } catch (Exception e) {
                session.setPendingResponse(408, e.getMessage());
            }
            return false;
        }
    }
}

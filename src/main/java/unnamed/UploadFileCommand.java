/*
 * Writes the contents of the session's output buffer to a named file, passing the data through a
 * Base64EncoderStream, and puts the result in place of any existing file. The data is first
 * written to a temporary file in the target's directory. The current file is then renamed to its
 * name plus ".0", and the temporary file is renamed to the target. Failures are reported as
 * pending responses with code 408, and the method returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

public final class UploadFileCommand extends Command {

	public UploadFileCommand() {
		accessControl = new AccessLevel(5);
		name = "Upload  a file to the server as a base-64 encoded chunk of data ";
	}

	@Override
	protected final boolean execute(CommandContext accessContext, StringTokenizer st, CommandSession response) {

		if (!st.hasMoreTokens()) {
			reportError(response);
			return false;
		}

		String fileName = st.nextToken();
		File tempFile = null;

		try {

			StringBuffer sb = response.getOutputBuffer();

			if (sb == null) {
				response.setPendingResponse(408, "no data to upload");
				return false;
			}

			String tempFileName = fileName;
			File eventFile = new SafeFile(tempFileName).file;

			File eventFileBak = new File(eventFile.getAbsolutePath() + ".0");
			// An older backup is deleted first, because File.renameTo may fail when the
			// destination already exists and the ".0" rename below would then be refused.
			if (eventFileBak.exists()) {
				eventFileBak.delete();
			}

			// Creating the temp file in the target's own directory keeps the final rename within
			// one directory. deleteOnExit removes the file at JVM exit if it is left behind.
			tempFile = File.createTempFile("kipper", "upd", eventFile.getParentFile());
			tempFile.deleteOnExit();

			FileOutputStream fos = new FileOutputStream(tempFile);
			Base64EncoderStream bos = new Base64EncoderStream(fos, 0);

			OutputStreamWriter osw = new OutputStreamWriter(bos);

			osw.write(sb.toString());
			osw.flush();
			osw.close();

			fos.close();
			eventFile = null;
			Runtime.getRuntime().gc();

			// back up old file
			eventFile = new SafeFile(tempFileName).file;
			if (eventFile.exists()) {
				if (!eventFile.renameTo(new File (eventFile.getAbsolutePath() + ".0"))) {
					// A failed backup rename is retried once after two seconds. If it fails again,
					// the upload is discarded and the existing file is left unchanged.
					Thread.sleep(2000);
					if (!eventFile.renameTo(new File (eventFile.getAbsolutePath() + ".0"))) {
						tempFile.delete();
						response.setPendingResponse(408, "Backup of existing file failed. Not replaced.");
						return  false;
					}
				}
			}

			eventFile = new SafeFile(tempFileName).file;

			Runtime.getRuntime().gc();
			if (tempFile.renameTo(eventFile)) {
				reportSuccess(response);
			} else {
				response.setPendingResponse(408, "Can't rename uploaded file to " + eventFile.getName());
			}

		} catch (Exception e) {
			// The temp file is removed on any failure. If the delete itself throws, its message is
			// set first and then replaced by the original error's message.
			try {
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
			} catch (Exception e1) {
				response.setPendingResponse(408, "Unable to delete the temp file:"
						+ e1.getMessage());
			}
			response.setPendingResponse(408, e.getMessage());
		}

		return false;
	}
}

/*
 * Copies one file to another. A .zip or .gz ending, matched without regard to case on the
 * canonical path, decides whether the source is decompressed and whether the destination is
 * compressed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class FileCopier
{
	public static void copyFile(File source, File destination, boolean append, String uncompressedFileName) throws IOException
	{
		InputStream in;

		if (isZipFile(source))
		{
      ZipInputStream iz = new ZipInputStream(new FileInputStream(source));

			if (uncompressedFileName != null)
			{
				ZipEntry entry;

				// Entries are skipped until one has the requested name. Reaching null means no
				// entry matched.
				while ((entry = iz.getNextEntry()) != null && !entry.getName().equals(uncompressedFileName))
				{
          ;
				}

				if (entry == null)
				{
					throw new IOException("Zip entry " + uncompressedFileName + " not found");
				}
			} else
			{
				// With no name given, the first entry is the one read.
				iz.getNextEntry();
			}

			in = iz;
		} else if (isGzipFile(source))
		{
			GZIPInputStream ig = new GZIPInputStream(new FileInputStream(source));
			in = ig;
		} else
		{
			in = new FileInputStream(source);
		}

		// The destination must not already exist. It is always opened without append, whatever the
		// append flag says.
		if (destination.exists())
		{
			throw new IOException("Destination file exists");
		}

		OutputStream out;

		if (isZipFile(destination))
		{
      ZipOutputStream oz = new ZipOutputStream(new FileOutputStream(destination, false));
			// The zip gets a single entry, named after the requested entry or, failing that, the
			// source file's own name.
			uncompressedFileName = uncompressedFileName != null ? uncompressedFileName : source.getName();
			oz.putNextEntry(new ZipEntry(uncompressedFileName));
			out = oz;
		} else if (isGzipFile(destination))
		{
			GZIPOutputStream og = new GZIPOutputStream(new FileOutputStream(destination, false));
			out = og;
		} else
		{
      out = new FileOutputStream(destination, false);
		}

		byte[] buff = new byte[10000];

		while (in.available() > 0)
		{
			int read;

			if ((read = in.read(buff, 0, buff.length)) > 0)
			{
        out.write(buff, 0, read);
			}
		}

		in.close();
		out.close();
	}

	private static boolean isZipFile(File file) throws IOException
	{
		String path = file.getCanonicalPath();
		// ignoreCase is true, so "backup.ZIP" matches. A path shorter than the suffix gives a
		// negative offset, for which regionMatches returns false.
		return path.regionMatches(true, path.length() - 4, ".zip", 0, 4);
	}

	private static boolean isGzipFile(File file) throws IOException
	{
    String path = file.getCanonicalPath();
		return path.regionMatches(true, path.length() - 3, ".gz", 0, 3);
	}
}

/*
 * Runs an XSLT transform from one file into another through the JAXP TransformerFactory. The
 * public entry points end in transformFilesWithEncoding. It opens the source and destination
 * streams and rejects a stylesheet that mentions DOCTYPE or cannot be found. It then configures
 * the factory, writes the result, and fails if the destination came out empty. Every failure
 * surfaces as a TransformException.
 */
package unnamed;

import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Scanner;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The business logic for the transformation of project files.
 *
 */
public final class XsltTransformer
{

    public XsltTransformer()
    {
        super();
    }

    /**
     * Wraps the three path strings as Files and transforms with no encoding override.
     */
    public final void transformPaths(String src, String xsltFileName, String dest) throws TransformException
    {
        final File srcFile = new File(src);
        final File xsltFile = new File(xsltFileName);
        final File destFile = new File(dest);

        transformFilesWithEncoding(srcFile, xsltFile, destFile, null);
    }

    private void transformFiles(File src, File xsltFile, File dest) throws TransformException
    {
        transformFilesWithEncoding(src, xsltFile, dest, null);
    }

    /**
     * Opening the output stream creates or truncates dest before the stylesheet is checked, so a
     * rejected stylesheet still leaves an empty destination file behind.
     */
    public static void transformFilesWithEncoding(File src, File xsltFile, File dest, String encoding) throws TransformException
    {
        FileInputStream inStream;
        FileOutputStream outStream;
        try
        {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dest);
        }
        catch (Exception e)
        {
            throw new TransformException(e);
        }

        Boolean invalidXslt = false;
        String errMsg = null;

        // Check if xslt file is a DOCTYPE xslt file, which is not allowed
        try
        {
            // The scan is line by line and case-insensitive, so any line holding doctype in any
            // case makes the stylesheet invalid, even inside a comment; the scan stops at the
            // first hit.
            Scanner scanner = new Scanner(xsltFile);
            while (scanner.hasNextLine())
            {
                String line = scanner.nextLine();
                if (line.toUpperCase().contains("DOCTYPE"))
                {
                    invalidXslt = true;
                    errMsg = "invalid xslt file";
                    break;
                }
            }
        }
        catch (FileNotFoundException e)
        {
            invalidXslt = true;
            errMsg = "xslt file not found";
        }
        // Both streams are closed before the rejection is thrown; if a close fails, the wrapped
        // close exception is thrown in place of the error message.
        if (invalidXslt)
        {
            try
            {
                inStream.close();
                outStream.close();
            }
            catch (Exception e)
            {
                throw new TransformException(e);
            }

            throw new TransformException(errMsg);
        }

        TransformerFactory factory = TransformerFactory.newInstance();

        // Do not load external DTDs while parsing
        try
        {
            // An empty value for ACCESS_EXTERNAL_DTD permits no protocols for fetching external
            // DTDs; a factory that does not know the attribute throws IllegalArgumentException,
            // which is ignored.
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        }
        catch (IllegalArgumentException e)
        {
            // attribute not supported by this factory
        }

        try
        {
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = factory.newTransformer(new StreamSource(xsltFile));

            // set output encoding if necessary
            if (encoding != null)
            {
                transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
                transformer.setParameter("encoding", encoding);
            }

            // The streams are closed here only after a successful transform. Any exception from
            // setup, transform or close is rethrown keeping only its message.
            transformer.transform(new StreamSource(inStream), new StreamResult(outStream));

            inStream.close();
            outStream.close();
        }
        catch (Exception e)
        {
            throw new TransformException(e.getMessage());
        }

        // A zero-length destination after a transform that completed still counts as failure.
        if (dest.length() == 0)
            throw new TransformException("transform produced an empty file.");

    }
}

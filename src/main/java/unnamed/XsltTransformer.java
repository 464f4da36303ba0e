/*
 * Applies an XSLT stylesheet to an XML file and writes the output to a target file. Both entry
 * points lead to transformFileWithEncoding, which opens both streams and rejects any stylesheet
 * with a line containing DOCTYPE. It then runs the transform with secure processing enabled,
 * closes the streams and checks that the output is not empty. Every failure is reported as a
 * TransformException.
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

public final class XsltTransformer {

    public final void transform(String source, String xsltfile, String target)
        throws TransformException
    {
        File sourceXml = new File(source);
        File xsltFile = new File(xsltfile);
        File targetXml = new File(target);
        transformFile(sourceXml, xsltFile, targetXml);

    }

    private void transformFile(File sourcefile, File xsltfile, File targetfile)
        throws TransformException
    {
        // Passing null leaves the output encoding to the stylesheet or the transformer's default.
        transformFileWithEncoding(sourcefile, xsltfile, targetfile, null);

    }

    public static void transformFileWithEncoding(File sourcefile, File xsltfile, File targetfile,
                                                  String targetencoding) throws TransformException
    {
        FileInputStream sourceinput = null;
        FileOutputStream targetoutput = null;

        try
        {
            sourceinput = new FileInputStream(sourcefile);
            // Opening the target creates or truncates it before the stylesheet is checked, so a
            // rejected stylesheet still leaves an empty target file.
            targetoutput = new FileOutputStream(targetfile);
        }
        catch (Exception e)
        {
            throw new TransformException(e);
        }

        Boolean error = false;
        String errorText = null;

        try
        {
            // The check is a case-insensitive text scan, so "doctype" anywhere in the file, even
            // inside a comment, rejects it.
            Scanner fs = new Scanner(xsltfile);
            while (fs.hasNextLine())
            {
                String line = fs.nextLine();
                if (line.toUpperCase().contains("DOCTYPE"))
                {
                    error = true;
                    errorText = "invalid xslt file";
                    break;
                }
            }
            fs.close();
        }
        catch (FileNotFoundException e)
        {
            error = true;
            errorText = "xslt file not found";
        }

        // Both streams are closed before the rejection is thrown; if a close fails, that failure
        // is thrown instead of the rejection text.
        if (error)
        {
            try
            {
                sourceinput.close();
                targetoutput.close();
            }
            catch (Exception e)
            {
                throw new TransformException(e);
            }

            throw new TransformException(errorText);
        }

        TransformerFactory trfactory = TransformerFactory.newInstance();
        try
        {
            // refuse external DTDs and entities in the documents being transformed
            trfactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        }
        catch (IllegalArgumentException e)
        {
            // attribute not supported by this transformer implementation
        }
        Transformer transformer;
        try
        {
            // The feature is set on the factory before newTransformer, so the transformer created
            // from it has it.
            trfactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            transformer = trfactory.newTransformer(new StreamSource(xsltfile));
            if (targetencoding != null)
            {
                transformer.setOutputProperty(OutputKeys.ENCODING, targetencoding);
                // The encoding is set both as the output property and as a stylesheet parameter of
                // the same name.
                transformer.setParameter(OutputKeys.ENCODING, targetencoding);
            }
            StreamSource source = new StreamSource(sourceinput);
            StreamResult result = new StreamResult(targetoutput);
            transformer.transform(source, result);

            // Streams are closed here on success; a failed transform closes them below.
            sourceinput.close();
            targetoutput.close();
        }
        catch (Exception e)
        {
            try { sourceinput.close(); } catch (Exception ignored) { }
            try { targetoutput.close(); } catch (Exception ignored) { }
            // Only the message is kept in the new exception, not the cause.
            throw new TransformException(e.getMessage());
        }

        // Checked only after a successful transform, so a stylesheet that writes nothing still
        // fails.
        if (targetfile.length() == 0)
        {
            throw new TransformException("transform produced an empty file.");
        }
    }

}

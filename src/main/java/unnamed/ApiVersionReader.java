/*
 * Reads api.txt from the directory named by the config-path setting and appends one KeyValueChange
 * to the caller's list for each entry. An entry is a key word, then a value word, then the rest of
 * the line as a third value; keys are lower-cased. Failures to open or read the file, and syntax
 * errors, are logged as system events. Parsing stops at the first syntax error, and entries
 * already added stay in the list.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;

public final class ApiVersionReader
{


    private static AppLogger lastError = null;

    /**
     * The raw list only receives KeyValueChange objects appended at its end; it is never cleared.
     */
    static void readApiVersions(ArrayList list) {
        // This placeholder stays in the error message if building the File or resolving its
        // canonical path fails.
        String canonicalPath = "(unknown)";

        StreamTokenizer tokenizer;
        FileReader fileReader;
        try {
            File apiFile = new File(CbusMemoryRequest.getConfigValue("config-path", "config"), "api.txt");
            canonicalPath = apiFile.getCanonicalPath();
            fileReader = new FileReader(apiFile);
            tokenizer = new StreamTokenizer(fileReader);
        } catch (IOException e) {
            // On this path nothing has been opened and the list is unchanged.
            SysEvent.logEvent(1, 970, null, "Error accessing api version file " + canonicalPath);
            return;
        }

        // Default syntax: bytes 0..32 separate tokens, 33..255 form words, and '#' starts a
        // comment that runs to the end of the line. Line ends come back as tokens, so each entry
        // must fit on one line.
        tokenizer.resetSyntax();
        tokenizer.whitespaceChars(0, 32);
        tokenizer.wordChars(33, 255);
        tokenizer.commentChar(35);
        tokenizer.slashSlashComments(false);
        tokenizer.eolIsSignificant(true);

        try {
            int token = tokenizer.nextToken();

            // Skips line-end tokens until the first key word; an empty or comment-only file ends
            // here.
            while (token != StreamTokenizer.TT_WORD && token != StreamTokenizer.TT_EOF) {
                token = tokenizer.nextToken();
            }

            if (token == StreamTokenizer.TT_EOF) {
                return;
            }

            String keyValue = tokenizer.sval.toLowerCase();
            token = tokenizer.nextToken();

            // A key with nothing after it on its line yields TT_EOL here, and that counts as a
            // syntax error.
            if (token != StreamTokenizer.TT_WORD) {
                reportSyntaxError(canonicalPath, keyValue);
                return;
            }

            String firstVal = tokenizer.sval;
            // Making space a word character lets the third value run to the line end with its
            // spaces kept. For example, "foo 2 some text" gives key "foo", value "2" and the rest
            // of the line as one word.
            tokenizer.whitespaceChars(19, 19);
            tokenizer.wordChars(32, 255);
            token = tokenizer.nextToken();

            if (token != StreamTokenizer.TT_WORD) {
                reportSyntaxError(canonicalPath, keyValue);
                return;
            }

            String secondVal = tokenizer.sval;
            // Restores the default table before the next key, so keys and first values are again
            // split on spaces.
            tokenizer.whitespaceChars(0, 32);
            tokenizer.wordChars(33, 255);
            KeyValueChange entry = createApiEntry(keyValue, firstVal, secondVal);
            list.add(entry);
            token = tokenizer.nextToken();

            // The second entry is read exactly like the first; the loop below repeats the same
            // steps for every later entry.
            while (token != StreamTokenizer.TT_WORD && token != StreamTokenizer.TT_EOF) {
                token = tokenizer.nextToken();
            }

            if (token == StreamTokenizer.TT_EOF) {
                return;
            }

            String keyValue2 = tokenizer.sval.toLowerCase();
            token = tokenizer.nextToken();

            if (token != StreamTokenizer.TT_WORD) {
                reportSyntaxError(canonicalPath, keyValue2);
                return;
            }

            String firstVal2 = tokenizer.sval;
            tokenizer.whitespaceChars(19, 19);
            tokenizer.wordChars(32, 255);
            token = tokenizer.nextToken();

            if (token != StreamTokenizer.TT_WORD) {
                reportSyntaxError(canonicalPath, keyValue2);
                return;
            }

            String secondVal2 = tokenizer.sval;
            tokenizer.whitespaceChars(0, 32);
            tokenizer.wordChars(33, 255);
            KeyValueChange entry2 = createApiEntry(keyValue2, firstVal2, secondVal2);
            list.add(entry2);
            token = tokenizer.nextToken();

            // Each pass reads one key, value and rest-of-line triple; end of file or the first
            // syntax error ends the method.
            while (token != StreamTokenizer.TT_EOF) {
                while (token != StreamTokenizer.TT_WORD && token != StreamTokenizer.TT_EOF) {
                    token = tokenizer.nextToken();
                }

                if (token == StreamTokenizer.TT_EOF) {
                    return;
                }

                String keyValue3 = tokenizer.sval.toLowerCase();
                token = tokenizer.nextToken();

                if (token != StreamTokenizer.TT_WORD) {
                    reportSyntaxError(canonicalPath, keyValue3);
                    return;
                }

                String firstVal3 = tokenizer.sval;
                tokenizer.whitespaceChars(19, 19);
                tokenizer.wordChars(32, 255);
                token = tokenizer.nextToken();

                if (token != StreamTokenizer.TT_WORD) {
                    reportSyntaxError(canonicalPath, keyValue3);
                    return;
                }

                String secondVal3 = tokenizer.sval;
                tokenizer.whitespaceChars(0, 32);
                tokenizer.wordChars(33, 255);
                KeyValueChange entry3 = createApiEntry(keyValue3, firstVal3, secondVal3);
                list.add(entry3);
                token = tokenizer.nextToken();
            }

        } catch (IOException e) {
            // A read error ends parsing, and entries added before it remain in the list.
            SysEvent.logEvent(1, 936, null, "Error reading api version file: " + canonicalPath);
            return;
        } finally {
            try {
                // Runs after every return inside the parsing try, including the syntax-error
                // returns.
                fileReader.close();
            } catch (IOException e) {
                // nothing more to do once parsing has finished
            }
        }
    }

    private static KeyValueChange createApiEntry(String key, String value, String additional) {
        return new KeyValueChange(key, value, additional);
    }

    /**
     * The logged message, with event code 973, names the file and the key of the failing entry.
     */
    private static void reportSyntaxError(String canonicalPath, String keyValue) {
        SysEvent.logEvent(1, 973, null,
            "Syntax error in api version file: " + canonicalPath + " for api: " + keyValue);
    }
}

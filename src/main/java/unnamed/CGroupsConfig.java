/*
 * Loads control-group definitions from a text file in the configured directory and keeps them in a
 * public vector; the object registers itself under "cgroups". loadFile tokenizes the file line by
 * line, builds one ControlGroup per entry and appends it. Problems are logged rather than thrown.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

public final class CGroupsConfig extends EventBase {

    /**
     * Each loadFile call appends and nothing here clears it, so loading the same file twice holds
     * every group twice.
     */
    public Vector groups;

    public CGroupsConfig() {
        this.groups = new Vector<>();
        this.log.setName("cgroups");
        NamedObjectRegistry.register("cgroups", this);
    }

    public final void loadFile(String s) {
        try {
            FileReader fileIn;
            StreamTokenizer streamIn =
                    new StreamTokenizer(fileIn = new FileReader(new File(CbusMemoryRequest.getConfigValue("config-path", "config"), s)));
            // resetSyntax also turns off number parsing, so numeric fields come back as words in
            // sval, not as doubles.
            streamIn.resetSyntax();
            streamIn.whitespaceChars(0, 32);
            streamIn.wordChars(33, 255);
            // Character 35 is '#', so the rest of such a line is ignored.
            streamIn.commentChar(35);
            streamIn.slashSlashComments(false);
            // End of line returns TT_EOL (10), which ends an entry's address list.
            streamIn.eolIsSignificant(true);
            int token = streamIn.nextToken();
            while (true) {
                // -3 is TT_WORD and -1 is TT_EOF; blank lines and stray tokens are skipped until
                // the next entry's first word.
                while (token != -3 && token != -1) {
                    token = streamIn.nextToken();
                }
                if (token == -1) {
                    break;
                }
                String groupId = streamIn.sval;
                if ((token = streamIn.nextToken()) != -3) {
                    // A syntax error stops parsing; groups read before it stay in the vector and
                    // the file is still closed below.
                    this.reportSyntaxError(groupId);
                    break;
                }
                String tagName = streamIn.sval;
                // the third word of an entry is required but not stored
                if ((token = streamIn.nextToken()) != -3) {
                    this.reportSyntaxError(groupId);
                    break;
                }
                token = streamIn.nextToken();
                Vector<String> addresses = new Vector<String>();
                // Example: the line "G1 Kitchen x 1 2" gives group G1, tag Kitchen and addresses
                // [1, 2]. An entry with exactly three words gets an empty address vector.
                while (token == -3) {
                    addresses.addElement(streamIn.sval);
                    token = streamIn.nextToken();
                }
                ControlGroup group = new ControlGroup(groupId, tagName, addresses);
                this.groups.addElement(group);
            }
            fileIn.close();
        } catch (IOException e) {
            // Any IOException, including one raised while reading, is logged with this message.
            SysEvent.logEvent(1, 0x03A5, this.log, "Can't open C-Groups file: " + s);
        }
    }

    public void reportSyntaxError(String s) {
        SysEvent.logEvent(1, 0x03A6, this.log, "Syntax error in C-Group file: " + s);
    }
}

/*
 * Reads C-Group definitions from a named file in the configured config directory and keeps them in
 * the public groups vector. The constructor names this job "cgroups" and registers it under that
 * name. Each definition line needs at least three words. A line with fewer logs a syntax error and
 * stops reading, keeping the groups added before it.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

public final class CGroupRegistry extends JobBase {

  public Vector<CGroup> groups = new Vector<CGroup>();

  public CGroupRegistry() {
    signature.setName("cgroups", null, false);
    AddressRegistry.register("cgroups", this);
  }

  public final void loadGroups(String name) {
    FileReader fr;
    StreamTokenizer tok;

    try {

      File file = new File(DefaultConfig.getConfigValue("config-path", "config"), name);
      fr = new FileReader(file);
      tok = new StreamTokenizer(fr);

      // Characters up to space count as whitespace, and '!' through 255 form words, so numbers and
      // punctuation are read as words. '#' starts a comment, and line ends come back as TT_EOL
      // tokens that separate definitions.
      tok.resetSyntax();
      tok.whitespaceChars(0, ' ');
      tok.wordChars('!', (char)255);
      tok.commentChar('#');
      tok.slashSlashComments(false);
      tok.eolIsSignificant(true);

      // Each line: group name, project name, network, then any number of further words.
      int token = tok.nextToken();
      while (token != tok.TT_EOF) {
        // Skips line ends and any other non-word token between definitions, so blank and
        // comment-only lines are passed over.
        if (token != tok.TT_WORD) {
          token = tok.nextToken();
          continue;
        }
        String groupname = tok.sval;
        token = tok.nextToken();

        if (token != tok.TT_WORD) {
          reportSyntaxError(groupname);
          break;
        }
        String projectname = tok.sval;
        token = tok.nextToken();

        if (token != tok.TT_WORD) {
          reportSyntaxError(groupname);
          break;
        }

        // The third word is read but not passed to CGroup; the remaining words on the line become
        // v. For example, "g1 proj 254 a b" gives group g1, project proj and extras [a, b].
        String nettemp = tok.sval;
        token = tok.nextToken();

        Vector<String> v = new Vector<String>();
        while (token == tok.TT_WORD) {
          v.addElement(tok.sval);
          token = tok.nextToken();
        }

        CGroup group = new CGroup(groupname, projectname, v);
        groups.addElement(group);
      }
      fr.close();

    } catch (IOException e) {
        // Both a missing file and a read error log this same message and return, keeping any
        // groups already added.
        SysEvent.log(1, 933, signature, (new StringBuilder()).append("Can't open C-Groups file: ").append(name).toString());
        return;
    }
  }

  public void reportSyntaxError(String s) {
      SysEvent.log(1, 934, signature, (new StringBuilder()).append("Syntax error in C-Group file: ").append(s).toString());
  }
}

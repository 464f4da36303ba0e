package unnamed;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.ParameterException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Scenes (use-scenes=yes): every directory under scene-base is a scene group and every file in it
 * a scene, written as lines of
 *   play [address] | record [address] | set [address] [level] ([time in seconds])  # comment
 * Playing a scene sets each listed object (Off for level 0, On for 255, else Ramp); recording reads
 * the objects' current levels back into the file. Used by the "scene" command (MacroCommand).
 */
public final class SceneLoader extends EventBase {
    /**
     * Set only at the end of a load that found the scene directory; it stays null when the
     * directory is missing.
     */
    static SceneLoader instance = null;

    /** scene groups by lower-case name; each maps lower-case scene name to its Scene */
    private Hashtable groups = new Hashtable();

    public SceneLoader() {
        log.setName("scene");
    }

    public final void load() {
        // A relative scene-base, including the default "scene", resolves against the working
        // directory.
        File sceneDirectory = new File(CbusMemoryRequest.getConfigValue("scene-base", "scene"));
        if (!sceneDirectory.isDirectory()) {
            SysEvent.logEvent(1, 967, log, "Scene directory not found: " + sceneDirectory.toString());
            return;
        }
        String[] groupNames = sceneDirectory.list();
        for (int i = 0; i < groupNames.length; i++) {
            File groupDirectory = new File(sceneDirectory, groupNames[i]);
            // Plain files in the base directory are skipped; only directories become scene groups.
            if (!groupDirectory.isDirectory()) continue;
            Hashtable scenes = new Hashtable();
            String[] sceneNames = groupDirectory.list();
            for (int j = 0; j < sceneNames.length; j++) {
                File file = new File(groupDirectory, sceneNames[j]);
                if (file.isFile()) {
                    Scene scene = new Scene(file);
                    scene.parseFile();
                    // Names are stored lower-cased so find is case-insensitive. Two files that
                    // differ only in case collide, and the one listed later replaces the other.
                    scenes.put(sceneNames[j].toLowerCase(), scene);
                }
            }
            groups.put(groupNames[i].toLowerCase(), scenes);
        }
        NamedObjectRegistry.register("scene", this);
        instance = this;
    }

    /**
     * The scene of the group, or null when either is unknown.
     */
    final Scene find(String group, String scene) {
        Hashtable scenes = (Hashtable) groups.get(group.toLowerCase());
        return (scenes == null) ? null : (Scene) scenes.get(scene.toLowerCase());
    }

    final class Scene {
        private File file;
        /**
         * Stays 0 until a read succeeds, so any existing file counts as edited and play reparses
         * it.
         */
        private long lastModified = 0L;
        private String playGroupAddress = null;
        private String recordGroupAddress = null;
        /** one String[] {address, level, time} per set line, in file order */
        private Vector actions = new Vector();

        Scene(File file) {
            this.file = file;
        }

        final void parseFile() {
            // Cleared before the file is opened, so a file that cannot be read leaves the scene
            // with no actions, and play then does nothing and returns true.
            actions.removeAllElements();
            try {
                FileReader in = new FileReader(file);
                StreamTokenizer st = new StreamTokenizer(in);
                st.resetSyntax();
                st.whitespaceChars(0x00, 0x20);
                st.wordChars(0x21, 0xff);
                // Must come after wordChars: it turns '#' from a word character into a comment
                // start.
                st.commentChar('#');
                // End-of-line tokens keep the next line's verb from being taken as a set time; the
                // loop skips them.
                st.eolIsSignificant(true);
                int tok = st.nextToken();
                while (tok != StreamTokenizer.TT_EOF) {
                    if (tok != StreamTokenizer.TT_WORD) {
                        tok = st.nextToken();
                        continue;
                    }
                    String verb = st.sval.toLowerCase();
                    // The address must be on the verb's line. A syntax error stops parsing, and
                    // the actions read so far are kept.
                    if (st.nextToken() != StreamTokenizer.TT_WORD) { syntaxError(verb); break; }
                    String address = st.sval;
                    tok = st.nextToken();
                    // A later play or record line replaces the earlier address; any further word
                    // on that line is read as the next verb.
                    if (verb.equals("play")) {
                        playGroupAddress = address;
                    } else if (verb.equals("record")) {
                        recordGroupAddress = address;
                    } else if (verb.equals("set")) {
                        // Level and time only need to parse as an int; neither range is checked
                        // here.
                        if (tok != StreamTokenizer.TT_WORD || !isNumber(st.sval)) { syntaxError("bad set value"); break; }
                        String level = st.sval;
                        String time = "0";
                        tok = st.nextToken();
                        if (tok == StreamTokenizer.TT_WORD) {
                            if (!isNumber(st.sval)) { syntaxError("bad set time"); break; }
                            time = st.sval;
                            tok = st.nextToken();
                        }
                        actions.addElement(new String[] { address, level, time });
                    } else {
                        syntaxError("bad verb:" + verb);
                        break;
                    }
                }
                in.close();
                // Taken after the whole parse, including one stopped by a syntax error, so the
                // file is not reread until it changes again.
                lastModified = file.lastModified();
            } catch (IOException e) {
                SysEvent.logEvent(1, 963, log, "Error reading scene file: " + file.getName());
            }
        }

        private boolean isNumber(String s) {
            try {
                Integer.parseInt(s);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        private void syntaxError(String lastToken) {
            SysEvent.logEvent(1, 964, log, "Syntax error in scene file: " + file.getName() + " last token: " + lastToken);
        }

        /**
         * Reloads an edited file, then sets every listed object; a failed action is logged and the
         * rest still run. Returns false if any action failed.
         */
        final boolean play(CommandContext ctx, CommandSession session) {
            SysEvent.logEvent(6, 770, log, "Playing scene: " + file.getName());
            if (file.lastModified() > lastModified) {
                SysEvent.logEvent(6, 772, log, "Reloading scene: " + file.getName());
                parseFile();
            }
            boolean allDone = true;
            for (Enumeration e = actions.elements(); e.hasMoreElements();) {
                String[] action = (String[]) e.nextElement();
                int level = Integer.parseInt(action[1]);
                int time = Integer.parseInt(action[2]);
                String method = "Ramp";
                // For example, level 128 with time 4 gives Ramp "128 4s"; level 0 with time 3
                // stays a Ramp.
                String args = level + " " + time + "s";
                // Level 0 and 255 with no time are sent as Off and On, as the scene files describe.
                if (time == 0 && level == 0) { method = "Off"; args = ""; }
                else if (time == 0 && level == 255) { method = "On"; args = ""; }
                try {
                    AddressSet targets = AddressParser.resolveAddresses(ctx.getProjectName(), action[0], true, null);
                    // An unknown address counts as a failed action. If one target fails, the
                    // targets before it are already set and the rest are skipped.
                    if (targets == null || targets.size() == 0) throw new AddressParseException("not found");
                    for (Enumeration t = targets.getEnumeration(); t.hasMoreElements();) {
                        ((ManagedObject) t.nextElement()).invoke(method, ctx, args, new Address(session));
                    }
                } catch (AddressParseException | MethodException ex) {
                    allDone = false;
                    SysEvent.logEvent(3, 850, log, "Can't execute scene action for scene: " + file.getName() + " address: " + action[0]);
                }
            }
            return allDone;
        }

        /**
         * Reads the current level of every listed object into the scene and rewrites the file.
         */
        final boolean record(CommandContext ctx) {
            SysEvent.logEvent(6, 771, log, "Recording scene: " + file.getName());
            if (file.lastModified() > lastModified) {
                SysEvent.logEvent(6, 772, log, "Reloading scene: " + file.getName());
                parseFile();
            }
            for (Enumeration e = actions.elements(); e.hasMoreElements();) {
                String[] action = (String[]) e.nextElement();
                try {
                    AddressSet targets = AddressParser.resolveAddresses(ctx.getProjectName(), action[0], true, null);
                    // Only the first resolved object's level is recorded. An unresolved address
                    // keeps its old level, and the time is never changed.
                    if (targets != null && targets.size() > 0) {
                        action[1] = targets.get(0).getAttribute("Level", ctx);
                    }
                } catch (AddressParseException | ParameterException ex) {
                    SysEvent.logEvent(3, 850, log, "Can't record scene level for scene: " + file.getName() + " address: " + action[0]);
                }
            }
            try {
                // The rewrite drops the file's own comments and layout and puts the play and
                // record lines before the set lines.
                PrintWriter out = new PrintWriter(new FileWriter(file));
                out.println("# scene: " + file.getName());
                out.println("# written: " + DateFormat.getDateInstance().format(new Date()));
                if (playGroupAddress != null) out.println("play " + playGroupAddress);
                if (recordGroupAddress != null) out.println("record " + recordGroupAddress);
                for (Enumeration e = actions.elements(); e.hasMoreElements();) {
                    String[] action = (String[]) e.nextElement();
                    out.println("set " + action[0] + " " + action[1] + " " + action[2]);
                }
                out.close();
            } catch (IOException e) {
                SysEvent.logEvent(1, 966, log, "Error writing recorded scene: " + file.getName() + " error: " + e);
                return false;
            }
            // Updated after writing so the next play does not reparse the file just written.
            // Returns true even when some levels could not be read.
            lastModified = file.lastModified();
            return true;
        }
    }
}

package unnamed;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A scene loaded from a scene file, played and recorded through its play and record groups.
 */
final class Scene2 extends SceneBase {
   /**
    * A source file.
    */
   File file;
   /**
    * A file time.
    */
   long fileTime;
   /**
    * A record address.
    */
   String recordAddress;

   /**
    * A play address.
    */
   String playAddress;

   /**
    * A record group.
    */
   CBusGroupBase recordGroup;

   /**
    * A play group name.
    */
   String playGroupName;

   /**
    * A play group.
    */
   CBusGroupBase playGroup;

   /**
    * A DirectoryWatcher.
    */
   DirectoryWatcher controller;

   /**
    * A list of actions.
    */
   Vector actions;

   /**
    * Creates a named instance of this class
    *
    * @param watcher
    * @param name The scene name.
    */
   Scene2(final DirectoryWatcher watcher, final String name) {
      super();

      /*
       * Initialize data members.
       */
      this.steps = new Vector();
      this.watcher = watcher;
      this.name = name;
      this.loadedTime = 0;
   }

   /**
    * Get the name of the scene
    *
    * @return name
    */
   @Override
   public final String getName() {
      return this.name;
   }

   /**
    * Handles notifications from the play and record groups of the scene by queueing a play or record task.
    *
    * @param m The object that sent the notification.
    */
   @Override
   public final void onNotify(final ManagedObject m, final int status, final CBusConnection connection) {
      // Only group notifications trigger scene tasks.
      if (!(m instanceof CBusGroupBase)) {
         return;
      }

      /*
       * For on events
       */
      if (status > 0) {
         if (m == this.playTarget) {
            /*
             * Record a play task on the queue.
             */
            final SceneTask task = new SceneTask(this, 1, connection);

            this.watcher.enqueue(task);
         } else if (m == this.recordTarget) {
            /*
             * Record a record task on the queue.
             */
            final SceneTask task = new SceneTask(this, 2, connection);

            this.watcher.enqueue(task);
         } else {
            SysEvent.logEvent(1, 961, this.watcher.log, "Unknown notify from scene control group. Scene " + this.name
                  + " group " + Integer.toString(((CBusGroupBase) m).getGroupNumber()));
         }
      }
   }

   /**
    * Loads the scene data from the named file. The file contents consist of a group of statements defined by a verb and
    * parameters. This method parses the input into statements and handles the parsing of the parameters.
    *
    * @param file The scene file to load from.
    */
   @Override
   public final void load(final File file) {
      this.sceneFile = file;

      StreamTokenizer tok = null;
      FileReader reader = null;
      try {
         // The reader is kept so it can be closed after parsing; on a missing file nothing is
         // bound and loadedTime is unchanged.
         tok = new StreamTokenizer(reader = new FileReader(file));
      } catch (FileNotFoundException fnf) {
         SysEvent.logEvent(1, 962, this.watcher.log, "Missing scene file " + file.getName());
         return;
      }

      /*
       * Prepare the tokenizer.
       */
      tok.resetSyntax();
      // Control characters and space separate tokens, while every printable byte from 33 to 255
      // forms part of a word, so addresses with punctuation stay whole.
      tok.whitespaceChars(0, 32);
      tok.wordChars(33, 255);
      tok.commentChar('#');
      tok.slashSlashComments(false);
      // End of line is returned as a token so an optional set delay can be told apart from the
      // next statement.
      tok.eolIsSignificant(true);

      try {
         int type = tok.nextToken();

         // Each statement is a verb followed by at least one word; newlines and other non-words
         // between statements are skipped.
         STATEMENT: while (true) {
            /*
             * Skip tokens until a statement verb or the end of the file.
             */
            if (type != StreamTokenizer.TT_WORD && type != StreamTokenizer.TT_EOF) {
               type = tok.nextToken();
               continue;
            }
            if (type == StreamTokenizer.TT_EOF) {
               break;
            }
            // Verbs are case-insensitive, but their values keep their case.
            final String name = tok.sval.toLowerCase();
            type = tok.nextToken();

            /*
             * Process the parameter.
             */
            final String value;
            if (type == StreamTokenizer.TT_WORD) {
               value = tok.sval;
            } else {
               // A verb without a value stops parsing, keeping what was read so far, and the scene
               // is still bound.
               super.fail(name);
               break STATEMENT;
            }
            if (name.equals("record")) {
               this.recordSpec = value;
            } else if (name.equals("play")) {
               this.playSpec = value;
            } else if (name.equals("set")) {
               /*
                * Process the set value and optional arg.
                */
               int level = 0;
               int delay = 0;

               /*
                * Get the level.
                */
               type = tok.nextToken();
               if (type == StreamTokenizer.TT_WORD) {
                  try {
                     level = Integer.parseInt(tok.sval);
                  } catch (NumberFormatException nfe) {
                     super.fail("bad set value");
                     break STATEMENT;
                  }
               } else {
                  super.fail(name);
                  break STATEMENT;
               }

               /*
                * Get the delay.
                */
               type = tok.nextToken();
               // The delay is optional; with no delay it stays 0 and the line ends here.
               if (type != StreamTokenizer.TT_EOL) {
                  if (type == StreamTokenizer.TT_WORD) {
                     try {
                        delay = Integer.parseInt(tok.sval);
                     } catch (NumberFormatException nfe) {
                        super.fail("bad set time");
                        break STATEMENT;
                     }

                     /*
                     * Skip to end of line.
                     */
                     type = tok.nextToken();
                  }
               }

               /*
                * Process the action.
                */
               this.addAction(value, level, delay);

               /*
                * The token following the statement has already been read.
                */
               continue;
            } else {
               super.fail("bad verb:" + name);
               break STATEMENT;
            }

            /*
             * Get end of line token or status.
             */
            type = tok.nextToken();
         }

         /*
          * Read file is ok.
          */

         reader.close();

         // Binding and the timestamp happen even if parsing stopped on a syntax error.
         this.bind();
         this.loadedTime = file.lastModified();

         return;
      } catch (IOException ioe) {
         SysEvent.logEvent(1, 963, this.watcher.log, "Error reading scene file: " + this.name);
         return;
      }
   }

   /**
    * Adds an action to the steps vector based on the parameters described.
    *
    * @param s The group to apply the action to.
    * @param level The on level to finish the ramp on.
    * @param delay The time in seconds for the ramp to complete.
    */
   @Override
   public final void addAction(final String s, final int level, final int delay) {
      /*
       * Create the action object.
       */
      final GroupSwitch action = new GroupSwitch(this);

      action.sceneAddress = s;
      // With no delay, 0 means off and 255 means on; any other value, or any nonzero delay,
      // becomes a ramp, so "set G 128 5" ramps to 128 over 5.
      if (delay == 0) {
         if (level == 0) {
            action.mode = 2;
         } else if (level == 255) {
            action.mode = 1;
         } else {
            action.mode = 3;
            action.level = level;
            action.delay = delay;
         }
      } else {
         action.mode = 3;
         action.level = level;
         action.delay = delay;
      }

      /*
       * Store the action object on the queue.
       */
      this.steps.addElement(action);
   }

   /**
    * Reports a syntax error for the scene file
    */
   private void reportSyntaxError(final String lastToken) {
      SysEvent.logEvent(1, 964, this.watcher.log, "Syntax error in scene file: " + this.name + " last token: "
            + lastToken);
   }

   /**
    * Binds the scene to its play and record objects. If these objects cannot be found on the basis of the play and record
    * specifications, a message is logged.
    */
   @Override
   public final void bind() {
      // Unresolved specs leave the target null and the scene simply never hears from that group.
      this.recordTarget = this.findGroup(this.recordSpec);
      if (this.recordTarget != null) {
         this.recordTarget.attach(this);
         this.recordTarget.setNotify(true);
      }
      this.playTarget = this.findGroup(this.playSpec);
      if (this.playTarget != null) {
         this.playTarget.attach(this);
         this.playTarget.setNotify(true);
      }
   }

   /**
    * Takes in an address specification and returns a reference to the group identified. If the address does not resolve to a
    * group, then null is returned.
    *
    * @param spec The address specification to resolve the group from.
    * @return CBusGroup The group referenced by this specification or null.
    */
   @Override
   final CBusGroupBase findGroup(final String spec) {
      final AddressUtils resolver = new AddressUtils();
      ManagedObject m = null;

      if (spec == null) {
         return null;
      }

      /*
       * Resolve the address into an object.
       */
      try {
         m = resolver.resolveUniqueAddress(null, spec, true, null);

         /*
          * Return if object type is valid.
          */
         if (m instanceof CBusGroupBase) {
            return (CBusGroupBase) m;
         }

         SysEvent.logEvent(1, 965, this.watcher.log, "Bad address: " + spec + " in scene: " + this.name);

         return null;
      } catch (AddressParseException ape) {
         SysEvent.logEvent(1, 965, this.watcher.log, "Bad address: " + spec + " in scene: " + this.name);

         return null;
      }
   }

   /**
    * Plays the scene. Each of the actions is extracted from the ordered steps vector and the group is switched as requested.
    *
    * @param connection
    */
   @Override
   public final void play(final CBusConnection connection) {
      // Captured before a reload, which may replace playTarget, so the group that triggered play
      // is the one turned off.
      final CBusGroupBase trigger = this.playTarget;

      /*
       * Log the event.
       */
      SysEvent.logEvent(6, 770, this.watcher.log, "Playing scene: " + this.name);

      /*
       * If the scene file has been updated since it was loaded, reload it.
       */
      if (this.sceneFile.lastModified() > this.loadedTime) {
         SysEvent.logEvent(6, 772, this.watcher.log, "Reloading scene: " + this.name);
         super.prepare();
      }

      /*
       * Play the actions.
       */
      for (final Enumeration en = this.steps.elements(); en.hasMoreElements();) {
         final GroupSwitch action = (GroupSwitch) en.nextElement();

         /*
         * Trigger the action.
         */
         boolean success = false;

         // Modes outside 1..3 are logged as failures.
         if ((action.mode > 0) && (action.mode <= 3)) {
            /*
             * Resolve the group if needed.
             */
            if (action.group == null) {
               // Group lookup is deferred to first use and cached on the action.
               action.group = action.resolveGroup(action.sceneAddress);
            }

            if (action.group != null) {
               switch (action.mode) {
                  /*
                   * Turn the group on.
                   */
                  case 1:
                     success = action.group.turnOn(connection, false);
                     break;

                  /*
                   * Turn the group off.
                   */
                  case 2:
                     success = action.group.turnOff(connection, false);
                     break;

                  /*
                   * Turn the group on to the defined level.
                   */
                  case 3:
                     success = action.group.ramp(action.level, action.delay, false, connection);
                     break;
               }
            }
         }

         if (!success) {
            SysEvent.logEvent(3, 850, this.watcher.log, "Can't execute scene action for scene: " + this.name
                  + " address: " + action.sceneAddress);
         }
      }
      // Switching the trigger back off lets the next on event start another play.
      if (trigger != null) {
         trigger.turnOff(connection, false);
      }
   }

   /**
    * Reloads the scene from its source file.
    */
   private void reload() {
      /*
       * Unbind and reparse the file.
       */
      super.teardown();
      // Teardown must happen first so the old steps and listeners are cleared before reparsing.
      this.load(this.sceneFile);
   }

   /**
    * Detaches the scene from its play and record groups and clears its actions.
    */
   private void unbind() {
      if (this.recordTarget != null) {
         this.recordTarget.detach(this);
      }
      if (this.playTarget != null) {
         this.playTarget.detach(this);
      }

      // Clears actions so a later load does not append to the old list.
      this.steps.removeAllElements();
   }

   /**
    * Records the scene. This involves getting the new settings from the groups defined in the scene, saving the scene to the
    * file and turning the record target off.
    *
    * @param connection
    */
   @Override
   public final void record(final CBusConnection connection) {
      /*
       * Log the event.
       */
      SysEvent.logEvent(6, 771, this.watcher.log, "Recording scene: " + this.name);

      /*
       * Capture the settings for each of the groups.
       */
      for (final Enumeration en = this.steps.elements(); en.hasMoreElements();) {
         final GroupSwitch action = (GroupSwitch) en.nextElement();

         /*
          * Resolve the group if needed.
          */
         if (action.group == null) {
            action.group = action.resolveGroup(action.sceneAddress);
         }

         int level;

         // Groups that cannot be resolved keep their previous mode and level.
         if (action.group != null) {
            /*
             * Get current group stats.
             */
            level = action.group.getLevel();

            /*
             * Determine the scene mode to record.
             */
            switch (level) {
               // Levels 0 and 255 are saved as off and on; anything else is recorded as a ramp
               // with no delay.
               case 0: {
                  action.mode = 2;
                  action.level = 0;
                  action.delay = 0;
               }
                  break;
               case 255: {
                  action.mode = 1;
                  action.level = 0;
                  action.delay = 0;
               }
                  break;
               default: {
                  action.mode = 3;
                  action.level = level;
                  action.delay = 0;
               }
            }
         }
      }

      /*
       * Write the scene file.
       */
      this.save();

      /*
       * Turn the trigger group OFF.
       */
      if (this.recordTarget != null) {
         // Turning the record trigger off allows the next recording request.
         this.recordTarget.turnOff(connection, false);
      }
   }

   /**
    * Saves the scene to the backing file.
    */
   @Override
   public final void save() {
      try {
         /*
          * Prepare the destination file.
          */
         final PrintWriter writer = new PrintWriter(new FileWriter(this.sceneFile));

         /*
          * Write a header.
          */
         writer.println("# scene: " + this.name);
         // The header lines start with '#', so load treats them as comments.
         writer.println("# written: " + DateFormat.getDateInstance().format(new Date()));
         if (this.playSpec != null) {
            writer.println("play " + this.playSpec);
         }
         if (this.recordSpec != null) {
            writer.println("record " + this.recordSpec);
         }

         /*
          * Create an "set" function for each group.
          */
         for (final Enumeration en = this.steps.elements(); en.hasMoreElements();) {
            final GroupSwitch action = (GroupSwitch) en.nextElement();
            // Actions with no address cannot be written in a form load would accept.
            if (action.sceneAddress == null) {
               continue;
            }

            /*
             * Handle the different modes of operation.
             */
            switch (action.mode) {
               case 1:
                  writer.println("set " + action.sceneAddress + " 255");
                  break;
               case 2:
                  writer.println("set " + action.sceneAddress + " 0");
                  break;
               case 3:
                  // Ramps are written with an explicit 0 delay, so any delay from the loaded file
                  // is lost.
                  writer.println("set " + action.sceneAddress + " " + Integer.toString(action.level) + " 0");
                  break;
            }
         }

         writer.close();
      } catch (IOException ioe) {
         SysEvent.logEvent(1, 966, this.watcher.log, "Error writing recorded scene: " + this.name + " error: "
               + ioe);
      }

      /*
       * Indicate that the file is synced.
       */
      this.loadedTime = this.sceneFile.lastModified();
   }
}

/*
 * Gives every project command subclass an AccessControl built with 4.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

public class ProjectCommand extends Command {
   public ProjectCommand() {
      this.accessControl = new AccessControl(4);
   }
}

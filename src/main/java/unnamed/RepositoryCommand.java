package unnamed;

import com.brinono.cgate.cmd.Command;

/**
 * Base class for repository commands; every subclass gets access level 2.
 */
public class RepositoryCommand
    extends Command
{
  /**
   * Constructs the command.
   */
  public RepositoryCommand()
  {
    // set access control common to Repository commands
    accessControl = new AccessLevel( 2 );
  }
}

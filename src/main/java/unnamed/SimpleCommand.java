/*
 * Command base whose only addition is access level 4.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

public class SimpleCommand extends Command
{

    public SimpleCommand()
    {
        accessControl = new AccessLevel(4);
    }

    
}

/*
 * Managed-object base class whose constructor sets the inherited state field to 1.
 */
package unnamed;

import java.util.Properties;

public class EventBase extends ManagedObject
{
    protected String     commandName;

    private Properties   settings;

    public EventBase ()
    {
        new Properties ();
        this.state = 1;
    }
}

/*
 * Adds no behaviour of its own, so a network of this kind works exactly as a CBusCniNetwork and
 * differs only in its type.
 */
package com.brinono.cgate.cbus.net;

import com.brinono.cgate.project.Project;

/**
* This is the class for spacelogiccbushomecontroller C-Bus networks.
*/
public class CBusSpacelogiccbushomecontrollerNetwork extends CBusCniNetwork
{
    public CBusSpacelogiccbushomecontrollerNetwork(Project project,
                                                   String name,
                                                   String address,
                                                   String userName,
                                                   String password)
    {
        // Passes each argument through unchanged, so any handling of null or empty values is left
        // to CBusCniNetwork.
        super(project, name, address, userName, password);
    }
}

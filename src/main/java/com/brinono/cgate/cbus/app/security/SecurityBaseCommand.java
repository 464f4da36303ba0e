package com.brinono.cgate.cbus.app.security;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CBusConnection;
import unnamed.CommandSession;
import unnamed.ManagedObject;

/**
 * Base of the SECURITY words: each asks every security application of an address set for one
 * request the application sends to the network.
 */
abstract class SecurityBaseCommand extends Command
{
    /** What one security word asks of a security application. */
    interface SecurityAction
    {
        void apply(CBusSecurityApplication app, CBusConnection connection) throws MethodException;
    }

    SecurityBaseCommand(String description)
    {
        // The same level 3 is set on the SECURITY group itself.
        this.accessControl = new AccessLevel(3);
        this.setName(description);
    }

    /**
     * Applies the action to every application of the set: 200 per application done, 405 for a
     * bad parameter, 408 for a failed send, 402 for an object that is no security application.
     */
    protected final void applyToApplications(AddressSet applications, String applicationName,
        CommandSession rsp, SecurityAction action)
    {
        // An empty set sends nothing and sets no response.
        final Enumeration e = applications.items.elements();

        while (e.hasMoreElements())
        {
            final ManagedObject address = (ManagedObject) e.nextElement();

            if (address instanceof CBusSecurityApplication)
            {
                try
                {
                    // A context is made per application, and a failure for one application is
                    // caught here, so the loop goes on with the rest.
                    action.apply((CBusSecurityApplication) address, rsp.createContext());
                    reportSuccess(rsp);
                }
                catch (MethodParameterException ex)
                {
                    rsp.setPendingResponse(405, applicationName + " (" + ex.getMessage() + ")");
                }
                catch (MethodException ex)
                {
                    rsp.setPendingResponse(408, applicationName + " (" + ex.getMessage() + ")");
                }
            }
            else
            {
                // A non-security object gets 402, but the remaining items are still tried.
                rsp.setPendingResponse(402, applicationName);
            }
        }
    }
}

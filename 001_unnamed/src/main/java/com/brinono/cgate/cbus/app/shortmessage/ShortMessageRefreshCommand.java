/*
 * Handles the refresh command. It reads an application address and a service class from 0 to 63
 * and rejects extra arguments. It then asks each short-message application matched by the address
 * to send a refresh, reporting the result for each application in the response.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.ApplicationList;
import unnamed.AccessLevel;

class ShortMessageRefreshCommand extends Command {
    public ShortMessageRefreshCommand() {
        super();

        this.accessControl = new AccessLevel(3);
        this.setName("Transmit the information message on the given " +
                "service class as soon as possible");
    }

    @Override
    protected boolean runCommand(
    		AccessContext accessContext, StringTokenizer tokenizer,
    		Response response) {
        try {
            String temp;

            // Get the application address as an ApplicationList.
            temp = this.nextArg(tokenizer);
            ApplicationList applications = this.argAsApplicationObjects(
            	temp, response, "<application>", accessContext);
            String applicationAddress = temp;

            // Get the service class as an integer from 0 to 63.
            int serviceClass = this.argAsInteger(
            	this.nextArg(tokenizer), response, "<info-type>", 0, 63);

            // All arguments are read before any refresh is sent.
            this.noMoreArgs(tokenizer, response);

			// Each matched address is handled on its own. A short-message application gets ok or
			// an error code, and any other address gets 402 with the argument text as typed. One
			// argument can therefore yield several response lines.
			Enumeration applicationsEnumeration = applications.entries.elements();
            while (applicationsEnumeration.hasMoreElements()) {
            	Address address = (Address) applicationsEnumeration.nextElement();
            	if (address instanceof CBusShortMessageApplication) {
            		CBusShortMessageApplication application =
            			(CBusShortMessageApplication) address;

	            	try {
		                application.sendRefresh(serviceClass, response.getSession());
		                this.ok(response);
	            	}
	            	catch (MethodParameterException exception) {
	                    // 405 marks a parameter or number problem and 408 a failed command; both
	                    // carry the address as typed and the exception message.
	                    response.add(405, applicationAddress + " (" + exception.getMessage() + ")");
	                }
	                catch (MethodException exception) {
	                    response.add(408, applicationAddress + " (" + exception.getMessage() + ")");
	                }
	                catch (NumberFormatException exception) {
	                    response.add(405, applicationAddress + " (" + exception.getMessage() + ")");
	                }
            	}
            	else
            		response.add(402, applicationAddress);
            }
        }
        catch (ArgException exception) {
        }

        // runCommand returns false on every path. An ArgException ends the command, and this catch
        // adds nothing to the response.
        return false;
    }
}

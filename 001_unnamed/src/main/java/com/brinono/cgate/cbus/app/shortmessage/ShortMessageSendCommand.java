/*
 * Handles the short-message send command. It reads the application address, total and sequence (0
 * to 7), info type (0 to 63), an optional number and symbol, and the remaining arguments as
 * dequoted text. It checks the text length and rejects extra arguments. It then sends the message
 * through each short-message application the address matches, adding one response line per matched
 * address. The method returns false on every path.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.ApplicationList;
import unnamed.AccessLevel;

class ShortMessageSendCommand extends Command {
    public ShortMessageSendCommand() {
        super();

        this.accessControl = new AccessLevel(3);
        this.setName("Send a short message");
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

            // Get the total as an integer from 0 to 7.
            int total = this.argAsInteger(
            	this.nextArg(tokenizer), response, "<total>", 0, 7);
            // Get the sequence as an integer from 0 to 7.
            int sequence = this.argAsInteger(
            	this.nextArg(tokenizer), response, "<sequence>", 0, 7);

            // Get the service class as an integer from 0 to 63.
            int serviceClass = this.argAsInteger(
            	this.nextArg(tokenizer), response, "<info-type>", 0, 63);

            // Get the optional numeric info portion as an unsigned 16-bit integer.
            int infoNumber = -1;
            // A lone "-" skips the number and leaves -1, which the packet builder treats as no
            // number field. Anything else goes to argAsInteger with the range 0 to 65535.
            temp = this.nextArg(tokenizer);
            if ((temp != null) && temp.equals("-")) {
                infoNumber = -1;
            }
            else {
                infoNumber = this.argAsInteger(temp, response, "<number>", 0, 0xFFFF);
            }

            // Get the optional symbol index as an unsigned 8-bit integer.
            int infoSymbol = -1;
            // A lone "-" likewise leaves the symbol at -1, and anything else must fall within 0 to
            // 255.
            temp = this.nextArg(tokenizer);
            if ((temp != null) && temp.equals("-")) {
            	infoSymbol = -1;
            }
            else {
                infoSymbol = this.argAsInteger(temp, response, "<symbol>", 0, 0xFF);
            }

            // Get the information text.
            String infoText = this.remainingArgsAsDequotedString(tokenizer, response, "<text>", true);
        	try {
				// The limit counts UTF-8 bytes, not characters, so "héllo" has five characters but
				// six bytes, and fifteen ASCII characters fail.
				if (infoText.getBytes("UTF-8").length > 14) {
                    this.syntaxError(response, "Text too long. A maximum of 14 bytes is supported.");
                    return false;
				}
			}
        	catch (UnsupportedEncodingException exception) {
                // Every Java platform must support UTF-8, so this branch exists only to handle the
                // checked exception.
                this.syntaxError(response, "Unable to determine UTF-8 encoding to check text length.");
                return false;
			}

            // Check that there are no other arguments (generates syntax error if required).
            this.noMoreArgs(tokenizer, response);

			// Each matched address is handled on its own. A non-short-message address gets 402
			// with the whole argument text, not the individual address.
			Enumeration applicationsEnumeration = applications.entries.elements();
            while (applicationsEnumeration.hasMoreElements()) {
            	Address address = (Address) applicationsEnumeration.nextElement();
            	if (address instanceof CBusShortMessageApplication) {
            		CBusShortMessageApplication application =
            			(CBusShortMessageApplication) address;

	            	try {
		                // The message is sent once for each matching application, and each one
		                // gets its own ok or error line.
		                application.sendShortMessage(
		                	total, sequence, serviceClass,
		                	infoNumber, infoSymbol, infoText, response.getSession());
		                this.ok(response);
	            	}
	            	catch (MethodParameterException exception) {
	                    // 405 covers parameter and number failures and 408 covers other method
	                    // failures; both report the address as typed and the exception message.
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

        // An ArgException ends the command without adding anything here, and false is returned in
        // every case.
        return false;
    }
}

/*
 * Sets one parameter of a named programming session. parseArgs runs first and packs "<prog-name>
 * <param-name> <value>" into a BitArrayUtil, used here only for its three fields. execute then
 * casts that object back, looks up the session in ProgrammingRegistry and passes the name and
 * value to setValue. Every failure sets a pending response code on the session and rethrows, so
 * the caller sees both the code and the exception.
 */
package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParamFormatException;
import com.brinono.cgate.cbus.pp.PPBadParamValueException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
	 * Sets a parameter value of a programming session.
	 */
	public final class PpSetInstruction extends ParsedArgsCommand {
		//--------------------------------------------------------------
		private BitArrayUtil readArgs(StringTokenizer args, CommandSession response) throws ArgException {
			String name;
			String paramName;
			String value;
			//
			if (args == null) {
				// no args, so not parsed
				response.setPendingResponse(400, null);
				// A null tokenizer gets a 400 with no message text and aborts parsing.
				throw new ArgException(this);
			}
			//
			// parse required <prog-name> <param-name> <param-value> parameters 
			name = getRequiredString(nextArg(args), response, "<prog-name>");
			paramName = getRequiredString(nextArg(args), response, "<param-name>");
			// The value takes the whole rest of the line, so it may contain spaces, e.g. "on off
			// on".
			value = getRestOfLine(args);
			//
			return new BitArrayUtil(name, paramName, value);
		}
		//--------------------------------------------------------------
		private static void applyParameter(BitArrayUtil args, CommandSession response) throws PPException {
			// extract command parameters from the parsed arguments
			String progName = args.progName;
			String paramName = args.paramName;
			String paramValue = args.value;
			//
			// check UnitProgrammer session is valid and get it
			UnitProgrammer pp = ProgrammingRegistry.lookup(progName);
			// An unknown session name gives 408 and is thrown as a PPException, just like a
			// setValue failure.
			if (pp == null) {
				response.setPendingResponse(408, "PP session not found");
				throw new PPException("PP session not found");
			}
			// set device parameter value
			try {
				// No list is passed for the last argument; success is reported only if setValue
				// returns without throwing.
				pp.setValue(paramName, paramValue, (ArrayList) null);
				reportSuccess(response);
			} catch (PPBadParameterException e) {
				response.setPendingResponse(460, e.getMessage());
				throw e;
			} catch(PPArrayIndexException e) {
				response.setPendingResponse(461, e.getMessage());
				throw e;
			} catch (PPBadParamValueException e) {
				response.setPendingResponse(462, e.getMessage());
				throw e;
			} catch (PPBadParamFormatException e) {
				response.setPendingResponse(463, e.getMessage());
				throw e;
			} catch (PPException e) {
				response.setPendingResponse(408, e.getMessage());
				throw e;
			}
		}

		@Override
		protected final void execute(Object argsParsedFromArgSpec, CommandContext context, CommandSession response)
				throws PPException {
			// convert object to my command-specific params type
			BitArrayUtil args = (BitArrayUtil) argsParsedFromArgSpec;
			//
			applyParameter(args, response);
		}

		@Override
		protected final Object parseArgs(CommandContext context, StringTokenizer args, CommandSession response) throws ArgException {
			return this.readArgs(args, response);
		}
	}

package unnamed;

import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParamFormatException;
import com.brinono.cgate.cbus.pp.PPBadParamValueException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
	 * Sets a parameter value of a programming session.
	 */
	public final class PpSetInstruction extends ParsedArgsCommand {
		//--------------------------------------------------------------
		private BitArrayUtil readArgs(StringTokenizer args, Response response) throws ArgException {
			String name;
			String paramName;
			String value;
			//
			if (args == null) {
				// no args, so not parsed
				response.add(400, null);
				throw new ArgException(this);
			}
			//
			// parse required <prog-name> <param-name> <param-value> parameters 
			name = this.argAsString(this.nextArg(args), response, "<prog-name>");
			paramName = this.argAsString(this.nextArg(args), response, "<param-name>");
			// The value is the rest of the line, dequoted, so it may contain spaces.
			value = this.remainingArgsAsDequotedString(args);
			//
			return new BitArrayUtil(name, paramName, value);
		}
		//--------------------------------------------------------------
		private static void applyParameter(BitArrayUtil args, Response response) throws PPException {
			// extract command parameters from the parsed arguments
			String progName = args.progName;
			String paramName = args.paramName;
			String paramValue = args.value;
			//
			// check AddressResolver session is valid and get it
			AddressResolver pp = ProgSessionRegistry.findSession(progName);
			// Adds the 408 line and also throws, so the caller gets both.
			if (pp == null) {
				response.add(408, "PP session not found");
				throw new PPException("PP session not found");
			}
			// set device parameter value
			try {
				pp.setParameter(paramName, paramValue, (ArrayList) null);
				ok(response);
			} catch (PPBadParameterException e) {
				// Each specific PP exception gets its own code (460 bad parameter, 461 array
				// index, 462 bad value, 463 bad format). The general PPException catch must stay
				// last, giving 408. Every branch rethrows after adding its line.
				response.add(460, e.getMessage());
				throw e;
			} catch(PPArrayIndexException e) {
				response.add(461, e.getMessage());
				throw e;
			} catch (PPBadParamValueException e) {
				response.add(462, e.getMessage());
				throw e;
			} catch (PPBadParamFormatException e) {
				response.add(463, e.getMessage());
				throw e;
			} catch (PPException e) {
				response.add(408, e.getMessage());
				throw e;
			}
		}

		/**
		 * The cast relies on parseArgs returning the BitArrayUtil built by readArgs.
		 */
		@Override
		protected final void execute(Object argsParsedFromArgSpec, AccessContext context, Response response)
				throws PPException {
			// convert object to my command-specific params type
			BitArrayUtil args = (BitArrayUtil) argsParsedFromArgSpec;
			//
			applyParameter(args, response);
		}

		@Override
		protected final Object parseArgs(AccessContext context, StringTokenizer args, Response response) throws ArgException {
			return this.readArgs(args, response);
		}
	}

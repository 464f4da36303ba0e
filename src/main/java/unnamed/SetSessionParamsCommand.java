/*
 * Assigns a JSON value to a node of a DALI session's model, addressed by a JXPath expression.
 * parseArgs resolves the session and stores the dequoted path and JSON. execute then resolves a
 * pointer, works out the Java type to read the JSON as, and deserialises it with the shared
 * Jackson mapper. It writes the value through the pointer and reads the node back. On success it
 * replies with the pointer's path and the stored value as JSON; each failing stage returns
 * FAIL_CATASTROPHE with its own code, from 501 to 507.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSessionXFunctions;
import com.brinono.cgate.cmd.Command.ArgException;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.StringTokenizer;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.Pointer;

public final class SetSessionParamsCommand extends DaliSessionCommand {
	private String modelPath = null;
	private String modelJson = null;

	public SetSessionParamsCommand() {
		super();
		
		accessControl = new AccessLevel(5);
		setDescription("Set PARAMS in DALI session");
		setHelpText(new String[] {
			"dali session set <session-name> <model-path> <model-json>",
			"Set PARAMs in DALI session for model-path specified.",
			"",
			"<session-name> any name that is currently active. no spaces allowed",
			"<model-path> usually the /oids[@name='session-OID']/sub-model OR /path/to/model[0]",
			"             beware it expects cgate style enquoted string",
			"<model-json> parameter value in json, beware wrapped around in cgate style enquoted string"			
		});
	}

	@Override
	public final void parseArgs(CommandContext ctx, StringTokenizer st, CommandSession resp) throws ArgException {
		assertMinArgumentCount(st, resp, 3);
		resolveSession(nextArg(st), resp); //session name
		modelPath = argsAsDequotedString(st, resp, "<model-path>");
		// A null JSON argument is rejected here, so execute always has text to deserialise.
		modelJson = remainingArgsAsDequotedString(st, resp, "<model-json>", true);
		if (modelJson == null) {
			throw new ArgException(this);
		}
	}

	@Override
	public final CbusDaliStatus execute(CommandContext ctx, CommandSession resp) {
		
		JXPathContext xctx = DaliSessionXFunctions.newFunctionContext(session);
		
		Pointer pointer = null;
		try {
			// Only resolution happens here; a null pointer is rejected in the next block with code
			// 502.
			pointer = xctx.getPointer(modelPath);
		} catch (JXPathException ex) {
			resp.setPendingResponse(501, "jxpath exception: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		
		java.lang.Class cls = null;
		try {
			if (pointer == null) {
				throw new org.apache.commons.jxpath.JXPathException("pointer is not reachable");
			}
			// An existing value decides the type: the JSON is read as the node's runtime class, so
			// if the node holds an Integer, the JSON must be an integer.
			if (pointer.getNode() != null) {
				cls = pointer.getNode().getClass();
			}
			else if (pointer instanceof org.apache.commons.jxpath.ri.model.beans.PropertyPointer) {
				org.apache.commons.jxpath.ri.model.beans.PropertyPointer ppointer =
					(org.apache.commons.jxpath.ri.model.beans.PropertyPointer) pointer;
				java.lang.Class parentCls = ppointer.getBean().getClass(); 
				org.apache.commons.jxpath.JXPathBeanInfo bi = 
					org.apache.commons.jxpath.JXPathIntrospector.getBeanInfo(parentCls);
				if (bi == null) {
					throw new org.apache.commons.jxpath.JXPathException("parent bean info not found");
				}
				java.beans.PropertyDescriptor pd = bi.getPropertyDescriptor(ppointer.getPropertyName());
				if (pd == null) {
					throw new org.apache.commons.jxpath.JXPathException("property descriptor not found");
				}
				java.lang.reflect.Method mw = pd.getWriteMethod();
				if (mw == null) {
					throw new org.apache.commons.jxpath.JXPathException("model property not write-able");
				}
				java.lang.Class[] pta = mw.getParameterTypes();
				if (pta == null || pta.length != 1 || pta[0] == null) {
					throw new org.apache.commons.jxpath.JXPathException("model property incompatible write-able type");
				}
				// An indexed path such as levels[2] writes one element, so the element type is
				// needed. An array setter gives its component type. A collection setter must
				// declare one concrete type argument, so List<Integer> yields Integer, while a raw
				// List or a wildcard is refused.
				if (ppointer.getIndex() != org.apache.commons.jxpath.ri.model.beans.PropertyOwnerPointer.WHOLE_COLLECTION) {
					if (pta[0].getComponentType() != null) {
						cls = pta[0].getComponentType();
					} else if (org.apache.commons.jxpath.util.ValueUtils.getCollectionHint(pta[0]) == 1) { // 1: collection type
						java.lang.reflect.Type[] ptg = mw.getGenericParameterTypes();
						if (ptg == null || ptg.length != 1 || ptg[0] == null) {
							throw new org.apache.commons.jxpath.JXPathException("model indexed property not write-able");
						}
						if (ptg[0] instanceof java.lang.reflect.ParameterizedType) {
							java.lang.reflect.ParameterizedType pt = (java.lang.reflect.ParameterizedType) ptg[0];
							java.lang.reflect.Type[] ptas = pt.getActualTypeArguments();
							if (ptas == null || ptas.length != 1 || ptas[0] == null || !(ptas[0] instanceof java.lang.Class)) {
								throw new org.apache.commons.jxpath.JXPathException("model indexed property not write-able");
							}
							cls = (java.lang.Class) ptas[0];
						}
						else {
							throw new org.apache.commons.jxpath.JXPathException("model indexed property not write-able");
						}
					}
					else {
						throw new org.apache.commons.jxpath.JXPathException("model indexed property incompatible write-able type");
					}
				}
				else {
					// Without an index the whole property is replaced, so the setter's declared
					// parameter type is used as is.
					cls = pta[0];
				}
			}
			else {
				throw new org.apache.commons.jxpath.JXPathException("unsupported pointer type");
			}
		} catch (JXPathException ex) {
			resp.setPendingResponse(502,	"jxpath writeclass exception: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		
		java.lang.Object val = null;
		try {
			// JsonProcessingException is caught before the general IOException, so malformed JSON
			// gives 503 and other read failures give 504.
			val = JsonMapperSingleton.getInstance().mapper.readValue(modelJson, cls);
		} catch (JsonProcessingException ex) {
			resp.setPendingResponse(503, "bad json: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		} catch (java.io.IOException ex) {
			resp.setPendingResponse(504, "json io exception: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		
		try {
			// If the underlying setter throws, JXPath wraps it in an InvocationTargetException,
			// and the setter's own message is appended to the 505 reply.
			pointer.setValue(val);
		} catch (JXPathException ex) {
			String invok = null;
			if (ex.getException() instanceof java.lang.reflect.InvocationTargetException) {
				java.lang.reflect.InvocationTargetException ite =
					(java.lang.reflect.InvocationTargetException) ex.getException();
				if (ite.getTargetException() != null) {
					invok = ite.getTargetException().getMessage();
				}
			}
			resp.setPendingResponse(505, "jxpath set exception: " + ex.getMessage() + ": " + invok);
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		
		java.lang.Object rt = null;
		try {
			// Read back after the write, so the reply shows the value as the model now holds it.
			rt = pointer.getNode();
		} catch (JXPathException ex) {
			resp.setPendingResponse(506, "jxpath read exception: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		String json = null;
		try {
			json = JsonMapperSingleton.getInstance().mapper.writer().writeValueAsString(rt);
		} catch (JsonProcessingException ex) {
			resp.setPendingResponse(507, "json response exception: " + ex.getMessage());
			return CbusDaliStatus.FAIL_CATASTROPHE;
		}
		
		// The path line is queued before the JSON line, and ok then completes the reply.
		resp.setPendingResponse(120, pointer.asPath());
		resp.setPendingResponse(120, json);
	
		ok(resp);
		return CbusDaliStatus.SUCCESS;
	}
}

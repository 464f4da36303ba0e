/*
 * Answers "ci" protocol queries and updates against C-Bus networks, one request per call, such as
 * group levels, unit terminal values, sensor readings, unit state and stored values. execute reads
 * a fixed sequence of tokens: an id, get or set, a numeric type, an address, a start index, a
 * count and, for set, a value. It then dispatches on the type. It builds replies of the form "code
 * id value…", using 310 for results and 311 when the address does not resolve. The checkNetwork
 * and checkApplication helpers turn the address token into a network or application, and
 * checkGroupLevel and checkRampTime turn one group into a number, with -1 meaning absent.
 */
package com.brinono.cgate.cbuscmd;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.dev.CBus2OutputUnit;
import com.brinono.cgate.cbus.dev.CBusSENPILLUnit;
import com.brinono.cgate.cbus.dev.CBusTemperatureSensor;
import com.brinono.cgate.cbus.dev.CBusTerminal;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.CGateAlarm;

import unnamed.AccessLevel;
import unnamed.AddressParser;
import unnamed.CBusReplyMatcher;
import unnamed.CbusMemoryRequest;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.DefaultApplication;
import unnamed.LevelRequest;
import unnamed.ManagedObject;
import unnamed.ModeConfig;
import unnamed.SceneGroup;

import java.util.StringTokenizer;

/**
 * Command handler for the "ci" request; every reply line starts with a numeric code followed by
 * the caller's id, so the caller can match each answer to its request.
 */
public class CiCommand
	extends Command
{
	/**
	 * Constructor, sets the access control info for this command.
	 */
	public CiCommand()
	{
		// The command is registered with access level 3; the meaning of that level belongs to
		// AccessLevel.
		accessControl = new AccessLevel(3);
	}

	/**
	 * @inheritDoc
	 */
	protected boolean execute(CommandContext ctx, StringTokenizer strtok,
		CommandSession writer)
	{
		int newval, index, count, i;
		String ciId, cmd, type, addr, sIndex, sCount, sVal;
		int iType;
		String ciResponse;

		// Placeholder written back only by get paths that never read it; a set request always
		// overwrites it with the parsed value token.
		newval = 0xff;

		// Each required token is checked in order, and the first missing one ends the call with a
		// generic error instead of a coded reply. For example, "ci1 get 2 addr 0" fails here
		// because the count token is absent.
		ciId = nextArg(strtok);
		if(ciId == null)
		{
			reportError(writer);
			return false;
		}
		cmd = nextArg(strtok);
		if(cmd == null)
		{
			reportError(writer);
			return false;
		}
		if(!(cmd.equalsIgnoreCase("get")
			|| cmd.equalsIgnoreCase("set")))
		{
			reportError(writer);
			return false;
		}
		type = nextArg(strtok);
		if(type == null)
		{
			reportError(writer);
			return false;
		}
		addr = nextArg(strtok);
		if(addr == null)
		{
			reportError(writer);
			return false;
		}
		sIndex = nextArg(strtok);
		if(sIndex == null)
		{
			reportError(writer);
			return false;
		}
		sCount = nextArg(strtok);
		if(sCount == null)
		{
			reportError(writer);
			return false;
		}
		// Type, index and count must all be decimal integers; any one that fails to parse rejects
		// the whole request before anything is dispatched.
		try
		{
			index =	Integer.parseInt(sIndex);
			count = Integer.parseInt(sCount);
			iType = Integer.parseInt(type);
		}
		catch(NumberFormatException nfe)
		{
			reportError(writer);
			return false;
		}

		// The value token is read only for set, so a get request carrying an extra token simply
		// ignores it.
		if(cmd.equalsIgnoreCase("set"))
		{
			sVal = nextArg(strtok);
			if(sVal == null)
			{
				reportError(writer);
				return false;
			}
			try
			{
				newval = Integer.parseInt(sVal);
			}
			catch(NumberFormatException nfe)
			{
				reportError(writer);
				return false;
			}
		}

		// Unknown type numbers fall to the default branch. Most failures after parsing are
		// answered with a 310 or 311 line rather than a protocol error.
		switch(iType)
		{
			/*
			 * General alarm
			 */
			case 1:
			{
				/* Index 0 reports the global alarm, otherwise the network alarm */
				if(index == 0)
					ciResponse(writer, 310, ciId, CGateAlarm.getAlarm());
				else
				{
					// For this type the index token, not the address token, is resolved as the
					// network address.
					CBusNetwork netw = checkNetwork(sIndex);
					if(netw == null)
					{
						ciResponse(writer, 310, ciId, -1);
						break;
					}
					ciResponse(writer, 310, ciId, -1); // the networks keep no alarm queue: answered as not found
				}
				break;
			}
			/*
			 * Group state
			 */
			case 2:
			{
				int val;

				// The address may name a network or an application; checkApplication maps either
				// to a DefaultApplication.
				DefaultApplication app = checkApplication(addr);
				if(app == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					// One value is emitted per group from index to index+count-1: its level, -1 if
					// absent, or -2 if not ok. The substring call strips the final space. If count
					// is zero or less, the reply is just "310 id".
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						val = checkGroupLevel(app, i);
						ciResponse += val + " ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
				{
					// Set acts on a single group at index, whatever count says, and echoes newval
					// when sendRamp reports success or -2 when it does not.
					SceneGroup grp = app.getGroup(index);
					if(grp == null)
					{
						ciResponse(writer, 310, ciId, -1);
						return false;
					}
					if(grp.sendRamp(newval, -1, false, null))
						ciResponse(writer, 310, ciId, newval);
					else
						ciResponse(writer, 310, ciId, -2);
				}
				break;
			}
			/*
			 * Unit terminal levels, 4 per unit
			 */
			case 3:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						// Each unit contributes four consecutive slots. Index 9 maps to unit 2 and
						// terminal 1, because 9/4 = 2 and 9%4 = 1.
						int unitAddr = i / 4;
						ManagedObject gObj = netw.getUnit(unitAddr);
						if(gObj == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						else if(!gObj.isOk())
						{
							ciResponse += "-2 ";
							continue;
						}
						CBusUnit unit;
						// Units that are not CBus2OutputUnit report -1, the same value as a
						// missing unit.
						if(gObj instanceof CBus2OutputUnit)
							unit = (CBusUnit)gObj;
						else
						{
							ciResponse += "-1 ";
							continue;
						}
						CBus2OutputUnit outUnit = (CBus2OutputUnit)unit;
						int chan =
							i % 4;
						CBusTerminal term = outUnit.getTerminal(chan);
						if(term == null)
							ciResponse += "-1 ";
						else
						{
							ciResponse += Integer.toString(
								term.getMethodDescriptions());
							ciResponse += " ";
						}
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Binary group state
			 */
			case 4:
			{
				int val;

				DefaultApplication app = checkApplication(addr);
				if(app == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					// Group on/off states are packed into integers, 16 groups per word, with the
					// lowest group in bit 0. With index 0, count 3 and levels 0, 5 and 255, bits 1
					// and 2 are set and the reply is "310 id 6".
					int ones = 0;
					int mask = 1;
					int bitIndex = 0;
					boolean any = false;
					for(i = index; i < (index + count); i++)
					{
						any = true;
						// A missing group counts as off; a not-ok group gives -2 from
						// checkGroupLevel, which is not above 0, so it also counts as off.
						val = app.getGroup(i) == null ?
							0 : checkGroupLevel(app, i);
						if(val > 0)
							ones |= mask;
						// A word is flushed after its 16th bit or at the last group in the range.
						// With count 20 this yields one full word and a second word covering the
						// last 4 groups.
						if(bitIndex >= 15 || i >= (index + count) - 1)
						{
							bitIndex = 0;
							mask = 1;
							ciResponse += Integer.toString(ones) + " ";
							ones = 0;
							any = false;
						}
						else
						{
							mask = mask << 1;
							bitIndex++;
						}
					}
					// The any flag is cleared on every flush, so this extra append only runs if
					// the loop ended without flushing a word.
					if(any == true)
						ciResponse += Integer.toString(ones) + " ";
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
				{
					SceneGroup grp = app.getGroup(index);
					if(grp == null)
					{
						ciResponse(writer, 310, ciId, -1);
						return false;
					}
					// Any value above 0 sends the primary request and replies 1; zero or a
					// negative value sends the secondary request and replies 0. Both reply -2 on
					// failure.
					if(newval > 0)
					{
						if(grp.sendRequest(null, false))
							ciResponse(writer, 310, ciId, 1);
						else
							ciResponse(writer, 310, ciId, -2);
					}
					else if(grp.sendSecondaryRequest(null, false))
							ciResponse(writer, 310, ciId, 0);
					else
							ciResponse(writer, 310, ciId, -2);
				}
				break;
			}
			/*
			 * Unit count
			 */
			case 5:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				ciResponse(writer, 310, ciId, netw.getUnitCount());
				break;
			}
			/*
			 * Group count
			 */
			case 6:
			{
				DefaultApplication app = checkApplication(addr);
				if(app == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				ciResponse(writer, 310, ciId, app.getGroupCount());
				break;
			}
			/*
			 * Unit terminal current levels
			 */
			case 7:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						// Here each unit spans 16 slots instead of four. Index 35 maps to unit 2
						// and terminal 3.
						int unitAddr = i / 16;
						CBusUnit unit = netw.getUnit(unitAddr);
						if(unit == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						if(unit instanceof CBus2OutputUnit)
						{
							CBus2OutputUnit outUnit = (CBus2OutputUnit)unit;
							int chan =
								i % 16;
							CBusTerminal term =
								outUnit.getTerminal(chan);
							if(term == null)
								ciResponse += "-1 ";
							else
							{
								ciResponse += Integer.toString(
									term.getMethodDescriptions());
								ciResponse += " ";
							}
						}
						else
							ciResponse += "-1 ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Get unit status levels (at most 8)
			 */
			case 8:
			{
				// Status reads are capped at 8 values per request; a larger count is rejected as a
				// protocol error.
				if(count > 8)
				{
					reportError(writer);
					return false;
				}
				int parmBlockSize;
				int[] parms;
				int chan;
				CBusNetwork netw;
				ModeConfig statCmd;
				int unitIndex;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				// The index encodes a unit and a parameter offset as unit*256 + offset.
				chan = index % 256;
				unitIndex = index / 256;
				ciResponse = "310 " + ciId + " ";
				// Requests are split at 256-entry unit boundaries
				while(count > 0)
				{
					// A range that crosses a unit boundary is split across units. For index 250
					// and count 8, unit 0 supplies offsets 250 to 255 and unit 1 supplies offsets
					// 0 to 1, which still gives 8 values.
					if((count + chan) > 256)
						parmBlockSize = 256 - chan;
					else
						parmBlockSize = count;

					// Every failure path still advances count, chan and unitIndex by the full
					// block. This keeps the reply at exactly count values and guarantees that the
					// loop ends.
					if(netw.getUnit(unitIndex) == null)
					{
						for(i = 0; i < parmBlockSize; i++)
							ciResponse += "-1 ";
						chan = 0;
						count -= parmBlockSize;
						unitIndex++;
						continue;
					}

					statCmd = new ModeConfig();
					statCmd.setNetwork(netw);
					statCmd.configure(unitIndex, chan, parmBlockSize);

					try
					{
						// send may throw, in which case the exception is raised as an event and
						// the block is filled with -1.
						statCmd.send();
					}
					catch(CBusCommandException e)
					{
						e.sendEvent();

						for(i = 0; i < parmBlockSize; i++)
							ciResponse += "-1 ";

						count -= parmBlockSize;
						chan = 0;
						unitIndex++;
						continue;
					}

					// Bytes are read back from the same ModeConfig only after send has returned; a
					// null result is treated like a missing unit.
					parms = statCmd.getResponseBytes(chan, parmBlockSize);
					if(parms == null)
					{
						for(i = 0; i < parmBlockSize; i++)
							ciResponse += "-1 ";
						chan = 0;
						count -= parmBlockSize;
						unitIndex++;
						continue;
					}

					for(i = 0; i < parmBlockSize; i++)
						ciResponse += Integer.toString(parms[i]) + " ";

					chan = 0;
					count -= parmBlockSize;
					unitIndex++;
				}

				writer.writeLine(
					ciResponse.substring(0, ciResponse.length() - 1));

				break;
			}
			/*
			 * Store or recall values
			 */
			case 9:
			{
				int parmBlockSize;
				int[] parms;
				CBusNetwork netw;
				CBusReplyMatcher recallCmd;
				int unitIndex;
				LevelRequest storeCmd;
				String sArg;

				if(cmd.equalsIgnoreCase("set"))
				{
					//Store/write
					sArg = CbusMemoryRequest.getConfigValue("allow-recall-write", "yes");
					// Writes can be switched off through the "allow-recall-write" setting, which
					// defaults to "yes"; when disabled the reply is -1 and nothing is sent.
					if(!sArg.equalsIgnoreCase("yes"))
					{
						ciResponse(writer, 310, ciId, -1);
						return false;
					}
					// Exactly one byte can be written per request, and the value must fit in 0 to
					// 255.
					if(count > 1)
					{
						reportError(writer);
						return false;
					}

					if(newval < 0 || newval > 255)
					{
						reportError(writer);
						return false;
					}

					netw = checkNetwork(addr);
					if(netw == null)
					{
						ciResponse(writer, 311, ciId, 0);
						return false;
					}
					int chan = index % 256;
					unitIndex = index / 256;
					if(netw.getUnit(unitIndex) == null)
					{
						ciResponse(writer, 310, ciId, -1);
						return false;
					}

					storeCmd = new LevelRequest();
					storeCmd.setNetwork(netw);
					// The same offset is passed as both the start and the end, so the request
					// covers a single position on the unit.
					storeCmd.buildLevel(unitIndex, chan, chan, newval);

					try
					{
						storeCmd.send();
					}
					catch(CBusCommandException e)
					{
						e.sendEvent();
						ciResponse(writer, 310, ciId, -2);
						return false;
					}

					ciResponse(writer, 310, ciId, newval);
				}
				else
				{
				// Recall
					if(count > 8)
					{
						reportError(writer);
						return false;
					}

					netw = checkNetwork(addr);
					if(netw == null)
					{
						ciResponse(writer, 311, ciId, 0);
						return false;
					}
					int chan = index % 256;
					unitIndex = index / 256;
					ciResponse = "310 " + ciId + " ";
					// The recall loop follows the same block splitting as the status read. Here,
					// though, send failures and null replies are reported as -2, while a missing
					// unit is still reported as -1.
					while(count > 0)
					{
						if((count + chan) > 256)
							parmBlockSize = 256 - chan;
						else
							parmBlockSize = count;

						if(netw.getUnit(unitIndex) == null)
						{
							for(i = 0; i < parmBlockSize; i++)
								ciResponse += "-1 ";
							chan = 0;
							count -= parmBlockSize;
							unitIndex++;
							continue;
						}

						recallCmd = new CBusReplyMatcher();
						recallCmd.setNetwork(netw);
						recallCmd.configure(unitIndex, chan, parmBlockSize);

						try
						{
							recallCmd.send();
						}
						catch(CBusCommandException e)
						{
							e.sendEvent();
							for(i = 0; i < parmBlockSize; i++)
								ciResponse += "-2 ";
							count -= parmBlockSize;
							chan = 0;
							unitIndex++;
							continue;
						}

						parms = recallCmd.getResponseBytes(chan, parmBlockSize);
						if(parms == null)
						{
							for(i = 0; i < parmBlockSize; i++)
								ciResponse += "-2 ";
							chan = 0;
							count -= parmBlockSize;
							unitIndex++;
							continue;
						}

						for(i = 0; i < parmBlockSize; i++)
							ciResponse += Integer.toString(parms[i]) + " ";

						chan = 0;
						count -= parmBlockSize;
						unitIndex++;
					}

					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				break;
			}
			/*
			 * Unit terminal "sense" values
			 */
			case 10:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						int unitAddr = i / 16;
						CBusUnit unit = netw.getUnit(unitAddr);
						if(unit == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						if(unit instanceof CBus2OutputUnit)
						{
							CBus2OutputUnit outUnit = (CBus2OutputUnit)unit;
							int chan =
								i % 16;
							CBusTerminal term =
								outUnit.getTerminal(chan);
							if(term == null)
								ciResponse += "-1 ";
							else
							{
								// A raw -1 from retrieveAttributes is remapped to -2, so -1 in
								// this reply always means that the unit or terminal is missing.
								int sense = term.retrieveAttributes();
								if(sense == -1)
									sense = -2;
								ciResponse += Integer.toString(
									sense);
								ciResponse += " ";
							}
						}
						else
							ciResponse += "-1 ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Unit raw network voltage
			 */
			case 11:
			{
				int rawVal;
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						// For this type and the next two, the index is a unit address itself,
						// giving one value per unit with no terminal split.
						CBusUnit unit = netw.getUnit(i);
						if(unit == null)
							ciResponse += "-1 ";
						else
						{
							rawVal = unit.getRawNetVoltage();
							ciResponse += Integer.toString(rawVal) + " ";
						}
					}
					writer.writeLine(
							ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Unit ambient light level
			 */
			case 12:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						CBusUnit unit = netw.getUnit(i);
						if(unit == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						// Only CBusSENPILLUnit units report a light level; any other unit reports
						// -1.
						if(unit instanceof CBusSENPILLUnit)
						{
							CBusSENPILLUnit sensorUnit = (CBusSENPILLUnit)unit;
							ciResponse += Integer.toString(
								sensorUnit.getLightLevel());
							ciResponse += " ";
						}
						else
							ciResponse += "-1 ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Unit temperature
			 */
			case 13:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						CBusUnit unit = netw.getUnit(i);
						if(unit == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						// Only units that are CBusTemperatureSensor report a temperature; other
						// units report -1.
						if(unit instanceof CBusTemperatureSensor)
						{
							CBusTemperatureSensor sensorUnit =
								(CBusTemperatureSensor)unit;
							ciResponse += Integer.toString(
								sensorUnit.getTemperature());
							ciResponse += " ";
						}
						else
							ciResponse += "-1 ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Unit state
			 */
			case 14:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						ManagedObject gObj = netw.getUnit(i);
						if(gObj == null)
						{
							ciResponse += "-1 ";
							continue;
						}
						// Unit states are mapped to 1 for state 2 and 0 for state 3. Every other
						// state value reports 2.
						switch(gObj.getState())
						{
							case 2:
							{
								ciResponse += "1 ";
								break;
							}
							case 3:
							{
								ciResponse += "0 ";
								break;
							}
							default:
							{
								ciResponse += "2 ";
								break;
							}
						}
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
					reportError(writer);
				break;
			}
			/*
			 * Sync unit parameters
			 */
			case 15:
			{
				CBusNetwork netw;

				netw = checkNetwork(addr);
				if(netw == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				// Set refreshes the single unit at index using the caller's session and replies 0;
				// get does nothing and also replies 0.
				if(cmd.equalsIgnoreCase("set"))
				{
					ciResponse = "310 " + ciId + " ";
					CBusUnit unit = netw.getUnit(index);

					if(unit == null)
					{
						ciResponse(writer, 311, ciId, 0);
						return false;
					}
					unit.updateState(ctx.getSession());
					ciResponse(writer, 310, ciId, 0);
				}
				else
					ciResponse(writer, 310, ciId, 0);
				break;
			}
			/*
			 * Get or set ramp time
			 */
			case 16:
			{
				int val;

				DefaultApplication app = checkApplication(addr);
				if(app == null)
				{
					ciResponse(writer, 311, ciId, 0);
					return false;
				}
				if(cmd.equalsIgnoreCase("get"))
				{
					ciResponse = "310 " + ciId + " ";
					for(i = index; i < (index + count); i++)
					{
						// Absent groups give -1; unlike the level query, this path does not check
						// isOk.
						val = checkRampTime(app, i);
						ciResponse += val + " ";
					}
					writer.writeLine(
						ciResponse.substring(0, ciResponse.length() - 1));
				}
				else
				{
					SceneGroup grp = app.getGroup(index);
					if(grp == null)
					{
						ciResponse(writer, 310, ciId, -1);
						return false;
					}
					// The new ramp time is stored without any range check and echoed back as
					// given.
					grp.setRampTime(newval);
					ciResponse(writer, 310, ciId, newval);
				}
				break;
			}
			default:
				reportError(writer);
				break;
		}

		// Every path, success or error, returns false.
		return false;
	}


	/**
	 * Writes one reply line as "code id value".
	 */
	private void ciResponse(CommandSession writer, int code,
		String ciId, String val)
	{
		writer.writeLine(Integer.toString(code) + " " + ciId
			+ " " + val);
	}


	private void ciResponse(CommandSession writer, int code,
		String ciId, int val)
	{
		writer.writeLine(Integer.toString(code) + " " + ciId
			+ " " + Integer.toString(val));
	}


	/**
	 * Resolves an address to a network. An application address yields the network that owns it;
	 * parse errors, null results and other object types yield null.
	 */
	private CBusNetwork checkNetwork(String netAddr)
	{
		AddressParser parser = new AddressParser();
		ManagedObject gObj = null;

		try
		{
			// The address is resolved with a null context, so it must be unique on its own.
			gObj = parser.resolveUniqueAddress(null, netAddr, false, null);
		}
		catch(AddressParseException ape)
		{
			return null;
		}

		if(gObj instanceof CBusNetwork)
			return (CBusNetwork)gObj;
		else if(gObj instanceof DefaultApplication)
			return (CBusNetwork)((DefaultApplication)gObj).getNetwork();
		else
			return null;
	}


	/**
	 * Resolves an address to an application. A network address yields the application returned by
	 * getApplication(false); anything else that does not resolve gives null.
	 */
	private DefaultApplication checkApplication(String appAddr)
	{
		AddressParser parser = new AddressParser();
		ManagedObject gObj = null;

		try
		{
			gObj = parser.resolveUniqueAddress(null, appAddr, false, null);
		}
		catch(AddressParseException ape)
		{
			return null;
		}

		if(gObj instanceof CBusNetwork)
			return ((CBusNetwork)gObj).getApplication(false);
		else if(gObj instanceof DefaultApplication)
			return (DefaultApplication)gObj;
		else
			return null;
	}


	/**
	 * Returns the group's level, -1 if the application or group is absent, or -2 if the group is
	 * not ok.
	 */
	private final int checkGroupLevel(DefaultApplication app, int group)
	{
		int result = -1;

		if(app == null)
			return result;

		SceneGroup grp = app.getGroup(group);
		if(grp == null)
			return result;

		if(!grp.isOk())
			return -2;

		return grp.getLevel();
	}


	/**
	 * Returns the group's ramp time, or -1 if the application or group is absent.
	 */
	private final int checkRampTime(DefaultApplication app, int group)
	{
		int result = -1;

		if(app == null)
			return result;

		SceneGroup grp = app.getGroup(group);
		if(grp == null)
			return result;

		return grp.getRampTime();
	}
}

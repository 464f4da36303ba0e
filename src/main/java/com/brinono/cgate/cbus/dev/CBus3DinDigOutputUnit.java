/*
 * Models a DIN-rail C-Bus output unit on top of CBus3OutputUnit. It adds a "SetPowerSupply"
 * exposed method and a set of status parameters for flags, mains presence, power supply readings
 * and a temperature log. Read methods fill plain fields from the network: refreshConfig fills
 * flags, auxValues and mainsStatus, and readPowerSupplyStatus fills the power and log fields. When
 * a parameter's refresh handler runs, it copies the matching field into that parameter. Both
 * constructors register the method and the parameters in the same order and finish by rebuilding
 * the terminal array. The Set Power Supply path runs from the exposer to executeSetPowerSupply,
 * which sends an execute command and then polls for its outcome.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.math.BigInteger;
import java.util.StringTokenizer;

import unnamed.BooleanParameter;
import unnamed.CALCommand;
import unnamed.CBusReadCommand;
import unnamed.CommandContext;
import unnamed.DimmerCommandBuilder;
import unnamed.ExposedHandler;
import unnamed.ExposedMethod;
import unnamed.IntParameter;
import unnamed.LongParameter;
import unnamed.MethodResult;
import unnamed.PollCommand;
import unnamed.ResponseSink;
import unnamed.StatusCodes;

/**
 * Terminal levels, minimum levels, current sense and logic assignments are read from the unit and
 * accepted only when the reply holds exactly one value per terminal.
 */
public class CBus3DinDigOutputUnit extends CBus3OutputUnit {
	/**
	 * Readings stay at -1 until readPowerSupplyStatus runs, which sets them from the reply or to 0
	 * when the reply is missing or has the wrong length.
	 */
	protected int powerControlValue = -1;
	protected int loadCurrent = -1;
	protected int regulatorOutVoltage = -1;
	protected int regulatorOutPower = -1;
	protected int temperature = -1;
	
	/**
	 * Temperature log counters start at 0 and are rebuilt by readPowerSupplyStatus, each from two
	 * reply bytes.
	 */
	protected Long logAbove50C = Long.valueOf(0L);
	protected Long logAbove60C = Long.valueOf(0L);
	protected Long logAbove70C = Long.valueOf(0L);
	protected Long logAbove80C = Long.valueOf(0L);
	protected Long logAbove90C = Long.valueOf(0L);
	protected Long logBelow0C = Long.valueOf(0L);
	
	private String deviceType = null;
	/**
	 * Filled from bytes 1 and 2 of the four-byte flag reply in refreshConfig.
	 */
	private int[] auxValues = {0,0};
	/**
	 * Filled from byte 3 of the flag reply; any value above 0 makes MainsPresent report yes.
	 */
	int mainsStatus = 0;
	
	// Set Power Supply command
	private ExposedMethod setPowerSupplyCommand = new ExposedMethod("SetPowerSupply", "Set Power Supply", 7, 
			new SetPowerSupplyExposer(this));
	
	//status/parameter values
	BooleanParameter clockGenActive; 
	BooleanParameter localToggleActive; 
	BooleanParameter remoteOnActive; 
	BooleanParameter remoteOffActive; 
	BooleanParameter mainsPresent;
	
	/**
	 * Each refresh handler copies the matching int field into one of these unchanged, so before
	 * the first read they receive -1.
	 */
	IntParameter powerControlValueStatus;
	IntParameter loadCurrentStatus;
	IntParameter regulatorOutVoltageStatus;
	IntParameter regulatorOutPowerStatus;
	IntParameter temperatureStatus; 
	
	/**
	 * Each refresh handler passes the matching boxed Long field to setValue.
	 */
	LongParameter logAbove50CStatus; 
	LongParameter logAbove60CStatus;
	LongParameter logAbove70CStatus; 
	LongParameter logAbove80CStatus; 
	LongParameter logAbove90CStatus;
	LongParameter logBelow0CStatus;
	
    /**
     * Static handler that keeps its own reference to the unit, so it can call the private
     * executeSetPowerSupply and getRequest on that instance.
     */
    private static class SetPowerSupplyExposer extends ExposedHandler{
        private CBus3DinDigOutputUnit unit;

        private SetPowerSupplyExposer(CBus3DinDigOutputUnit unit) {
            this.unit = unit;
        }

        @Override
        public final MethodResult invoke(StringTokenizer tok, ResponseSink sink) {
            MethodResult ret;
            // Reads one token; a call with no argument makes StringTokenizer throw
            // NoSuchElementException before any check runs.
            String settingStr = tok.nextToken();
            boolean setting;

            // Only the exact strings "1" (on) and "0" (off) are accepted; "true", "on" or " 1" all
            // give a failed result with "Invalid argument.".
            if ("1".equals(settingStr)) {
                setting = true;
            } else if ("0".equals(settingStr)) {
                setting = false;
            } else {
                ret = new MethodResult(false);
                ret.addMessage("Invalid argument.");
                return ret;
            }

            // A false return (wrong device type or an unacknowledged command) gives a failed
            // result with no message, while busy or status errors arrive as exceptions and add
            // their text.
            try {
                ret = new MethodResult(unit.executeSetPowerSupply(unit.getRequest(),
                        unit.getNetwork(), setting));
            } catch (CBusCommandException e) {
                ret = new MethodResult(false);
                ret.addMessage(e.getMessage());
            }
            return ret;
        }
    }
    
	// set power supply
    private boolean executeSetPowerSupply(CommandContext cmdcontext, CBusBaseNetwork network, boolean setting) throws CBusCommandException {
        // The device type byte is picked from the runtime subclass, and the two signed constants
        // are passed unchanged to the command builder; an instance of neither subclass sends
        // nothing.
        byte deviceTypeByte;

        if (this instanceof CBus3DinDigDimmerUnit) {
            deviceTypeByte = -35;
        } else if (this instanceof CBus3DinRelayUnit) {
            deviceTypeByte = -48;
        } else {
            // getStatusText is logged here, not the class, so the message carries the unit's
            // status rather than the rejected type.
            logSysEvent(this.signature, "Invalid device type for Set Power Supply command. Invalid value = " + getStatusText());
            return false;
        }

        DimmerCommandBuilder cmd = new DimmerCommandBuilder();
        // The frame is built from this unit's address, the requested on/off setting, its current
        // config bytes and the device type byte.
        cmd.sendPowerSupply(address, setting, getConfigBytes(), deviceTypeByte);
        cmd.setContext(cmdcontext, network);

        byte status;
        logSysEvent(this.signature, "Sending CAL EXECUTE command for Set Power Supply operation.");
        cmd.execute();
        
        // With no acknowledgement the method returns false and never reads a status code.
        if (!cmd.isAcknowledged()) {
            return false;
        }

        // The status code is narrowed to a signed byte, so codes 128–255 become negative; the
        // later "status & 0xFF" restores them, e.g. byte -1 becomes 255 for the text lookup.
        status = (byte) CALCommand.extractStatusCode(cmd.getResult());

        // Status 0 or 1 means the request was taken and its outcome must be polled, 2 means busy,
        // and any other code fails at once.
        if (status == 0 || status == 1) {
            PollCommand pollCmd = new PollCommand();
            // The poll reuses the three parameter bytes of the execute command, widened to 0–255
            // so negative bytes are not sign-extended.
            pollCmd.sendPoll(DimmerCommandBuilder.unsignedByte(cmd.getParamOne()),
                    DimmerCommandBuilder.unsignedByte(cmd.getParamTwo()),
                    DimmerCommandBuilder.unsignedByte(cmd.getParamThree()));
            pollCmd.setContext(cmdcontext, network);
            // Waits 5000 before the first poll, retries every 500 and gives up after 10000, in the
            // units PollCommand uses.
            pollCmd.setInitialDelay(5000L);
            pollCmd.setMaxDuration(10000L);
            pollCmd.setRetryInterval(500L);
            logSysEvent(this.signature, "Starting CAL POLL command process for getting the status of Set Power Supply operation.");
            pollCmd.poll();
            status = (byte) PollCommand.extractStatusCode(pollCmd.getResult());
            // Only a poll status of 0 counts as success; 2 is reported as busy and every other
            // code through its status text.
            if (status != 0) {
                if (status == 2) {
                    throw new CBusCommandException("The device is busy.");
                }
                throw new CBusCommandException("Status code: " + StatusCodes.statusText(status & 0xFF));
            }
        } else if (status == 2){
            throw new CBusCommandException("The device is busy.");
        } else {
            throw new CBusCommandException("Status code: " + StatusCodes.statusText(status & 0xFF));
        }

        return true;
    }

	/**
	 * Constructor for a unit built from an address; unlike the other constructor it also sets
	 * groupCount to 16 and stores type itself after the parameters are registered.
	 */
	public CBus3DinDigOutputUnit(int address, CBusNetwork network, int terminalCount, String type) {
		super(address, network);
		
        // Registering the method here makes SetPowerSupply callable on every instance built
        // through this constructor.
        exposedMethods.add((ExposedMethod)setPowerSupplyCommand);
		
		//status/parameter values
		clockGenActive = new BooleanParameter("ClockGenActive", "If set to yes, unit is generating clock", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				// Each flag parameter tests one bit of the flags byte that refreshConfig stores:
				// 0x01 clock, 0x04 local toggle, 0x10 remote on, 0x20 remote off; e.g. flags 0x14
				// gives local toggle and remote on yes.
				clockGenActive.value = (flags & 0x01) > 0 ? true:false; 
			}
		}, false);
		parameters.add(clockGenActive);
		
		localToggleActive = new BooleanParameter("LocalToggleActive", "If set to yes, local toggle is active for the unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				localToggleActive.value = (flags & 0x04) > 0 ? true:false; 
			}
		}, false);
		parameters.add(localToggleActive);
		
		remoteOnActive = new BooleanParameter("RemoteOnActive", "If set to yes, the remote on is active for this unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				remoteOnActive.value = (flags & 0x10) > 0 ? true:false; 
			}
		}, false);
		parameters.add(remoteOnActive);
		
		remoteOffActive = new BooleanParameter("RemoteOffActive", "If set to yes, the remote off is active for this unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				remoteOffActive.value = (flags & 0x20) > 0 ? true:false; 
			}
		}, false);
		parameters.add(remoteOffActive);
		
		mainsPresent = new BooleanParameter("MainsPresent", "If set to yes, then mains power is available to the unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				// Tests mainsStatus instead of a flag bit, so it changes only after refreshConfig
				// has read byte 3 of the flag reply.
				mainsPresent.value = mainsStatus > 0 ? true:false; 
			}
		}, false);
		parameters.add(mainsPresent);
		
		// Power supply readings are shown as int parameters, while the temperature log below uses
		// long parameters to fit its counters.
		powerControlValueStatus = new IntParameter("ControlValue", 
							"Status Information about C-Bus Power Supply : Control value",
								2, 8, new ExposedHandler(){
									@Override
									public final void refresh(){
										powerControlValueStatus.value = powerControlValue; 
									}
					}, 0, 0, 255);
		parameters.add(powerControlValueStatus);
		
		loadCurrentStatus = new IntParameter("LoadCurrent", 
				"Status Information about C-Bus Power Supply : Load Current in mA",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						loadCurrentStatus.value = loadCurrent; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(loadCurrentStatus);
		
		regulatorOutVoltageStatus = new IntParameter("RegulatorOutVoltage", 
				"Status Information about C-Bus Power Supply : Regulator Output Voltage in mV",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						regulatorOutVoltageStatus.value = regulatorOutVoltage; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(regulatorOutVoltageStatus);
		
		regulatorOutPowerStatus = new IntParameter("RegulatorOutPower",
				"Status Information about C-Bus Power Supply : Regulator Output Power in mW",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						regulatorOutPowerStatus.value = regulatorOutPower; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(regulatorOutPowerStatus);
		
		temperatureStatus = new IntParameter("Temperature",
				"Status Information about C-Bus Power Supply : Temperature in \u00b0C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						temperatureStatus.value = temperature; 
					}
		}, 0, 0, 255);
		parameters.add(temperatureStatus);
		
		// The log parameters receive the Long field itself, so they change only after
		// readPowerSupplyStatus replaces that field.
		logAbove50CStatus = new LongParameter("UnitTemperatureHoursAbove50C",
				"Unit Temperature Log : Time run above 50C (in seconds)",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove50CStatus.setValue(logAbove50C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove50CStatus);
		
		logAbove60CStatus = new LongParameter("UnitTemperatureHoursAbove60C",
				"Unit Temperature Log : Hours run above 60C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove60CStatus.setValue(logAbove60C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove60CStatus);
		
		logAbove70CStatus = new LongParameter("UnitTemperatureHoursAbove70C",
				"Unit Temperature Log : Hours run above 70C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove70CStatus.setValue(logAbove70C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove70CStatus);
		
		logAbove80CStatus = new LongParameter("UnitTemperatureHoursAbove80C",
				"Unit Temperature Log : Time run above 80C (in seconds)",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove80CStatus.setValue(logAbove80C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove80CStatus);
		
		logAbove90CStatus = new LongParameter("UnitTemperatureHoursAbove90C",
				"Unit Temperature Log : Hours run above 90C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove90CStatus.setValue(logAbove90C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove90CStatus);
		
		logBelow0CStatus = new LongParameter("UnitTemperatureHoursBelow0C",
				"Unit Temperature Log : Hours run below 0C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logBelow0CStatus.setValue(logBelow0C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logBelow0CStatus);
		
		// DinPro units have 16 groups
		groupCount = 16;
		this.type = type;
		
        // Runs last and allocates a new terminal array, so any terminals assigned during super
        // construction are discarded.
        getTerminal(terminalCount);
	}

	/**
	 * Constructor taking the full description; type and revision data go to the superclass, and
	 * the registrations match the other constructor.
	 */
	public CBus3DinDigOutputUnit(CBusNetwork network, int address, String type, String deviceType,
			int revMajor, int terminalCount, int revMinor) {
		super(network, address, type, deviceType, revMajor, terminalCount, revMinor);

        exposedMethods.add((ExposedMethod)setPowerSupplyCommand);
		
		//status/parameter values
		clockGenActive = new BooleanParameter("ClockGenActive", "If set to yes, unit is generating clock", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				clockGenActive.value = (flags & 0x01) > 0 ? true:false; 
			}
		}, false);
		parameters.add(clockGenActive);
		
		localToggleActive = new BooleanParameter("LocalToggleActive", "If set to yes, local toggle is active for the unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				localToggleActive.value = (flags & 0x04) > 0 ? true:false; 
			}
		}, false);
		parameters.add(localToggleActive);
		
		remoteOnActive = new BooleanParameter("RemoteOnActive", "If set to yes, the remote on is active for this unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				remoteOnActive.value = (flags & 0x10) > 0 ? true:false; 
			}
		}, false);
		parameters.add(remoteOnActive);
		
		remoteOffActive = new BooleanParameter("RemoteOffActive", "If set to yes, the remote off is active for this unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				remoteOffActive.value = (flags & 0x20) > 0 ? true:false; 
			}
		}, false);
		parameters.add(remoteOffActive);
		
		mainsPresent = new BooleanParameter("MainsPresent", "If set to yes, then mains power is available to the unit", 3, 8, new ExposedHandler(){
			@Override
			public final void refresh(){
				mainsPresent.value = mainsStatus > 0 ? true:false; 
			}
		}, false);
		parameters.add(mainsPresent);
		
		powerControlValueStatus = new IntParameter("ControlValue", 
							"Status Information about C-Bus Power Supply : Control value",
								2, 8, new ExposedHandler(){
									@Override
									public final void refresh(){
										powerControlValueStatus.value = powerControlValue; 
									}
					}, 0, 0, 255);
		parameters.add(powerControlValueStatus);
		
		loadCurrentStatus = new IntParameter("LoadCurrent", 
				"Status Information about C-Bus Power Supply : Load Current in mA",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						loadCurrentStatus.value = loadCurrent; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(loadCurrentStatus);
		
		regulatorOutVoltageStatus = new IntParameter("RegulatorOutVoltage", 
				"Status Information about C-Bus Power Supply : Regulator Output Voltage in mV",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						regulatorOutVoltageStatus.value = regulatorOutVoltage; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(regulatorOutVoltageStatus);
		
		regulatorOutPowerStatus = new IntParameter("RegulatorOutPower",
				"Status Information about C-Bus Power Supply : Regulator Output Power in mW",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						regulatorOutPowerStatus.value = regulatorOutPower; 
					}
		}, 0, 0, 0xFFFF);
		parameters.add(regulatorOutPowerStatus);
		
		temperatureStatus = new IntParameter("Temperature",
				"Status Information about C-Bus Power Supply : Temperature in \u00b0C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						temperatureStatus.value = temperature; 
					}
		}, 0, 0, 255);
		parameters.add(temperatureStatus);
		
		logAbove50CStatus = new LongParameter("UnitTemperatureHoursAbove50C",
				"Unit Temperature Log : Time run above 50C (in seconds)",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove50CStatus.setValue(logAbove50C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove50CStatus);
		
		logAbove60CStatus = new LongParameter("UnitTemperatureHoursAbove60C",
				"Unit Temperature Log : Hours run above 60C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove60CStatus.setValue(logAbove60C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove60CStatus);
		
		logAbove70CStatus = new LongParameter("UnitTemperatureHoursAbove70C",
				"Unit Temperature Log : Hours run above 70C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove70CStatus.setValue(logAbove70C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove70CStatus);
		
		logAbove80CStatus = new LongParameter("UnitTemperatureHoursAbove80C",
				"Unit Temperature Log : Time run above 80C (in seconds)",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove80CStatus.setValue(logAbove80C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove80CStatus);
		
		logAbove90CStatus = new LongParameter("UnitTemperatureHoursAbove90C",
				"Unit Temperature Log : Hours run above 90C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logAbove90CStatus.setValue(logAbove90C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logAbove90CStatus);
		
		logBelow0CStatus = new LongParameter("UnitTemperatureHoursBelow0C",
				"Unit Temperature Log : Hours run below 0C",
				2, 8, new ExposedHandler(){
					@Override
					public final void refresh(){
						logBelow0CStatus.setValue(logBelow0C); 
					}
		}, 0L, 0L, Long.MAX_VALUE);
		parameters.add(logBelow0CStatus);
        
        // Rebuilds the terminals once the parameters exist, as in the other constructor.
        getTerminal(terminalCount);
	}
	
	/**
	 * Always allocates 16 slots, but fills and records a count only for 1 to 16 terminals; for 0
	 * or 17 every slot stays null and terminalCount keeps its earlier value.
	 */
	private synchronized void getTerminal(int terminalCount) {
		this.terminals = new CBusDinProTerminal[16];
        
        if (terminalCount > 0 && terminalCount < 17) {
            this.terminalCount = terminalCount;
            for (int i = 0; i < this.terminalCount; i++) {
            	// The array was created just above, so every slot below the count is null and
            	// receives a new terminal at its index.
            	if (this.terminals[i] == null)
            		this.terminals[i] = new CBusDinProTerminal(this, i);
            }
        }
	}
	
	/**
	 * Every Set Power Supply log line goes out at command level and code with this unit's
	 * signature as source.
	 */
	private static void logSysEvent(ObjectSignature source, String message) {
		SysEvent.raise(SysEvent.COMMAND_LEVEL, SysEvent.COMMAND_CODE, source, message);
	}

	@Override
	public final int resolveLevel(int output, int level, int minLevel, int thresholdLevel) {
		if ((this.flags & 0x04) != 0) {
			return output;
		}
		return (level < minLevel) ? 0 : level;
	}
	
	/**
	 * Writes network levels into the terminals only when the reply length equals terminalCount;
	 * otherwise it raises event 781 and leaves the terminals as they were.
	 */
	private void applyLevels(CommandContext cmdcontext) {
		CBusReadCommand readcmd = new CBusReadCommand();
		int[] levels = readcmd.readNetworkLevels(cmdcontext, this.network, this.address);
		
        if (levels == null) {
            SysEvent.raise(8, 781, network.signature, "No network levels available for unit:" + Integer.toString(this.address));
        } else if (levels.length == this.terminalCount) {
            for (int i = 0; i < this.terminalCount; i++) {
            	terminals[i].setLevel(levels[i]);
            }
        } else {
            SysEvent.raise(8, 781, this.network.signature, "Terminal count does not match for unit:" + Integer.toString(this.address));
        }
	}

	/**
	 * Returns false with no network, true without reading when the level is below outputThreshold,
	 * and otherwise the result of reading the output levels; e.g. threshold 5 skips level 3 and
	 * reads at level 5.
	 */
	private boolean applyOutputLevelsIfAbove(CommandContext cmdcontext, int level) {
		if (this.network == null) {
			return false;
		}
		if (level >= this.network.outputThreshold) {
			return applyOutputLevels(cmdcontext);
		}
		return true;
	}

	/**
	 * Per-terminal output levels are applied only when the reply length matches terminalCount; a
	 * null or mismatched reply raises event 781 and returns false.
	 */
	private boolean applyOutputLevels(CommandContext cmdcontext) {
		CBusReadCommand readcmd = new CBusReadCommand();
		int[] levels = readcmd.readOutputLevels(cmdcontext, this.network, this.address);
		
        if (levels == null) {
            SysEvent.raise(8, 781, this.network.signature, "No output levels available for unit:" + Integer.toString(this.address));
            return false;
        } else if (levels.length == this.terminalCount) {
            for (int i = 0; i < this.terminalCount; i++) {
            	this.terminals[i].setLevel(levels[i]);
            }
        } else {
            SysEvent.raise(8, 781, this.network.signature, "Terminal count does not match for unit:" + Integer.toString(this.address));
            return false;
        }
		return true;
	}

	/**
	 * Register 13 holds one minimum level per terminal; a matching reply updates each terminal
	 * through setTerminalMinLevel, and failures raise event 782.
	 */
	private boolean applyMinLevels(CommandContext cmdcontext) {
		int[] levels = readRegister(cmdcontext, 13);
		
        if (levels == null) {
            SysEvent.raise(8, 782, this.network.signature, "No output thresholds available for unit:" + Integer.toString(this.address));
            return false;
        } else if (levels.length == this.terminalCount) {
            for (int i = 0; i < this.terminalCount; i++) {
                setTerminalMinLevel(i, levels[i]);
            }
            return true;
        } else {
            SysEvent.raise(8, 782, this.network.signature, "Min level terminal count does not match for unit:" + Integer.toString(this.address));
            return false;
        }
	}

	/**
	 * Marks the unit changed only when the new minimum differs, so an unchanged reading does not
	 * set the changed mark; the terminal at that index must exist.
	 */
	private boolean setTerminalMinLevel(int terminal, int minLevel) {
		if (this.terminals[terminal].minLevel == minLevel) {
            return false;
        }
        markChanged();
        this.terminals[terminal].minLevel = minLevel;
        return true;
	}
	
	@Override
	public final boolean readGroupValues(CommandContext cmdcontext) {
		int[] groups = readGroupRegisters(cmdcontext, 17, this.groupCount, false);
		
		if (groups == null) {
			SysEvent.raise(8, 783, this.network.signature, "Group Value count does not match for unit:" + Integer.toString(this.address));
			return false;
		}else if(groups.length != this.groupCount){
			SysEvent.raise(8, 783, this.network.signature, "Group Value count does not match for unit:" + Integer.toString(this.address));
			return false;
		}else{
			for(int i = 0; i < this.groupCount; i++){
				this.groupValues[i].setValue(groups[i]);
				if(this.groupMirrors[i] != null)
					this.groupMirrors[i].setValue(groups[i]);
			}
		}
		
		return true;
	}

	/**
	 * Reads current sense only when the level reaches currentSenseThreshold; below it the method
	 * returns true without reading, and with no network it returns false.
	 */
	private boolean applyCurrentSenseIfAbove(CommandContext cmdcontext, int level) {
		if (this.network == null) {
            return false;
        }
        if (level < this.network.currentSenseThreshold) {
            return true;
        }
        CBusReadCommand readcmd = new CBusReadCommand();
        int[] senses = readcmd.readCurrentSense(cmdcontext, this.network, this.address);
        if (senses == null) {
            SysEvent.raise(8, 784, this.network.signature, "No current sense levels available from unit:" + Integer.toString(this.address));
            return false;
        } else if (senses.length != this.terminalCount) {
            SysEvent.raise(8, 784, this.network.signature, "Current sense does not match for unit:" + Integer.toString(this.address));
            return false;
        } else {
            for (int i = 0; i < this.terminalCount; i++) {
                this.terminals[i].setCurrentSense(senses[i]);
            }
            return true;
        }
	}
	
	/**
	 * Same read and checks as applyCurrentSenseIfAbove but with no threshold, so it always queries
	 * the unit.
	 */
	public final boolean readRatings(CommandContext cmdcontext) {
    	CBusReadCommand readcmd = new CBusReadCommand();
        int[] senses = readcmd.readCurrentSense(cmdcontext, this.network, this.address);
        if (senses == null) {
            SysEvent.raise(8, 784, this.network.signature, "No current sense levels available from unit:" + Integer.toString(this.address));
            return false;
        } else if (senses.length != this.terminalCount) {
            SysEvent.raise(8, 784, this.network.signature, "Current sense does not match for unit:" + Integer.toString(this.address));
            return false;
        } else {
            for (int i = 0; i < this.terminalCount; i++) {
                this.terminals[i].setCurrentSense(senses[i]);
            }
            return true;
        }
	}

	@Override
	public final boolean applyRequest(CommandContext cmdcontext, int level) {
        boolean result = true & super.applyRequest(cmdcontext, level);
        refreshState(cmdcontext);
        return result;
	}

	@Override
	public final boolean validateRequest(CommandContext cmdcontext,	int level) {
		boolean result = true;
		
		result &= isStatusValid(cmdcontext);
		result &= isLevelsValid(cmdcontext);
		result &= isIndexValid(cmdcontext, level);
		result &= isConfigValid(cmdcontext);
		result &= isExtraCheckValid();
        // Without a network this step is false; with one, refreshConfig runs only when the level
        // reaches refreshThreshold, and otherwise the step passes.
        result &= (this.network != null ? (level >= this.network.refreshThreshold ? refreshConfig(cmdcontext) : true) : false);
        result &= isFinalValid(cmdcontext, level);		

        return result;
	}

	private static boolean isExtraCheckValid() {
		return true;
	}
	
	/**
	 * Register 11 holds one logic assignment per terminal; a wrong-length reply returns false
	 * without raising an event, unlike a null reply.
	 */
	private boolean applyLogicAssignments(CommandContext cmdcontext) {
		int[] assignments = readRegister(cmdcontext, 11);
		
        if (assignments == null) {
            SysEvent.raise(8, 782, this.network.signature, "No logic assignments available for unit:" + Integer.toString(this.address));
            return false;
        } else if (assignments.length != this.terminalCount) {
            return false;
        } else {
            boolean result = true;
            for (int i = 0; i < this.terminalCount; i++) {
                // Marks the unit changed once for each terminal whose applyLogic reports a change;
                // the returned result stays true either way.
                if (((CBusDinProTerminal) this.terminals[i]).applyLogic(assignments[i])) {
                    markChanged();
                }
            }
            return result;
        }
	}
	
	/**
	 * Returns false with no network, true without reading when the level is below
	 * refreshThreshold, and otherwise the result of refreshConfig.
	 */
	private boolean refreshStatusIfAbove(CommandContext cmdcontext, int level) {
		if (this.network == null) {
            return false;
        } else if (level < this.network.refreshThreshold) {
            return true;
        } else {
            return refreshConfig(cmdcontext);
        }
	}

	@Override
	protected final boolean refreshConfig(CommandContext cmdcontext) {
		CBusReadCommand readcmd = new CBusReadCommand();
		int[] config = readcmd.readFlagBytes(cmdcontext, this.network, this.address);
		if (config == null) {
            return false;
        } else if (config.length != 4) {
            return false;
        } else {
            this.flags = config[0];
            this.auxValues[0] = config[1];
            this.auxValues[1] = config[2];
            this.mainsStatus = config[3];
            return true;
        }	
	}
	
    private String describe() {
        // The type slot is filled with a null String, so the text always reads "type=null".
        return new StringBuilder().append("(name=").append(this.name).append(" type=").append((String)null).append(" version=").append(this.version).append(")").toString();
    }
    
    /**
     * Parses the hex string, cuts the low 48 bits into eight 6-bit groups and writes them right to
     * left, mapping 30 to a space and any other value v to '!' + v; e.g. "3F" gives "!!!!!!!`".
     * Non-hex input throws NumberFormatException.
     */
    private static String encodeSixBit(String powerStatus) {
        char[] str = new char[8];
        BigInteger input = new BigInteger(powerStatus, 16);
        BigInteger mask = new BigInteger("3F", 16);
        for (int i = 0; i < 8; i++) {
            BigInteger bits = input.and(mask);
            input = input.shiftRight(6);
            char value = (char) (bits.intValue() & 63);
            str[7 - i] = (char) (value == 30 ? ' ' : value + '!');
        }
        return new String(str);
    }
    
    private static boolean isCalibrationSupported() {
    	return false;
    }

    protected static boolean getTerminalCount() {
        return false;
    }
    
    private static int[] passThrough(int[] input) {
        return input;
    }
    
    /**
     * Performs two reads and attempts both even when the first fails; it returns true only if the
     * power reply has 8 bytes and the log reply has 12.
     */
    public final boolean readPowerSupplyStatus(CommandContext cmdcontext){
    	boolean isSuccess = true;
    	
    	CBusReadCommand readcmd = new CBusReadCommand();
    	int[] powerStatus = readcmd.readPowerStatus(cmdcontext, this.network, this.address);
    	
    	if(powerStatus != null && powerStatus.length == 8){
    		powerControlValue = powerStatus[0];
    		// Two-byte values are big-endian: high byte shifted left 8 plus low byte, e.g. 0x01,
    		// 0x2C gives 256 + 44 = 300.
    		loadCurrent = (powerStatus[1] << 8) + powerStatus[2];
    		regulatorOutVoltage = (powerStatus[3] << 8) + powerStatus[4];
    		regulatorOutPower = (powerStatus[5] << 8) + powerStatus[6];
    		temperature = powerStatus[7];
    	}else{
    		// A failed read resets every power reading to 0, not -1, so parameters show 0 rather
    		// than the unread value.
    		powerControlValue = 0;
    		loadCurrent = 0;
    		regulatorOutVoltage = 0;
    		regulatorOutPower = 0;
    		temperature = 0;
    		isSuccess = false;
    	}
    	
    	readcmd = new CBusReadCommand();
    	powerStatus = readcmd.readTemperatureLog(cmdcontext, this.network, this.address);
    	
    	// Six log counters, each built big-endian from a byte pair in reply order, e.g. bytes
    	// 0x00, 0x3C give 60; the long result is boxed into the Long field.
    	if(powerStatus != null && powerStatus.length == 12){
    		logAbove50C = (long)powerStatus[0];
    		logAbove50C = logAbove50C << 8;
    		logAbove50C = logAbove50C + (long)powerStatus[1];
    		
    		logAbove60C = (long)powerStatus[2];
    		logAbove60C = logAbove60C << 8;
    		logAbove60C = logAbove60C + (long)powerStatus[3];
    		
    		logAbove70C = (long)powerStatus[4];
    		logAbove70C = logAbove70C << 8;
    		logAbove70C = logAbove70C + (long)powerStatus[5];
    		
    		logAbove80C = (long)powerStatus[6];
    		logAbove80C = logAbove80C << 8;
    		logAbove80C = logAbove80C + (long)powerStatus[7];
    		
    		logAbove90C = (long)powerStatus[8];
    		logAbove90C = logAbove90C << 8;
    		logAbove90C = logAbove90C + (long)powerStatus[9];
    		
    		logBelow0C = (long)powerStatus[10];
    		logBelow0C = logBelow0C << 8;
    		logBelow0C = logBelow0C + (long)powerStatus[11];
    		
    	}else{
    		// A failed log read resets all six counters to 0 and marks the whole call as failed.
    		logAbove50C = 0L;
    		logAbove60C = 0L;
    		logAbove70C = 0L;
    		logAbove80C = 0L;
    		logAbove90C = 0L;
    		logBelow0C = 0L;
    		isSuccess = false;
    	}
    	
    	return isSuccess;
    }
}

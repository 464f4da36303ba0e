/*
 * Models one output terminal of an output unit. Its level comes from up to 16 group slots,
 * combined by greatest or least, and is then passed through the unit's threshold calculation.
 * After each level or load change, finishPowerCalculation asks the unit to compute the terminal's
 * power and sends an event when the power differs from the last value reported. Reading the Level
 * parameter triggers a full recalculation.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.LongParameter;
import com.brinono.cgate.sys.expose.StringParameter;

import java.util.Vector;

/** The class that implements output terminals on an output unit. */
public class CBusTerminal extends CGateObject {
	int currentOutputLevel;
	int outputThresholdLevel=0;
	/**
	 * Slots equal to 255 are skipped. The two-argument constructor sets all 16 to 255, while the
	 * no-argument one leaves Java's default of 0.
	 */
	int blockGroups[]=new int[16];
	boolean greaterOf;
	int powerUpDelay;
	int terminalNumber;
	String shortName;
	String longName;
	String loadDescription;
	long loadWattage;
	/**
	 * currentPower is not assigned elsewhere in this class; previousPower holds the last value
	 * sent in a power event.
	 */
	long currentPower=0;
	long previousPower=0;
	CBusOutputUnit unit;

	// List of input groups for this terminal
	Vector igroups=new Vector();

	// Parameters for this class
	IntegerParameter Level;
	LongParameter Power;
	LongParameter Load;
	StringParameter Groups;
	StringParameter Logic;
	StringParameter Name;

	/**
	 * Builds the same parameters as the two-argument constructor but sets no unit, terminal number
	 * or signature.
	 */
	public CBusTerminal() {
		Level=new IntegerParameter("Level","The output level of this terminal",2,8,
		new Exposer() {
			// Reading recomputes the level from the group levels and may send a power event as a
			// side effect.
			public void beforeGet() {Level.value=getLevel();}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(Level);
		Power=new LongParameter("Power","The power output level of this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Power.value=currentPower;}
		},
		0l,0l,Long.MAX_VALUE);
		pset.add(Power);
		Load=new LongParameter("Load","The power rating of the load connected to this terminal",
		2,3,
		new Exposer() {
			public void beforeGet() {Load.value=loadWattage;}
			// Setting the load updates the wattage and reruns the power calculation.
			public void afterSet() {setLoadPower(Load.value);}
		},
		0l,0l,Long.MAX_VALUE);
		pset.add(Load);
		Groups=new StringParameter("Groups","List of groups used by this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Groups.value=getGroupList();}
		},
		"");
		pset.add(Groups);
		Logic=new StringParameter("Logic","Logic setting for this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Logic.value=(greaterOf?"greater":"lesser");}
		},
		"");
		pset.add(Logic);
		Name=new StringParameter("Name","Name of this terminal",2,3,
		new Exposer() {
			public void beforeGet() {Name.value=longName;}
			public void afterSet() {longName=Name.value;}
		},
		"");
		pset.add(Name);
	}

	public CBusTerminal(CBusOutputUnit _unit,int _terminalNumber) {
		Level=new IntegerParameter("Level","The output level of this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Level.value=getLevel();}
		},
		0,0,Integer.MAX_VALUE);
		pset.add(Level);
		Power=new LongParameter("Power","The power output level of this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Power.value=currentPower;}
		},
		0l,0l,Long.MAX_VALUE);
		pset.add(Power);
		Load=new LongParameter("Load","The power rating of the load connected to this terminal",
		2,3,
		new Exposer() {
			public void beforeGet() {Load.value=loadWattage;}
			public void afterSet() {setLoadPower(Load.value);}
		},
		0l,0l,Long.MAX_VALUE);
		pset.add(Load);
		Groups=new StringParameter("Groups","List of groups used by this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Groups.value=getGroupList();}
		},
		"");
		pset.add(Groups);
		Logic=new StringParameter("Logic","Logic setting for this terminal",2,8,
		new Exposer() {
			public void beforeGet() {Logic.value=(greaterOf?"greater":"lesser");}
		},
		"");
		pset.add(Logic);
		Name=new StringParameter("Name","Name of this terminal",2,3,
		new Exposer() {
			public void beforeGet() {Name.value=longName;}
			public void afterSet() {longName=Name.value;}
		},
		"");
		pset.add(Name);

		unit=_unit;
		terminalNumber=_terminalNumber;
		// The signature gets terminalNumber+1, so terminal 0 is registered as 1.
		sig.addMe(terminalNumber+1,_unit,true);

		// Mark all block groups as unused
		for(int l=0;l<16;l++) {
			blockGroups[l]=255;
		}
	}

	public int getLevel() {
		// This will return the level from the output terminal
		calcOutputLevel();
		return(currentOutputLevel);
	}

	public void setOutputLevel(int _currentOutputLevel) {
		currentOutputLevel=unit.calculateActualOutput(_currentOutputLevel,outputThresholdLevel);
		finishPowerCalculation();
	}

	/**
	 * Greater-of starts at 0 so any group can raise it, and lesser-of starts at 255 so any group
	 * can lower it. Groups at -1 are skipped, and with none counted the start value is used. With
	 * levels 100 and 200, greater-of gives 200 and lesser-of gives 100.
	 */
	public synchronized void calcOutputLevel() {
		int cLevel=greaterOf?0:255;
		for(int i=0;i<16;i++) {
			if(blockGroups[i]==255)
				continue;
			int g=unit.getGroupLevel(blockGroups[i]);

			if(g==-1)
				continue;

			if(greaterOf) {
				if(g>cLevel)
					cLevel=g;
			} else {
				if(g<cLevel)
					cLevel=g;
			}
		}

		// Make a decision about the output level
		currentOutputLevel=unit.calculateActualOutput(cLevel,outputThresholdLevel);
		finishPowerCalculation();
	}

	protected void finishPowerCalculation() {
		unit.powerCalcTerminal(terminalNumber);
		// Reporting only on change keeps repeated recalculations with the same power silent.
		if(currentPower!=previousPower) {
			SysEvent.send(6,720,
							  sig,"power="+Long.toString(currentPower));
			previousPower=currentPower;
		}
	}

	/**
	 * The area level replaces the group combination but still goes through the unit's threshold.
	 */
	public synchronized void calcAreaOutputLevel(int areaLevel) {
		// Make a decision about the output level
		currentOutputLevel=unit.calculateActualOutput(areaLevel,outputThresholdLevel);
		finishPowerCalculation();
	}

	private synchronized void setLoadPower(long _loadWattage) {
		loadWattage=_loadWattage;
		finishPowerCalculation();
	}

	public long getPower() {
		return(currentPower);
	}

	/**
	 * Ignores the value; getCurrentSense always returns -1.
	 */
	public void setCurrentSense(int sense) {
	}

	public int getCurrentSense() {
		return(-1);
	}

	/**
	 * Joins the used slots with commas and drops the trailing one: slots 5 and 12 give "5,12", one
	 * slot 5 gives "5", and none gives "".
	 */
	String getGroupList() {
		String s="";
		for(int i=0;i<16;i++) {
			if(blockGroups[i]==255)
				continue;
			s=s+Integer.toString(blockGroups[i])+',';
		}
		if(s.length()>1)
			return(s.substring(0,s.length()-1));
		else
			return(s);
	}

	/**
	 * Sends the stored level and power as two events with code 701, without recalculating either.
	 */
	public void getStateEvents() {
		SysEvent.send(3,701,
					  sig,"level="+Integer.toString(currentOutputLevel));
		SysEvent.send(3,701,
					  sig,"power="+Long.toString(currentPower));
	}
}

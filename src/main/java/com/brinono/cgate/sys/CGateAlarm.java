package com.brinono.cgate.sys;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A collection of alarms to report to network monitoring systems.
 * <p>
 * CGateAlarms are implemented using a Vector containing the most recent
 * alarms collected together.  Alarms are thereby non-transient when
 * polled, and can be collected as network software polls deterministically.
 * However, constantly reported bad events can still lead to the alarm
 * queue filling up, unless these events are dealt with automatically.
 * <p>
 * Alarms can not be 'lifted' explicitly.
 */
public class
CGateAlarm {

	/**
	 * This class is entirely static methods working on a static Vector.
	 */
	static Vector alarms = null;

	/**
	 * The maximum size of the alarm list, after which, old alarms are removed.
	 */
	static int alarmSize = 50;

	/**
	 * Add a new alarm to the alarm queue.
	 * <p>
	 * If the alarms are below the allowed size, the alarm is added to the tail
	 * of the vector of events.  If not, any number of old alarms are removed,
	 * keeping average size of list constant.  An alarm already in the queue
	 * is not added again.
	 * @param newAlarm alarm reference number to add
	 */
	public
	synchronized
	static
	void
	addAlarm(int newAlarm) {
		checkCreate();
		// Old alarms are removed only once the queue holds more than alarmSize entries, so it can
		// reach alarmSize + 1 before trimming.
		while (alarms.size() > alarmSize) {
			getAlarm();  // flush existing alarms
		}
		Integer alarmInteger = new Integer(newAlarm);
		// check to see if already there...
		int index = alarms.indexOf(alarmInteger);
		// A number already queued is not added again, and its position in the queue stays the
		// same.
		if (index < 0) {
			alarms.addElement(alarmInteger);
		}
	}

	/**
	 * Get the top alarm from the queue.
	 * <p>
	 * The alarm is subsequently removed from the queue.  The command is non-blocking
	 * and if there are no alarms to remove, an integer of value 0 is returned.
	 * <p>
	 * Because the alarms are not 'transient', monitoring software can
	 * collect a snapshot of the current state of the C-Gate software by polling
	 * all alarms until a 0 is returned.
	 * @return the first element of the queue
	 */
	public
	synchronized
	static
	int
	getAlarm() {
		checkCreate();
		try {
			Integer alarmInteger = (Integer) alarms.firstElement();
			alarms.removeElement(alarmInteger);
			return alarmInteger.intValue();
		} catch (NoSuchElementException nsee) {
			return 0;
		}
	}

	/**
	 * Check to see if the alarm storage facility needs to be created and
	 * initialised.
	 */
	private
	static
	void
	checkCreate() {
		// Lazy creation; every public method holds the class lock before calling this.
		if (alarms == null) {
			alarms = new Vector();
		}
	}
}

package com.brinono.cgate.sys;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An object containing alarms.
 * When added, the alarms are not added if they are already present,
 *    and old alarms are discarded.
 */

public class
Alarm {

	Vector alarms;
	
	/**
	 * The maximum size of the alarm list, after which, old alarms are removed.
	 */
	int alarmSize = 50;

	public Alarm() {
		alarms = new Vector();
	}

	public
	synchronized
	void
	addAlarm(int newAlarm) {
		// Once the list has grown past alarmSize, the oldest alarms are removed first, from the
		// head.
		while (alarms.size() > alarmSize) {
			getAlarm();  // flush existing alarms
		}
		Integer alarmInteger = new Integer(newAlarm);
		// check to see if already there...
		int index = alarms.indexOf(alarmInteger);
		// Duplicates are dropped, so each alarm number appears at most once.
		if (index < 0) {
			alarms.addElement(alarmInteger);
		}
	}

	public
	synchronized
	int
	getAlarm() {
		try {
			Integer alarmInteger = (Integer) alarms.firstElement();
			alarms.removeElement(alarmInteger);
			return alarmInteger.intValue();
		} catch (NoSuchElementException nsee) {
			// 0 means no alarm is pending, so 0 itself can never be stored and told apart from an
			// empty list.
			return 0;
		}
	}
}

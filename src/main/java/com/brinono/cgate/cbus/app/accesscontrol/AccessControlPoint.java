/*
 * Represents one access point within a zone and exposes its state as a "Position" text attribute.
 * That attribute's handler recomputes the label from the state field each time it refreshes.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import unnamed.EventBase;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class AccessControlPoint extends EventBase {
	private static int STATE_UNKNOWN = -1;
	private static int STATE_OPEN;
	private static int STATE_CLOSED;
	private static int STATE_LOCKED_OPEN;
	private static int STATE_LOCKED;

	public static String UNKNOWN_LABEL = "unknown";
	public static String OPEN_LABEL = "open";
	public static String CLOSED_LABEL = "closed";
	public static String LOCKED_OPEN_LABEL = "locked open";
	public static String LOCKED_LABEL = "locked";

	private AccessControlZone owningZone;

	private int address;

	/**
	 * Starting at -1 makes a new point report "unknown" until something sets state.
	 */
	int state = STATE_UNKNOWN;

	public AccessControlPoint(AccessControlZone level, int number) {

		super();

		// Field initializers run after super() and before this line, so positionProperty is
		// already built when it is added.
		this.attributes.add(positionProperty);

		this.log.setIndexedName(number, level, false);

	}

	//
	// Position
	//

	public final String getStateLabel() {
		// The switch tests the literal values 0 to 3. Any other value, including the initial -1,
		// gives the unknown label.
		switch (state) {
		case 0:
			return OPEN_LABEL;
		case 1:
			return CLOSED_LABEL;
		case 2:
			return LOCKED_OPEN_LABEL;
		case 3:
			return LOCKED_LABEL;
		default:
			return UNKNOWN_LABEL;
		}
	}

	/**
	 * The anonymous handler keeps the enclosing point. refreshValue copies getStateLabel() into
	 * the property value, so the attribute only changes when it is refreshed.
	 */
	TextState positionProperty = new TextState("Position",
			"Current Position of this Access Point", 2,
			8, (new ParameterHandler() {
				private AccessControlPoint point;

				{
					this.point = AccessControlPoint.this;
				}

				@Override
				public final void refreshValue() {
					this.point.positionProperty.value = this.point.getStateLabel();
				}
			}), "");

}

package com.brinono.cgate.cbus.app;

/**
 * This interface is implemented by applications that require device labels.
 */
public interface UsesLabels {
	/**
	 * Requests that the device labels be recreated, modified etc during the
	 * refresh operation.
	 */
	void refreshLabels();

	/**
	 * Clears any resources associated with the device labels during the clear
	 * operation.
	 */
	void clearLabels();

	/**
	 * Saves the device labels during the save operation.
	 */
	void saveLabels();

	/**
	 * Shows the device labels.
	 */
	void showLabels();

	/**
	 * Hides the device labels.
	 */
	void hideLabels();
}

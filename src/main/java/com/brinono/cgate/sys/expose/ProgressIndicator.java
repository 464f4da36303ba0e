package com.brinono.cgate.sys.expose;

/**
 * This class is the CGate interface to an external user interface handler. It contains
 * a couple of routine calls to allow status and progress information to be displayed.
 *
 * The default actions perform no output whatsoever.
 */
public class ProgressIndicator {

	/**
	 * Indicate the progress as a percentage done. This is not the <b>time</b> but rather the proportion of the job
	 * done.
	 *
	 * @param percent int
	 */
	public void indicateProgress(int percent) {
		// Only stored; subclasses that display progress override this method.
		this.percentProgress=percent;
	}

	/**
	 * Formatted information output as a single text string. We parse this in the recipient.
	 *
	 * @param txt String
	 */
	public void sendInformation(String txt) {
	}

	// Location for the data
	int percentProgress=0;

}

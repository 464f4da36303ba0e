/*
 * File-menu action that asks whether closing the window should also shut down C-Gate, then ends
 * the process, disposes only the frame, or does nothing.
 */
package com.brinono.cgate.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class ExitAction extends AbstractAction
{
	/** For serialization */
	private static final long		serialVersionUID	= 3936256132604590670L;

	/**
	 * Its frame parents the confirm dialog and is the window disposed on NO.
	 */
	final CGatePanel	owner;

	ExitAction(CGatePanel owner)
	{
		super("Exit");
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Closing the dialog without choosing returns CLOSED_OPTION, which matches neither branch
		// below and so has the same effect as CANCEL.
		int answer = JOptionPane.showConfirmDialog(owner.frame,
				"Closing this window may shut down C-Gate.\n"
				+ "Select YES below to shutdown C-Gate, or\n"
				+ "select NO to leave C-Gate running.", "C-Gate Exit", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE);
		// YES ends the process and with it C-Gate, NO closes only this window, CANCEL leaves both.
		if (answer == JOptionPane.YES_OPTION)
			System.exit(0);
		else if (answer == JOptionPane.NO_OPTION)
			owner.frame.dispose();
	}

	private void readObject(java.io.ObjectInputStream stream)
			throws java.io.IOException, ClassNotFoundException
	{
		stream.defaultReadObject();
	}

	private void writeObject(java.io.ObjectOutputStream stream)
			throws java.io.IOException
	{
		stream.defaultWriteObject();
	}
}

/*
 * Supplies the Help-menu action that shows a modal information dialog with the build's full
 * version string, parented to the owning panel's frame so the dialog is placed relative to that
 * window.
 */
package com.brinono.cgate.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import unnamed.BuildInfo;

class AboutAction extends AbstractAction
{
	/** For serialization */
	private static final long		serialVersionUID	= -3246508107134598234L;

	final CGatePanel	owner;

	AboutAction(CGatePanel owner)
	{
		super("About C-Gate");
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event)
	{
		// The version is read from BuildInfo each time the dialog opens, and the indented line
		// sets it under the "Version:" heading.
		JOptionPane.showMessageDialog(owner.frame, "Acme C-Gate\n" + "Version:\n" + "     "
				+ BuildInfo.getFullVersion(), "Acme C-Gate", JOptionPane.INFORMATION_MESSAGE);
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

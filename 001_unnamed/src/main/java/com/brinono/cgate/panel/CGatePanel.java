/*
 * Builds the main C-Gate window: a toolbar, a File menu with the exit action, a Help menu with the
 * about action, and tabs whose Networks tab shows a table backed by NetworkDataModel. Both actions
 * reach back through the frame field to parent their dialogs. run() makes the window visible and
 * then holds the calling thread in one-second sleeps.
 */
package com.brinono.cgate.panel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class CGatePanel extends JFrame implements Runnable
{
	/** For serialization */
	private static final long	serialVersionUID	= -4088073435417053222L;

	/**
	 * Self-reference the actions use to parent their dialogs; ExitAction also disposes the window
	 * through it.
	 */
	JFrame						frame				= this;
	
	JLayeredPane desktop;

	public CGatePanel()
	{
		super("Acme C-Gate");
		setSize(450, 250);
		setLocation(200, 200);
		
		Container contentPane = this.getContentPane();
		
		// Loaded by relative file name, so the icon appears only when that file is in the working
		// directory.
		ImageIcon icon = new ImageIcon("c-gate.gif", "C-Gate Logo");
		this.setIconImage(icon.getImage());
		
		/** Contents */
		
		JToolBar bar = new JToolBar();
		
		contentPane.add(bar, BorderLayout.NORTH);
		
		JMenuBar mBar = new JMenuBar();
		
		JMenu menu;
		
		menu = new JMenu("File");
		menu.add(new JMenuItem(new ExitAction(this)));
		mBar.add(menu);
		
		menu = new JMenu("Help");
		menu.add(new JMenuItem(new AboutAction(this)));
		mBar.add(menu);
		
		this.setJMenuBar(mBar);
		
		// Creating the model starts its polling thread, so rows appear once a controller is
		// registered under "cbus".
		NetworkDataModel model = new NetworkDataModel();
		JTable table = new JTable(model);
		JScrollPane scrollPane = new JScrollPane(table);
		
		JTabbedPane tabs = new JTabbedPane();
		
		tabs.addTab("Networks", scrollPane);
		tabs.addTab("Events", new JLabel("Events in here"));
		tabs.addTab("Commands", new JLabel("Commands in here"));
		
		contentPane.add(tabs, BorderLayout.CENTER);
	}
	
	public void run ()
	{
		setVisible(true);	
		
		// Interrupts are caught and ignored, so this loop does not return.
		for (;;)
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException ex)
			{
				// keep running
			}
		}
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

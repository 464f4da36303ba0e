/*
 * Table model listing each C-Bus network with its name, interface state and C-Bus state. A thread
 * started by the constructor checks each second for the controller registered under "cbus". Once
 * it is found, every second the thread hands that controller's networks vector to the Swing event
 * thread. There the vector replaces netList and a full data-change event makes the table redraw.
 */
package com.brinono.cgate.panel;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import unnamed.AddressRegistry;
import unnamed.NetworkController;

public class NetworkDataModel extends AbstractTableModel implements Runnable
{
	private static final long						serialVersionUID	= -885572463467834069L;
	final int										columnCount			= 3;
	/**
	 * Stays null until the first update reaches the event thread, so getRowCount reports zero rows
	 * until then.
	 */
	Vector<CBusBaseNetwork>	 netList;
	String[]										headers				= { "Network", "Interface State", "C-Bus State" };

	public java.lang.String getColumnName(int column)
	{
		return headers[column];
	}

	public NetworkDataModel()
	{
		Thread th = new Thread(this, "NetworkDataModel");
		th.start();
	}


	public int getRowCount()
	{
		int r = 0;
		
		if (netList != null)
		{
			r = netList.size();
		}

		return r;
	}


	public int getColumnCount()
	{
		return columnCount;
	}


	/**
	 * Columns follow headers: 0 gives the network's name, 1 its state field, 2 the result of
	 * getCbusState(); any other index throws.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		CBusBaseNetwork net;

		switch (columnIndex)
		{
			case 0:
				net = netList.get(rowIndex);
				return net.name;

			case 1:
				net = netList.get(rowIndex);
				return net.state;
				
			case 2:
				net = netList.get(rowIndex);
				return net.getCbusState();
				
			default:
				throw new IllegalArgumentException();
		}

	}

	

	public void run()
	{
		// Kept once found, so the registry lookup is retried each second only until its first
		// success.
		NetworkController set = null;
		for (;;)
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException ex)
			{

			}

			
			if (set == null)
			{
				NetworkController cbc = (NetworkController)AddressRegistry.find("cbus");
				
				if (cbc != null)
				{
					set = cbc;
				}

			}

			if (set != null)
			{
				
				final Vector<CBusBaseNetwork> nets = set.networks;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// The swap is done on the event thread, the same thread that calls
						// getRowCount and getValueAt.
						netList = nets;
						if (netList != null)
						{
							NetworkDataModel.this.fireTableDataChanged();
						}
					}
				});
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

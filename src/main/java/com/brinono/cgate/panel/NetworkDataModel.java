/*
 * Table model for the Networks tab. It polls the project manager once a second on its own thread
 * and shows each network's address, interface state and C-Bus state. The poller builds a fresh
 * list and hands it to the Swing event thread, which swaps it into netList and fires a full
 * refresh. That way the list the JTable reads is only replaced on the event thread.
 */
package com.brinono.cgate.panel;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import unnamed.NetworkNode;
import unnamed.ProjectManager;

public class NetworkDataModel extends AbstractTableModel implements Runnable {
    private static final long serialVersionUID = -885572463467834069L;

    final int columnCount = 3;

    /**
     * Replaced wholesale on the event thread, never modified in place; it stays null until the
     * first poll completes.
     */
    Vector netList;

    String[] headers = new String[] {
            "Network",
            "Interface State",
            "C-Bus State" };

    /**
     * Column index 0 to 2 selects the header; any other index throws from the array access.
     */
    public String getColumnName(int i) {
        return headers[i];
    }

    public NetworkDataModel() {
        // Every new model instance starts its own endless poller here.
        Thread t = new Thread(this, "NetworkDataModel");
        t.start();
    }

    /**
     * Zero rows until the first poll.
     */
    public int getRowCount() {
        if (netList != null) {
            return netList.size();
        }
        else {
            return 0;
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Column 0 is the address, 1 the interface state and 2 the state name. rowIndex must be below
     * getRowCount, which the JTable keeps to after each refresh.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return ((NetworkNode) netList.get(rowIndex)).getNetworkAddress();

            case 1:
                return ((NetworkNode) netList.get(rowIndex)).getInterfaceState();

            case 2:
                return ((NetworkNode) netList.get(rowIndex)).getStateName();

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Every second takes the networks of the loaded projects (each project's network manager)
     * and fires a full table refresh. The new list is swapped into netList and the refresh fired
     * on the event thread.
     */
    public void run() {
        while (true) {
            try {
                // An interrupt only shortens the wait; the loop carries on with the next poll.
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
            }

            // Copying into a new Vector gives the event thread a snapshot that later changes in
            // the project manager's collection do not touch.
            final Vector list = new Vector(ProjectManager.getNetworkNodes());
            // Assigning and firing inside invokeLater keeps the swap and the refresh on the event
            // thread, where the JTable also reads the model.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    netList = list;
                    if (netList != null) {
                        NetworkDataModel.this.fireTableDataChanged();
                    }
                }
            });

        }
    }

}

/*
 * Builds the main Swing window: an empty toolbar, a menu bar with File/Exit and Help/About, and a
 * tabbed area. The Networks tab shows a table backed by NetworkDataModel, while the Events and
 * Commands tabs hold placeholder labels. run makes the window visible and then keeps its calling
 * thread alive by sleeping in an endless loop.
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

public class CGatePanel extends JFrame implements Runnable {
    private static final long serialVersionUID = -4088073435417053222L;

    /**
     * Alias for this window, read by actions such as AboutAction as the dialog parent.
     */
    JFrame frame = this;

    JLayeredPane desktop;

    public CGatePanel() {
        super("Brinono C-Gate");

        setSize(450, 250);
        setLocation(200, 200);

        Container content = getContentPane();

        // The icon is loaded by a relative file name, so it is resolved against the process
        // working directory.
        setIconImage(new ImageIcon("c-gate.gif", "C-Gate Logo").getImage());

        //
        // Toolbar
        //
        content.add(new JToolBar(), BorderLayout.NORTH);

        //
        // Menubar
        //
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(new JMenuItem(new ExitAction(this)));
        menuBar.add(file);
        JMenu help = new JMenu("Help");
        help.add(new JMenuItem(new AboutAction(this)));
        menuBar.add(help);
        setJMenuBar(menuBar);

        //
        // Networks Panel
        //
        NetworkDataModel networkModel = new NetworkDataModel();
        // Creating the model starts its polling thread, so the table refreshes about once a second
        // from here on.
        JTable networkTable = new JTable(networkModel);
        JScrollPane networks = new JScrollPane(networkTable);

        JTabbedPane tabbedPane = new JTabbedPane();

        tabbedPane.addTab("Networks", networks);
        tabbedPane.addTab("Events", new JLabel("Events in here"));
        tabbedPane.addTab("Commands", new JLabel("Commands in here"));
        content.add(tabbedPane, BorderLayout.CENTER);
    }

    public void run() {
        setVisible(true);

        // Interrupts are swallowed, so the thread that calls run never returns from it.
        while (true) {
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                // Do nothing
            }
        }
    }

}

package project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import com.brinono.cgate.VCGate;
import com.brinono.cgate.panel.CGatePanel;

/**
 * Child-process side of {@link PanelTest}: starts the panel program (VCGate) with the given
 * arguments, waits for its window, checks the Networks tab and its table, then that the server
 * answers on the command port. Prints PANEL-OK and exits 0, or prints the failure and exits 1.
 * Arguments: command port, then VCGate's own arguments.
 */
public final class PanelProbe {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        // args[0] is the command port. Everything after it goes to VCGate unchanged.
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        Thread program = new Thread(() -> VCGate.main(rest), "VCGate");
        // A daemon thread, so the program's main thread does not hold the JVM open.
        program.setDaemon(true);
        program.start();
        String failure = "no visible panel window";
        // 600 passes of 100 ms give the window 60 s to show. Only a showing CGatePanel is checked,
        // and a null result ends the wait.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof CGatePanel && f.isShowing()) {
                    failure = checkNetworksTab(f);
                }
            }
            if (failure == null) {
                break;
            }
        }
        if (failure == null) {
            failure = checkServer(port);
        }
        System.out.println(failure == null ? "PANEL-OK" : "PANEL-FAIL " + failure);
        // The flush comes before halt, because halt runs no shutdown hooks and the result line
        // must reach the log.
        System.out.flush();
        // halt ends the JVM at once, whatever threads the program has left running.
        Runtime.getRuntime().halt(failure == null ? 0 : 1);
    }

    private static String checkNetworksTab(Frame f) {
        JTabbedPane tabs = find(f, JTabbedPane.class);
        if (tabs == null) {
            return "no tabs";
        }
        if (!"Networks".equals(tabs.getTitleAt(0))) {
            return "first tab is " + tabs.getTitleAt(0);
        }
        // The Networks tab's component is searched as a container for its table.
        JTable table = find((Container) tabs.getComponentAt(0), JTable.class);
        if (table == null) {
            return "no table in the Networks tab";
        }
        if (table.getColumnCount() != 3 || !"Network".equals(table.getColumnName(0))) {
            return "unexpected columns";
        }
        return null;
    }

    private static String checkServer(int port) {
        // 300 tries about 200 ms apart, roughly 60 s. A refused connection is retried.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                String greeting = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                // A connection closed before any line gives a null greeting, which counts as a
                // failure.
                return greeting != null && greeting.startsWith("201 ") ? null : "greeting " + greeting;
            } catch (Exception e) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    return "interrupted";
                }
            }
        }
        return "command port not answering";
    }

    /**
     * Depth-first search that returns the first component of the type, or null.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

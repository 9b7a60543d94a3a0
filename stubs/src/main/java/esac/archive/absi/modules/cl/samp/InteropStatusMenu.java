// Stand-in for the SAMP menus of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.samp;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * One item telling whether the application is registered with a hub; it opens a window with the
 * hub's clients and the messages exchanged.
 */
public class InteropStatusMenu extends InteropMenuBlock {

    private final Interop interop;

    private final String name;

    private final JMenuItem statusItem = new JMenuItem();

    private JFrame monitor;

    public InteropStatusMenu(final Interop interop, String name, final Image icon) {
        this.interop = interop;
        this.name = name;
        statusItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (monitor == null) {
                    monitor = new JFrame(InteropStatusMenu.this.name + " status");
                    monitor.setIconImage(icon);
                    monitor.getContentPane().add(interop.getConnector().createMonitorPanel());
                    monitor.pack();
                }
                monitor.setVisible(true);
            }
        });
        reconfigureMenu();
    }

    public List<JMenuItem> getMenuItems() {
        return Collections.singletonList(statusItem);
    }

    public void reconfigureMenu() {
        statusItem.setText(name + ": " + (interop.isConnected() ? "registered" : "not registered")
                + "...");
    }
}

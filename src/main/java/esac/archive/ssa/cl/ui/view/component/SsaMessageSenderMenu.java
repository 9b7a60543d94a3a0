/*
 * Each reconfigureMenu call builds a fresh submenu of the SAMP clients that the Interop reports as
 * subscribed to the stored MType. getMenuItems returns a list holding that submenu as its single
 * element. Every client entry carries the client id as its action command. When there is more than
 * one client, a broadcast entry follows a separator; when there are none, explanatory labels
 * appear instead. setActionListener has to be called before reconfigureMenu, because items only
 * get the listener that was set when they were built.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.samp.InteropMenuBlock;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.astrogrid.samp.Client;

/**
 * A menu of the SAMP clients subscribed to one MType: one entry per client (its id as the action
 * command) and a broadcast entry when there are several. It is rebuilt by reconfigureMenu.
 */
public class SsaMessageSenderMenu extends InteropMenuBlock {

    private Interop interop;

    private String text;

    private String sendToAllText;

    private String mType;

    private ActionListener listener;

    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();

    public SsaMessageSenderMenu(Interop interop, String menuText, String sendToAllText,
            String mType) {
        this.interop = interop;
        this.text = menuText;
        this.sendToAllText = sendToAllText;
        this.mType = mType;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public List getMenuItems() {
        return menuItems;
    }

    public void reconfigureMenu() {
        JMenu menu = new JMenu(text);
        // When the Interop is not connected, an empty list is used, so the menu shows the hint
        // labels instead of client entries.
        List<Client> clients = interop.isConnected() ? interop.getClientsSubscribed(mType)
                : new ArrayList<Client>();
        for (Client client : clients) {
            // The client id is used whenever the metadata or its name is missing. For example, a
            // client named "topcat" with id "c2" is listed as "topcat (c2)", and one with no name
            // as "c2 (c2)".
            String name = client.getMetadata() != null && client.getMetadata().getName() != null
                    ? client.getMetadata().getName() : client.getId();
            addItem(menu, name + " (" + client.getId() + ")", client.getId());
        }
        if (clients.size() > 1) {
            menu.addSeparator();
            addItem(menu, sendToAllText, SsaMultipleMessageSenderMenu.ALL_ACTION_COMMAND);
        }
        if (clients.isEmpty()) {
            menu.add(new JLabel("No external application(s) found"));
            menu.add(new JLabel("Go to \"Tools\">\"Interoperability\""));
            menu.add(new JLabel("top menu to launch Aladin or Topcat"));
        }
        // Clearing before adding keeps exactly one menu in the list and drops the menu built by
        // the previous call.
        menuItems.clear();
        menuItems.add(menu);
    }

    private void addItem(JMenu menu, String label, String command) {
        JMenuItem item = new JMenuItem(label);
        item.setActionCommand(command);
        // Items built while no listener is set do nothing when chosen.
        if (listener != null) {
            item.addActionListener(listener);
        }
        menu.add(item);
    }
}

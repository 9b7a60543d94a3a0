/*
 * Builds a Swing submenu that lists, each time it opens, the SAMP clients subscribed to any of the
 * given message types, so the user can pick a recipient. The constructor creates one JMenu with
 * this object as its MenuListener. menuSelected fills that menu from the Interop connection and
 * gives every generated item all registered ActionListeners, and menuDeselected empties it again.
 * Each client item carries the client id as its action command, and the optional broadcast item
 * carries ALL_ACTION_COMMAND. Listeners have to be registered before the menu opens, because items
 * only receive the listeners present at that moment.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.samp.InteropMenuBlock;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.astrogrid.samp.Client;

/**
 * Type Of Samp Clients Interop Menu Factory
 * 
 */
public class SsaMultipleMessageSenderMenu extends InteropMenuBlock implements MenuListener {

    private static final long serialVersionUID = 1L;

    /**
     * Action command of the broadcast item; listeners compare against it to tell a broadcast from
     * a single client id.
     */
    public static final String ALL_ACTION_COMMAND = "sendToAll";

    public static final String ALL_ACTION_TEXT = "Broadcast";

    protected Interop interop;

    protected String text;

    /**
     * SAMP message types whose subscribers become recipients; a client subscribed to several of
     * them is listed once.
     */
    protected List<String> mTypes;

    protected JMenu recipientsMenu;

    /**
     * Holds only recipientsMenu, which getMenuItems exposes to callers.
     */
    protected List<JMenu> menuItems;

    /**
     * ActionListeners copied onto every item built in menuSelected.
     */
    protected List listeners;

    protected boolean includeSendToAll;

    public SsaMultipleMessageSenderMenu(Interop interopAccessor, String menuText,
            List<String> messageTypes, boolean includeSendToAll) {

        this.interop = interopAccessor;
        this.text = menuText;
        this.mTypes = messageTypes;
        this.menuItems = Collections.synchronizedList(new LinkedList());
        this.listeners = Collections.synchronizedList(new LinkedList());
        this.includeSendToAll = includeSendToAll;
        
        // The menu must exist before reconfigureMenu, a hook that is empty in this class.
        createMenuItems();
        reconfigureMenu();
    }

    protected void createMenuItems() {
        this.recipientsMenu = new JMenu(this.text);
        this.recipientsMenu.addMenuListener(this);
        this.menuItems.add(recipientsMenu);
    }

    public List<JMenu> getMenuItems() {
        return this.menuItems;
    }

    public void reconfigureMenu() {
    }

    /*
     * Methods implementing the MenuListener interface
     */

    public void menuSelected(MenuEvent e) {

        JMenuItem menuItem;
        boolean externalApplicationsRunning = false;
        
        // First check for Listeners and for running Interop Applications
        if (!this.listeners.isEmpty() && this.interop.isConnected()) {

            List<Client> clients = new ArrayList<Client>();

            for (String mType : mTypes) {

                List<Client> clientList = this.interop.getClientsSubscribed(mType);
                for (Client client : clientList) {
                    // contains relies on Client equality, so a client subscribed to two of the
                    // types is added once.
                    if (!clients.contains(client)) {
                        clients.add(client);
                    }
                }
            }

            // Dynamically generate the MenuItems of the connected applications
            Iterator it = clients.iterator();
            while (it.hasNext()) {

                Client client = (Client) it.next();

                // If multiple instances of an application, include extra
                // information for client identification.
                if (clientMoreThanOnce(client.getMetadata().getName(), clients)) {
                    menuItem =
                            new JMenuItem(client.getMetadata().getName() + " ("
                                    + client.getId() + ")");
                } else {
                    menuItem = new JMenuItem(client.getMetadata().getName());
                }

                // Set menu listeners
                menuItem.setActionCommand(client.getId());
                addListeners(menuItem);
                this.recipientsMenu.add(menuItem);
                externalApplicationsRunning = true;
            }

            // Add broadcast option
            if (recipientsMenu.getMenuComponentCount() > 1 && this.includeSendToAll) {              
                this.recipientsMenu.addSeparator();
                JMenuItem toAllMenuItem = new JMenuItem(ALL_ACTION_TEXT);
                toAllMenuItem.setActionCommand(ALL_ACTION_COMMAND);

                addListeners(toAllMenuItem);
                this.recipientsMenu.add(toAllMenuItem);              
            }
        }
        
        // Also reached when connected with listeners but no client subscribes to any type.
        if (!externalApplicationsRunning) {
            this.addInteroperabilityOptionsToMenu();
        }

    }

    public void menuDeselected(MenuEvent e) {
        // Clearing on close stops the next menuSelected from appending a second copy of every
        // item.
        this.recipientsMenu.removeAll();
    }

    public void menuCanceled(MenuEvent e) {
        // DO NOTHING
    }

    /*
     * -- Methods oriented to action listener management --
     */

    public void addActionListener(ActionListener l) {
        if (l == null) {
            throw new NullPointerException("ActionListener is null");
        }
        this.listeners.add(l);
    }

    public void setActionListener(ActionListener l) {
        if (l == null) {
            throw new NullPointerException("ActionListener is null");
        }
        this.removeActionListeners();
        this.listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        if (l == null) {
            throw new NullPointerException("ActionListener is null");
        }
        this.listeners.remove(l);
    }

    public void removeActionListeners() {
        // Removing the list from itself empties it.
        this.listeners.removeAll(this.listeners);
    }

    protected void addListeners(JMenuItem menuItem) {

        Iterator actionListIt = this.listeners.iterator();
        while (actionListIt.hasNext()) {
            menuItem.addActionListener((ActionListener) actionListIt.next());
        }
    }

    /**
     * Counts exact name matches, including the client whose name is passed in, so the result is
     * true only when at least one other client shares that name.
     */
    protected boolean clientMoreThanOnce(String name, List clients) {

        int counter = 0;
        for (Iterator it = clients.iterator(); it.hasNext();) {

            Client client = (Client) it.next();

            if (client.getMetadata().getName().equals(name)) {
                counter++;
            }
        }

        if (counter > 1) {
            return true;
        } else {
            return false;
        }
    }

    private void addInteroperabilityOptionsToMenu() {

        this.recipientsMenu.add(new JLabel("No external application(s) found"));
        this.recipientsMenu.add(new JLabel("Go to \"Tools\">\"Interoperability\""));
        this.recipientsMenu.add(new JLabel("top menu to launch Aladin or Topcat"));
    }
}

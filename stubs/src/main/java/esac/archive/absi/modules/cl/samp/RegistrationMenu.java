// Stand-in for the SAMP menus of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.samp;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;

import org.astrogrid.samp.gui.GuiHubConnector;
import org.astrogrid.samp.hub.HubServiceMode;

/**
 * Register with a hub (offering to start one when none runs) or unregister, and start a hub.
 */
public class RegistrationMenu extends InteropMenuBlock {

    private final List<JMenuItem> menuItems = new ArrayList<JMenuItem>();

    public RegistrationMenu(Interop interop, Component parent) {
        GuiHubConnector connector = interop.getConnector();
        Action startHub = connector.createHubAction(false, HubServiceMode.CLIENT_GUI);
        menuItems.add(new JMenuItem(connector.createRegisterOrHubAction(parent,
                new Action[] { startHub })));
        menuItems.add(new JMenuItem(startHub));
    }

    public List<JMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Nothing to do: the jsamp actions enable themselves from the connection state.
     */
    public void reconfigureMenu() {
    }
}

// Stand-in for the SAMP menus of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.samp;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A menu holding the items of the blocks in order, separated, whose blocks are reconfigured when
 * the hub connection changes.
 */
public class InteropMenuBuilder extends JMenu {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("rawtypes")
    public InteropMenuBuilder(String title, Interop interop, final List menuBlocks) {
        super(title);
        for (int i = 0; i < menuBlocks.size(); i++) {
            if (i > 0) {
                addSeparator();
            }
            for (Object item : ((InteropMenuBlock) menuBlocks.get(i)).getMenuItems()) {
                add((JMenuItem) item);
            }
        }
        interop.getConnector().addConnectionListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        for (Object block : menuBlocks) {
                            ((InteropMenuBlock) block).reconfigureMenu();
                        }
                    }
                });
            }
        });
    }
}

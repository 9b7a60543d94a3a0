// Stand-in for the JavaHelp part of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.widgets.help;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Opens the application's JavaHelp set at its anchor. The help set is the classpath resource
 * esac/archive/ssa/cl/ui/resource/help/&lt;name&gt;.hs (or a locale variant, e.g. &lt;name&gt;_en.hs).
 */
public class HelpFactory {

    private static final String HELP_FOLDER = "esac/archive/ssa/cl/ui/resource/help/";

    private final HelpSet helpSet;

    private final HelpBroker helpBroker;

    private final String anchor;

    private HelpFactory(HelpSet helpSet, String anchor) {
        this.helpSet = helpSet;
        this.helpBroker = helpSet.createHelpBroker();
        this.anchor = anchor;
    }

    /**
     * @param anchor the map id of the page the help opens at
     * @throws HelpSetException when the help set is missing or unreadable
     */
    public static HelpFactory getInstance(String helpSetName, String anchor)
            throws HelpSetException {
        ClassLoader loader = HelpFactory.class.getClassLoader();
        URL url = HelpSet.findHelpSet(loader, HELP_FOLDER + helpSetName);
        if (url == null) {
            throw new HelpSetException("Help set " + helpSetName + " not found");
        }
        return new HelpFactory(new HelpSet(loader, url), anchor);
    }

    public JButton createHelpButton() {
        JButton button = new JButton("Help");
        button.setToolTipText("Help Contents");
        helpBroker.enableHelpOnButton(button, anchor, helpSet);
        return button;
    }

    public JMenuItem createHelpMenuItem() {
        JMenuItem item = new JMenuItem("Help Contents");
        item.setMnemonic('C');
        helpBroker.enableHelpOnButton(item, anchor, helpSet);
        return item;
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
// The descriptor (see loadToolBarDescriptor) is read in this format:
//   <toolbar>
//     <button name="Search" icon="search.png" tooltip="Show the Search view" method="showView"/>
//     <separator/>
//     <button name="Cancel Tasks" icon="stop.png" text="" tooltip="Cancel" method="cancelTasks" enabled="false"/>
//   </toolbar>
// Each <button> becomes, in document order, a child of getButtons() holding a JButton. name is the
// button's name (setName) and its action command unless command="..." is given; icon is a file
// under getPathImages(); text (optional) is shown next to the icon; method names a public method
// of the toolbar taking an ActionEvent, called on click; enabled="false" disables it at start.
// <separator/> adds a toolbar separator and is no child node.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ButtonTreeNode;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A tool bar built from an XML descriptor (format at the top of this file).
 */
public abstract class AbstractToolBar extends JToolBar {

    private static final long serialVersionUID = 1L;

    private final Object mainObject;

    private final ButtonTreeNode buttons = new ButtonTreeNode(null);

    public AbstractToolBar(Object mainObject) throws Exception {
        this.mainObject = mainObject;
        setFloatable(false);
        NodeList items = loadToolBarDescriptor().getDocumentElement().getChildNodes();
        for (int i = 0; i < items.getLength(); i++) {
            Node item = items.item(i);
            if ("separator".equals(item.getNodeName())) {
                addSeparator();
            } else if ("button".equals(item.getNodeName())) {
                JButton button = createButton((Element) item);
                add(button);
                buttons.addChild(new ButtonTreeNode(button));
            }
        }
        JButton helpButton = createToolbarHelpButton();
        if (helpButton != null) {
            add(Box.createHorizontalGlue());
            add(helpButton);
        }
    }

    public abstract JButton createToolbarHelpButton();

    /**
     * @return the classpath folder of the icons, ending with "/"
     */
    public abstract String getPathImages();

    public abstract Document loadToolBarDescriptor() throws Exception;

    /**
     * @return the root node; its children hold the descriptor's buttons in order
     */
    public ButtonTreeNode getButtons() {
        return buttons;
    }

    public Object getMainObject() {
        return mainObject;
    }

    /**
     * Enables or disables the button of the given name.
     */
    public void setEnableButton(boolean enabled, String buttonName) {
        for (ButtonTreeNode node : buttons.getChildren()) {
            JButton button = (JButton) node.getValue();
            if (buttonName.equals(button.getName())) {
                button.setEnabled(enabled);
            }
        }
    }

    private JButton createButton(Element item) {
        String name = item.getAttribute("name");
        JButton button = new JButton(item.getAttribute("text"));
        String icon = item.getAttribute("icon");
        URL iconUrl = icon.length() == 0 ? null : getClass().getResource(getPathImages() + icon);
        if (iconUrl != null) {
            button.setIcon(new ImageIcon(iconUrl));
        } else if (button.getText().length() == 0) {
            button.setText(name);
        }
        button.setName(name);
        button.setActionCommand(item.hasAttribute("command") ? item.getAttribute("command") : name);
        button.setToolTipText(item.hasAttribute("tooltip") ? item.getAttribute("tooltip") : name);
        button.setFocusable(false);
        button.setEnabled(!"false".equals(item.getAttribute("enabled")));
        if (item.getAttribute("method").length() > 0) {
            button.addActionListener((ActionListener) ProxyListener.makeProxy(this,
                    item.getAttribute("method"), ActionListener.class, new Object[0]));
        }
        return button;
    }
}

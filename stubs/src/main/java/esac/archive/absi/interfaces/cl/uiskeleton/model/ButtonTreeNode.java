// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * A node of the tool bar's button tree. As a tab observer it shows its button in bold while an
 * observed tab is shown.
 */
public class ButtonTreeNode implements TabObserver {

    private final Object value;

    private final List<ButtonTreeNode> children = new ArrayList<ButtonTreeNode>();

    public ButtonTreeNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void addChild(ButtonTreeNode child) {
        children.add(child);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<ButtonTreeNode> getChildren() {
        return children;
    }

    public void tabStateChanged(String viewName, boolean shown) {
        if (value instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) value;
            button.setSelected(shown);
            button.setFont(button.getFont().deriveFont(shown ? Font.BOLD : Font.PLAIN));
        }
    }
}

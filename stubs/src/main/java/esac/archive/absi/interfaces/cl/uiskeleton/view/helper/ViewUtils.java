// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Static helpers for windows, borders, colours and message dialogs.
 */
public class ViewUtils {

    /** Classpath folder of icons given by bare file name. */
    private static final String IMAGE_FOLDER = "/esac/archive/ssa/cl/ui/resource/image/";

    public static JLabel createLabel(String text) {
        return ComponentFactory.createLabel(text);
    }

    /**
     * @param image a classpath path, or a file name in the application's image folder
     * @param name the component name of the button
     */
    public static JButton createIconButton(String image, String name, String tooltip) {
        JButton button = ComponentFactory.createIconButton(
                image.startsWith("/") ? image : IMAGE_FOLDER + image, tooltip);
        button.setName(name);
        return button;
    }

    /**
     * Keeps the size of the window and centres it on the screen.
     */
    public static void centerWindowOnScreen(Component window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation(Math.max(0, (screen.width - size.width) / 2),
                Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * @return a global component that enables the button while background tasks run
     */
    public static GlobalComponent createButtonAsGlobalComponent(final JButton button) {
        return new GlobalComponent() {
            public void taskStarted() {
                setEnabled(true);
            }

            public void taskFinished() {
                setEnabled(false);
            }

            private void setEnabled(final boolean enabled) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        button.setEnabled(enabled);
                    }
                });
            }
        };
    }

    public static Border createDefaultBorder() {
        return BorderFactory.createLineBorder(UIConfig.INSTANCE.getColorsArchive().getMedium());
    }

    public static Border createDefaultPanelBorder(String title) {
        return BorderFactory.createTitledBorder(createDefaultBorder(), title);
    }

    public static Border createPanelBorder(String title) {
        TitledBorder border = BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), title);
        border.setTitleColor(UIConfig.INSTANCE.getColorsArchive().getDark());
        return border;
    }

    /**
     * @return the alternating row colour: pyjamas0 for even, pyjamas1 for odd indexes
     */
    public static Color getColorBackgroundItemPanel(int index) {
        UIConfig.ColorsArchiveModel colors = UIConfig.INSTANCE.getColorsArchive();
        return index % 2 == 0 ? colors.getPyjamas0() : colors.getPyjamas1();
    }

    public static Color getRevertColorBackgroundItemPanel(int index) {
        return getColorBackgroundItemPanel(index + 1);
    }

    /**
     * @return the first component named so under parent (parent included), or null
     */
    public static Component getComponentByName(Container parent, String name) {
        if (name.equals(parent.getName())) {
            return parent;
        }
        for (Component child : parent.getComponents()) {
            Component found = child instanceof Container
                    ? getComponentByName((Container) child, name)
                    : (name.equals(child.getName()) ? child : null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static JScrollPane getScrollablePanel(JPanel panel) {
        JScrollPane scrollPane = new JScrollPane(panel);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
        return scrollPane;
    }

    /**
     * @return JOptionPane.YES_OPTION (0) when confirmed
     */
    public static int showConfirmDialog(String msg, String title, Component parent) {
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION);
    }

    public static void showInfoMessage(String msg, String title, Component parent) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showErrorMessage(String msg, String title, Component parent) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
    }
}

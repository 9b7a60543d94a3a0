package esac.archive.ssa.cl.ui.view;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Image;
import java.net.URI;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.help.CSH;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * View helpers of the SSA client on top of the framework's ViewUtils: error dialogs, bound combo
 * boxes over the preloaded combo data, help icons, browser links and small label factories.
 */
public class SsaViewUtils extends ViewUtils {

    /**
     * Shows the user message of the exception (from the SSA error map) in an error dialog and logs
     * the developer message.
     */
    public static void showError(Exception e, String title, Component parent) {
        ExceptionHandler handler = ExceptionHandler.getInstance(Constants.ERROR_MAP_PATH);
        SsaUtils.getLogger().error(handler.getMessageDev(e));
        JOptionPane.showMessageDialog(parent, handler.getMessage(e), title,
                JOptionPane.ERROR_MESSAGE);
    }

    public static Image getDefaultFrameIcon() {
        return SsaUtils.readImageIcon(Constants.IMG_MIN_APP).getImage();
    }

    /**
     * A label followed by a help icon that opens the help set at the given target. Without a help
     * set the plain label is returned.
     */
    public static JComponent createLabelWithHelpIcon(String text, String helpId) {
        JLabel label = ComponentFactory.createLabel(text);
        JButton helpButton;
        try {
            helpButton = SsaUtils.getHelpFactory().createHelpButton();
        } catch (UIArchiveException e) {
            return label;
        }
        // The help button shows the help for the id of the component that fired it.
        CSH.setHelpIDString(helpButton, helpId);
        helpButton.setText("?");
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        JPanel panel = new JPanel(new FormLayout("pref, 2dlu, pref", "pref"));
        panel.setOpaque(false);
        CellConstraints cc = new CellConstraints();
        panel.add(label, cc.xy(1, 1));
        panel.add(helpButton, cc.xy(3, 1));
        return panel;
    }

    public static JComboBox createComboBox(Attribute attribute, ValueModel selection) {
        return createComboBox(attribute, null, selection, null);
    }

    public static JComboBox createComboBox(Attribute attribute, Condition constraint,
            ValueModel selection) {
        return createComboBox(attribute, constraint, selection, null);
    }

    /**
     * A combo box over the values loaded at start-up for the attribute and constraint, "All"
     * first, shown through the registered renderer and bound to the selection value model. The
     * comparator, if any, sorts the (value, shown text) entries.
     */
    public static JComboBox createComboBox(Attribute attribute, Condition constraint,
            ValueModel selection, Comparator<Map.Entry<Object, Object>> order) {

        ComboDataHandler handler = ComboDataHandler.getInstance();
        ComboDataItemModel model = handler.getComboDataItemModel(handler.getKeyComboData(
                attribute, constraint));

        Object[] values = model == null ? null : model.getValues();
        if (values == null || values.length == 0) {
            values = new Object[] { Constants.DEF_COMBO_VALUE };
        }
        final ComboDataItemModel.IComboRenderer renderer = model == null ? null : model
                .getRenderer();

        List<Object> items = new ArrayList<Object>();
        if (order == null) {
            Collections.addAll(items, values);
        } else {
            List<Map.Entry<Object, Object>> entries = new ArrayList<Map.Entry<Object, Object>>();
            for (Object value : values) {
                entries.add(new AbstractMap.SimpleEntry<Object, Object>(value,
                        renderer == null ? value : renderer.getRenderedValue(value)));
            }
            Collections.sort(entries, order);
            for (Map.Entry<Object, Object> entry : entries) {
                items.add(entry.getKey());
            }
        }

        JComboBox combo = BasicComponentFactory.createComboBox(new SelectionInList(items,
                selection));
        if (renderer != null) {
            combo.setRenderer(new DefaultListCellRenderer() {
                private static final long serialVersionUID = 1L;

                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    Object shown = value == null ? null : renderer.getRenderedValue(value);
                    return super.getListCellRendererComponent(list, shown, index, isSelected,
                            cellHasFocus);
                }
            });
        }
        return combo;
    }

    /** A read-only, word-wrapped text area in a scroll pane. */
    public static Component createScrollabledTextArea(String text, int rows, int columns) {
        JTextArea area = new JTextArea(text, rows, columns);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setCaretPosition(0);
        return new JScrollPane(area);
    }

    /** Opens the URL in the default browser, or tells the user it could not and shows the URL. */
    public static void showInBrowser(String url, Component parent) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            SsaUtils.getLogger().error("Could not open " + url + ": " + e);
            showErrorMessage(Constants.OPEN_BROWSER_ERROR + ":\n" + url, "Open URL", parent);
        }
    }

    /** A bold label on the grey band used for attribute names; the tool tip may be null. */
    public static JLabel createColouredLabel(String text, String toolTip) {
        JLabel label = ComponentFactory.createLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setOpaque(true);
        label.setBackground(Constants.DARK_GREY_COLOR);
        label.setToolTipText(toolTip);
        return label;
    }
}

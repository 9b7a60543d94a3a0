// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.helper;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.ProxyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Builds labels, bound fields and buttons. A button given a target and a method name calls
 * target.method(event, args...) when pressed (see ProxyListener). Icon paths are classpath paths.
 */
public class ComponentFactory {

    public static JLabel createLabel(String text) {
        return new JLabel(text);
    }

    public static JLabel createItalicLabel(String text) {
        return styled(new JLabel(text), Font.ITALIC);
    }

    public static JLabel createBoldLabelL(String text) {
        JLabel label = styled(new JLabel(text), Font.BOLD);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        return label;
    }

    public static JLabel createBoldItalicLabel(String text) {
        return styled(new JLabel(text), Font.BOLD | Font.ITALIC);
    }

    public static JLabel createLabelWithIcon(String iconPath) {
        return new JLabel(icon(iconPath));
    }

    /** A text field that commits to the model on every keystroke. */
    public static JTextField createTextField(ValueModel valueModel) {
        return BasicComponentFactory.createTextField(valueModel, false);
    }

    public static JRadioButton createRadioButton(ValueModel valueModel, Object choice) {
        return BasicComponentFactory.createRadioButton(valueModel, choice, String.valueOf(choice));
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static JComboBox createComboBox(SelectionInList selectionInList) {
        return BasicComponentFactory.createComboBox(selectionInList);
    }

    /**
     * A combo whose items are the values, shown as the parallel labels, with the selected value
     * bound to the model.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static JComboBox createComboBox(Object[] values, Object[] labels, ValueModel valueModel) {
        JComboBox combo = new JComboBox(new ComboBoxAdapter(values, valueModel));
        combo.setRenderer(new LabelRenderer(values, labels));
        return combo;
    }

    /** A multi-selection list of the values, shown as the parallel labels. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static JList createJList(Object[] values, Object[] labels) {
        JList list = new JList(values);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new LabelRenderer(values, labels));
        return list;
    }

    @SuppressWarnings("rawtypes")
    public static Component createScrollList(JList list, int visibleRows) {
        list.setVisibleRowCount(visibleRows);
        return new JScrollPane(list);
    }

    public static Component getScrollablePanel(JPanel panel) {
        return ViewUtils.getScrollablePanel(panel);
    }

    public static JButton createIconButton(String iconPath, String tooltip) {
        JButton button = new JButton(icon(iconPath));
        button.setToolTipText(tooltip);
        return button;
    }

    public static JButton createIconButton(String iconPath, String tooltip, Object target,
            String method, Object[] args) {
        return listen(createIconButton(iconPath, tooltip), target, method, args);
    }

    public static JButton createIconButtonWithLabel(String iconPath, String text, String tooltip,
            Object target, String method, Object[] args) {
        JButton button = createIconButton(iconPath, tooltip, target, method, args);
        button.setText(text);
        return button;
    }

    public static JButton createIconButtonWithBoldItalicLabel(String iconPath, String text,
            String tooltip, Object target, String method, Object[] args) {
        JButton button = createIconButtonWithLabel(iconPath, text, tooltip, target, method, args);
        button.setFont(button.getFont().deriveFont(Font.BOLD | Font.ITALIC));
        return button;
    }

    public static JButton createBorderIconButton(String iconPath, String text, String tooltip,
            Object target, String method) {
        JButton button = createIconButtonWithLabel(iconPath, text, tooltip, target, method,
                new Object[0]);
        button.setBorderPainted(true);
        return button;
    }

    /** As createBorderIconButton; Enter on the focused button also calls target.method(KeyEvent). */
    public static JButton createBorderIconButtonWithKeyAndActionListeners(String iconPath,
            String text, String tooltip, Object target, String method) {
        JButton button = createBorderIconButton(iconPath, text, tooltip, target, method);
        final KeyListener listener = (KeyListener) ProxyListener.makeProxy(target, method,
                KeyListener.class, new Object[0]);
        button.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    listener.keyPressed(e);
                }
            }
        });
        return button;
    }

    public static JButton createColouredButton(String text, String tooltip, Color background,
            Object target, String method) {
        JButton button = listen(new JButton(text), target, method, new Object[0]);
        button.setToolTipText(tooltip);
        button.setBackground(background);
        return button;
    }

    private static JButton listen(JButton button, Object target, String method, Object[] args) {
        button.addActionListener((ActionListener) ProxyListener.makeProxy(target, method,
                ActionListener.class, args));
        return button;
    }

    private static JLabel styled(JLabel label, int style) {
        label.setFont(label.getFont().deriveFont(style));
        return label;
    }

    private static ImageIcon icon(String iconPath) {
        URL url = ComponentFactory.class.getResource(iconPath);
        return url == null ? null : new ImageIcon(url);
    }

    /** Shows each value as the label at the same index. */
    private static class LabelRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        private final Object[] values;

        private final Object[] labels;

        LabelRenderer(Object[] values, Object[] labels) {
            this.values = values;
            this.labels = labels;
        }

        @SuppressWarnings("rawtypes")
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean selected, boolean focused) {
            int i = Arrays.asList(values).indexOf(value);
            Object shown = i >= 0 && i < labels.length ? labels[i] : value;
            return super.getListCellRendererComponent(list, shown, index, selected, focused);
        }
    }
}

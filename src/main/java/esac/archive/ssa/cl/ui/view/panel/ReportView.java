/*
 * Lists the outcome of a multi-instrument search in two columns: the instrument name in bold, then
 * either an italic error message or a link-styled button. updatePanel rebuilds the whole panel on
 * each call from the given map, in the map's iteration order. A link looks its results tab up by
 * title through the main object only when clicked. A tab closed since the report was built
 * therefore gets an information message instead.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Report of a search over several instruments: one row per instrument with either the results tab
 * it produced (a link that brings the tab forward) or the error it gave.
 */
public class ReportView extends AbstractView {

    private static final long serialVersionUID = 5212766950380152231L;

    private static final CellConstraints cc = new CellConstraints();

    /** Created by initViewComponent, which the super constructor calls. */
    private JPanel reportPanel;

    public ReportView(UISoho mainObject) {
        super(mainObject, "Search Report");
    }

    public Component initViewComponent() {
        reportPanel = new JPanel();
        return ComponentFactory.getScrollablePanel(reportPanel);
    }

    /**
     * @param errorMap instrument name to the title of its results tab (String) or to the
     *            exception its query gave, in query order
     */
    public void updatePanel(Map errorMap) {
        reportPanel.removeAll();
        // The layout starts with a single 2dlu top gap. Each entry appends a content row and a
        // 2dlu gap, so the nth entry (from 0) sits at row 2 + 2n.
        FormLayout layout = new FormLayout("5dlu, right:pref, 6dlu, left:pref:grow, 5dlu", "2dlu");
        reportPanel.setLayout(layout);
        int row = 2;
        for (Iterator it = errorMap.entrySet().iterator(); it.hasNext(); row += 2) {
            Map.Entry entry = (Map.Entry) it.next();
            layout.appendRow(RowSpec.decode("pref"));
            layout.appendRow(RowSpec.decode("2dlu"));
            // The key is shown through string concatenation, so any key type is accepted.
            reportPanel.add(ComponentFactory.createBoldLabelL(entry.getKey() + ":"), cc.xy(2, row));
            reportPanel.add(createOutcome(entry.getValue()), cc.xy(4, row));
        }
        reportPanel.revalidate();
        reportPanel.repaint();
    }

    private Component createOutcome(Object outcome) {
        // Only Exception values become error text. Every other value, including null, is turned
        // into a link through String.valueOf, so a null value gives a link titled "null".
        if (outcome instanceof Exception) {
            return ComponentFactory.createItalicLabel(SsaUtils.getErrorMesssage((Exception) outcome));
        }
        final String tabName = String.valueOf(outcome);
        // With an underlined HTML label and no border or fill, the button looks like a link while
        // still sending action events.
        JButton link = new JButton("<html><u>" + tabName + "</u></html>");
        link.setBorderPainted(false);
        link.setContentAreaFilled(false);
        link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        link.setToolTipText("Show " + tabName);
        link.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The tab title is captured when the report is built and resolved on each click,
                // so tabs opened or closed since then are seen.
                ResultsView view = ((UISoho) getMainObject()).getResultView(tabName);
                if (view != null) {
                    view.restoreFocus();
                } else {
                    ViewUtils.showInfoMessage(tabName + " has been closed.", getTitle(),
                            getParentFrame());
                }
            }
        });
        return link;
    }
}

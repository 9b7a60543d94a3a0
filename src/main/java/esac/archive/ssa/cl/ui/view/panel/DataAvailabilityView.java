/*
 * Shows, in a scrollable panel, one row per instrument with its first and last observation dates
 * and a bar that places that span on a time axis shared by all rows. updatePanel wraps the remote
 * call in a SwingWorker handed to the thread pool. The worker's update step passes the result
 * items to showAvailability. showAvailability first computes the axis bounds from every item that
 * has both dates, then rebuilds the panel's FormLayout from nothing, so each call replaces all
 * earlier rows.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Floating view with the science data held for each instrument: the first and last observation
 * dates, and a bar showing that span on the time axis common to all instruments.
 */
public class DataAvailabilityView extends AbstractView {

    private static final long serialVersionUID = -2591843021557350452L;

    private static final CellConstraints cc = new CellConstraints();

    private static final SSAModel SSAMODEL = SSAModel.getInstance();

    /** Created by initViewComponent, which the super constructor calls. */
    private JPanel availabilityPanel;

    public DataAvailabilityView(UISoho mainObject) {
        super(mainObject, Constants.DATA_AVAILABILITY_VIEW);
    }

    public Component initViewComponent() {
        availabilityPanel = new JPanel();
        Component scroll = ComponentFactory.getScrollablePanel(availabilityPanel);
        scroll.setPreferredSize(Constants.DATA_AVAILABILITY_VIEW_SIZE);
        return scroll;
    }

    /** Loads the availability from the server (or the cache) and shows it. */
    public void updatePanel() {
        final UISoho main = (UISoho) getMainObject();
        // work makes the remote call and stores its result in the worker's own field, which update
        // reads to build the rows; failures go to showError under the view title.
        SwingWorker task = new SwingWorker(main.getGlobalComponents(), this) {
            private IResultBean availability;

            public void init() {
                super.defaultInit(null, null);
            }

            public void work() throws Exception {
                availability = ActionHandler.doGetScienceDataAvailability(main.getCurrentUser());
            }

            public void update() {
                showAvailability(availability.getResultBeanItems());
            }

            public void finish() {
                super.defaultFinish(null, null);
            }

            public void showError(Exception e) {
                SsaViewUtils.showError(e, Constants.DATA_AVAILABILITY_VIEW,
                        main.getAssociatedFrame());
            }
        };
        SsaUtils.assignTaskToThreadPool(task, main.getAssociatedFrame(),
                Constants.DATA_AVAILABILITY_VIEW);
    }

    private void showAvailability(List items) {
        // The common time axis runs from the earliest begin date to the latest end date.
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (Object item : items) {
            Date begin = (Date) ((ResultBeanItem) item).getAttribute(SSAMODEL.OBSERVATION.BEGINDATE);
            Date end = (Date) ((ResultBeanItem) item).getAttribute(SSAMODEL.OBSERVATION.ENDDATE);
            if (begin != null && end != null) {
                first = Math.min(first, begin.getTime());
                last = Math.max(last, end.getTime());
            }
        }

        availabilityPanel.removeAll();
        // Column 2 holds the instrument, 4 the From date, 6 the To date and 8 the growing bar
        // column. Row 2 is the header, and each item appends a content row and a 2dlu gap, so item
        // i sits at row 4 + 2i (item 0 at row 4, item 1 at row 6).
        FormLayout layout = new FormLayout(
                "5dlu, right:pref, 6dlu, pref, 4dlu, pref, 6dlu, 80dlu:grow, 5dlu", "4dlu, pref, 4dlu");
        availabilityPanel.setLayout(layout);
        availabilityPanel.add(ComponentFactory.createBoldLabelL("Instrument"), cc.xy(2, 2));
        availabilityPanel.add(ComponentFactory.createBoldLabelL("From"), cc.xy(4, 2));
        availabilityPanel.add(ComponentFactory.createBoldLabelL("To"), cc.xy(6, 2));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // Row numbering must match the rows appended in the loop: every pass adds two rows and
        // advances row by two.
        int row = 4;
        for (int i = 0; i < items.size(); i++, row += 2) {
            ResultBeanItem item = (ResultBeanItem) items.get(i);
            Date begin = (Date) item.getAttribute(SSAMODEL.OBSERVATION.BEGINDATE);
            Date end = (Date) item.getAttribute(SSAMODEL.OBSERVATION.ENDDATE);
            layout.appendRow(RowSpec.decode("pref"));
            layout.appendRow(RowSpec.decode("2dlu"));
            availabilityPanel.add(ComponentFactory.createLabel(String.valueOf(item
                    .getAttribute(SSAMODEL.INSTRUMENT.NAME))), cc.xy(2, row));
            // A missing date is shown as N/A and the row gets no bar.
            availabilityPanel.add(ComponentFactory.createLabel(begin == null ? "N/A" : format
                    .format(begin)), cc.xy(4, row));
            availabilityPanel.add(ComponentFactory.createLabel(end == null ? "N/A" : format
                    .format(end)), cc.xy(6, row));
            // The last > first check prevents division by zero when every span collapses to one
            // instant. With an axis from day 0 to day 100, an item spanning days 25 to 50 gives
            // from 0.25 and to 0.5. Each bar's colour is chosen from its row index i.
            if (begin != null && end != null && last > first) {
                availabilityPanel.add(new SpanBar((begin.getTime() - first)
                        / (double) (last - first), (end.getTime() - first)
                        / (double) (last - first), ViewUtils.getRevertColorBackgroundItemPanel(i)),
                        cc.xy(8, row, "fill, fill"));
            }
        }
        // After removeAll and the new adds, revalidate recomputes the layout and repaint clears
        // the old rows from the screen.
        availabilityPanel.revalidate();
        availabilityPanel.repaint();
    }

    /** A horizontal bar over the fraction [from, to] of its width. */
    private static class SpanBar extends JComponent {

        private static final long serialVersionUID = 1L;

        private final double from;

        private final double to;

        private final Color colour;

        SpanBar(double from, double to, Color colour) {
            this.from = from;
            this.to = to;
            this.colour = colour;
            // The 120 by 10 pixel preferred size sets the row height; the fill, fill constraint
            // stretches the bar across column 8.
            setPreferredSize(new Dimension(120, 10));
        }

        protected void paintComponent(Graphics g) {
            // Both the offset and the length are scaled by the current width, so the bar follows
            // resizing. For example, width 200, from 0.25 and to 0.255 give x 50 and a raw width
            // of 1, which is raised to 2 so very short spans stay visible.
            int x = (int) (from * getWidth());
            int width = Math.max(2, (int) ((to - from) * getWidth()));
            g.setColor(colour.darker());
            // The bar is inset by one pixel at the top and bottom.
            g.fillRect(x, 1, width, getHeight() - 2);
        }
    }
}

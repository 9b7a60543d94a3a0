/*
 * Builds the Gallery tab as a vertically scrollable panel holding three rows, each a sub-panel of
 * three GalleryVideoItem tiles. Every tile is built from two images looked up through
 * SsaUtils.getPathImage, a title, a caption, a period label, a link, an animator model prepared by
 * SsaUtils and a numeric value, and it receives this view as a constructor argument.
 * doRunInAnimator is the view's outlet for such a model: it hands the model to the UISoho main
 * object. initViewComponent is the entry point, and createPanel and the three row builders are
 * reached only through it.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class GalleryView extends AbstractView {

    private static final long serialVersionUID = -2218813935505695580L;

    /**
     * One constraints object is reused for every add. cc.xy resets its column and row and returns
     * the same instance, and FormLayout stores its own copy when a component is added, so one
     * instance can serve every placement. Being static, it is shared by all GalleryView instances.
     */
    private static CellConstraints cc = new CellConstraints();

    /**
     * Registers the view with the UISoho main object under the name Gallery.
     */
    public GalleryView(UISoho mainObject) {
        super(mainObject, "Gallery");
    }

    @Override
    public Component initViewComponent() {
        // The content is built first and then wrapped in a scroll pane. The cast to JPanel relies
        // on createPanel returning a JPanel, which it always does.
        Component galleryPanel = createPanel();

        final JScrollPane scrollPanel = ViewUtils.getScrollablePanel((JPanel) galleryPanel);

        // Resets the scroll position to the top only after the events already queued have run,
        // such as the first layout of the new content, so the view opens at its start.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scrollPanel.getVerticalScrollBar().setValue(0);
            }
        });

        return scrollPanel;
    }

    private Component createPanel() {
        // There are three columns: 10dlu margins around one growing content column, column 2.
        // There are seven rows: 10dlu margins at top and bottom, 4dlu gaps at rows 3 and 5, and
        // rows 2, 4 and 6 for the three tile rows.
        JPanel mainPanel = new JPanel(new FormLayout("10dlu, pref:grow, 10dlu", "10dlu, pref, 4dlu, pref, 4dlu, pref, 10dlu"));

        mainPanel.setRequestFocusEnabled(false);
        // One try block covers all three rows. If a builder throws, the rows after it are skipped,
        // the error is logged, and the panel is still returned with only the rows added so far.
        // For example, a failure in createSecondPanel leaves only the first row.
        try {
            mainPanel.add(createCometsPanel(), cc.xy(2, 2));
            mainPanel.add(createSecondPanel(), cc.xy(2, 4));
            mainPanel.add(createThirdPanel(), cc.xy(2, 6));
        }
        catch (Exception e) {
            SsaUtils.getLogger().error("Exception creating Gallery View Panels", e);
        }
        return mainPanel;
    }

    private Component createCometsPanel() throws Exception {
        JPanel panel = new JPanel();
        // Seven columns alternate growing 4dlu gaps (columns 1, 3, 5 and 7) with preferred-width
        // tile columns (2, 4 and 6), so spare width is split evenly around and between the three
        // tiles. The single content row is row 2, with 4dlu padding above and below.
        FormLayout layout = new FormLayout("4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow", "4dlu, pref, 4dlu");
        panel.setLayout(layout);

        // Each tile's animator model is filled by populateAnimatorModel from a start and an end
        // date in day/month/year form, two numeric strings and a list of names. Each caption
        // carries an explicit newline.
        GalleryVideoItem isonItem = new GalleryVideoItem(SsaUtils.getPathImage("ison-2.jpg"), SsaUtils.getPathImage("ison-3.jpg"), "Comet Ison",
                "Comet Ison dangerous journey\nclose to the Sun", "November 2013",
                "http://ssa.esac.esa.int/ftp_public/gallery-ison", this,
                SsaUtils.populateAnimatorModel("26/11/2013", "01/12/2013", "512", "50",
                        Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 7729244.0);

        GalleryVideoItem sundiversItem = new GalleryVideoItem(SsaUtils.getPathImage("sundivers-2.jpg"), SsaUtils.getPathImage("sundivers-3.jpg"),
                "Sundivers", "Two comets plunging into\nthe Sun's atmosphere", "June 1998",
                "http://ssa.esac.esa.int/ftp_public/gallery-sundivers", this, SsaUtils.populateAnimatorModel("01/06/1998",
                        "03/06/1998", "512", "50", Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 669310.0);

        GalleryVideoItem lovejoyItem = new GalleryVideoItem(SsaUtils.getPathImage("lovejoy-2.jpg"), SsaUtils.getPathImage("lovejoy-3.jpg"),
                "Comet Lovejoy", "Comet Lovejoy dives through\nthe sun's atmosphere", "December 2011",
                "http://ssa.esac.esa.int/ftp_public/gallery-lovejoy", this, SsaUtils.populateAnimatorModel("14/12/2011",
                        "17/12/2011", "512", "100", Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 8159034.0);

        // Tiles go left to right into columns 2, 4 and 6 of row 2.
        panel.add(isonItem, cc.xy(2, 2));
        panel.add(sundiversItem, cc.xy(4, 2));
        panel.add(lovejoyItem, cc.xy(6, 2));

        return panel;
    }

    private Component createSecondPanel() throws Exception {
        JPanel panel = new JPanel();
        // Same grid as the first row: tiles at columns 2, 4 and 6 of row 2, with evenly growing
        // gaps.
        FormLayout layout = new FormLayout("4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow", "4dlu, pref, 4dlu");

        panel.setLayout(layout);

        GalleryVideoItem xflareItem = new GalleryVideoItem(SsaUtils.getPathImage("xflare-2.jpg"), SsaUtils.getPathImage("xflare-3.jpg"), "X-Flare",
                "X-Flare followed by a Coronal\nMass Ejection (CME)", "July 2000",
                "http://ssa.esac.esa.int/ftp_public/gallery-xflare", this, SsaUtils.populateAnimatorModel("14/07/2000",
                        "15/07/2000", "512", "50", Arrays.asList(new String[] { "EIT 171", "EIT 195", "EIT 284", "EIT 304",
                                "LASCO C2", "LASCO C3" })), 10609226.0);

        GalleryVideoItem twocmesItem = new GalleryVideoItem(SsaUtils.getPathImage("twocmes-2.jpg"), SsaUtils.getPathImage("twocmes-3.jpg"),
                "Two CMEs", "Two unusual Coronal Mass\nEjections (CMEs)", "October 2002",
                "http://ssa.esac.esa.int/ftp_public/gallery-twocmes", this, SsaUtils.populateAnimatorModel("24/10/2002",
                        "26/10/2002", "512", "50", Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 849708.0);

        // Unlike the other tiles, this one uses populateAnimatorModelFullDateFormat. Its start and
        // end strings put a time of day (hours:minutes:seconds) before the day/month/year date, so
        // the range is not limited to whole days.
        GalleryVideoItem venustransitItem = new GalleryVideoItem(SsaUtils.getPathImage("venustransit-2.jpg"),
                SsaUtils.getPathImage("venustransit-3.jpg"), "Venus Transit", "Transit of Venus from Proba2\nfield of view", "June 2012",
                "http://ssa.esac.esa.int/ftp_public/gallery-venustransit", this, SsaUtils.populateAnimatorModelFullDateFormat(
                        "17:00:00 05/06/2012", "12:00:00 06/06/2012", "512", "100",
                        Arrays.asList(new String[] { "Proba2/SWAP 174" })), 2212395.0);

        panel.add(xflareItem, cc.xy(2, 2));
        panel.add(twocmesItem, cc.xy(4, 2));
        panel.add(venustransitItem, cc.xy(6, 2));

        return panel;
    }

    private Component createThirdPanel() throws Exception {
        JPanel panel = new JPanel();
        // Same seven-column, three-row grid as the other two rows.
        FormLayout layout = new FormLayout("4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow, pref, 4dlu:grow", "4dlu, pref, 4dlu");

        panel.setLayout(layout);

        GalleryVideoItem machholz1Item = new GalleryVideoItem(SsaUtils.getPathImage("machholz1-2.jpg"), SsaUtils.getPathImage("machholz1-3.jpg"),
                "Comet Machholz1", "Comet Machholz 1, Venus and\na Coronal Mass Ejection (CME)", "January 2002",
                "http://ssa.esac.esa.int/ftp_public/gallery-machholz1", this, SsaUtils.populateAnimatorModel("07/01/2002",
                        "10/01/2002", "512", "50", Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 815716.0);

        GalleryVideoItem neatItem = new GalleryVideoItem(SsaUtils.getPathImage("neat-2.jpg"), SsaUtils.getPathImage("neat-3.jpg"), "Comet Neat",
                "Comet Neat accompanied by\nCoronal Mass Ejections (CMEs)", "February 2003",
                "http://ssa.esac.esa.int/ftp_public/gallery-neat", this, SsaUtils.populateAnimatorModel("16/02/2003", "20/02/2003",
                        "512", "50", Arrays.asList(new String[] { "LASCO C2", "LASCO C3" })), 1330485.0);

        GalleryVideoItem sunspotsItem = new GalleryVideoItem(SsaUtils.getPathImage("sunspots-2.jpg"), SsaUtils.getPathImage("sunspots-3.jpg"),
                "Sunspots", "Sunspot evolution and\nsolar rotation", "March/April 2006",
                "http://ssa.esac.esa.int/ftp_public/gallery-sunspots", this, SsaUtils.populateAnimatorModel("27/03/2006",
                        "10/04/2006", "512", "50", Arrays.asList(new String[] { "MDI Continuum", "MDI Magnetogram 96m" })),
                7240449.0);

        panel.add(machholz1Item, cc.xy(2, 2));
        panel.add(neatItem, cc.xy(4, 2));
        panel.add(sunspotsItem, cc.xy(6, 2));

        return panel;
    }

    /**
     * Receives an animator model with the triggering event, which is not used, and forwards only
     * the model to populateAndSearchAndShowTimeAnimator. The main object must be a UISoho, or the
     * cast fails.
     */
    public void doRunInAnimator(ActionEvent e, MagicAnimatorModel animatorModel) {
        ((UISoho) getMainObject()).populateAndSearchAndShowTimeAnimator(animatorModel);
    }
}

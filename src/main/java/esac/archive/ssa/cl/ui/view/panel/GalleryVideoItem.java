/*
 * Lays out one gallery entry as a single centred column: thumbnail, bold title, italic date,
 * HTML-wrapped description and a row of two buttons. The thumbnail switches between its two icons
 * as the mouse enters and leaves it. Play is wired through ComponentFactory to the gallery's
 * doRunInAnimator, with the animator model as its argument. Download opens the movie URL in the
 * browser using the gallery's main object, then logs the byte count on a separate thread. Both
 * image paths are loaded as class-path resources.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One gallery entry: a thumbnail (with a second image under the mouse), title, date and
 * description, a Play button that runs the preset in the Time Animator and a Download button that
 * opens the published movie and logs the retrieval.
 */
public class GalleryVideoItem extends JPanel {

    private static final long serialVersionUID = 8342094471102915530L;

    private static final CellConstraints cc = new CellConstraints();

    public GalleryVideoItem(String imagePath, String image2Path, String title,
            String description, String date, final String url, final GalleryView gallery,
            MagicAnimatorModel model, final double sizeBytes) {

        // The odd rows after the first are filled: 2 thumbnail, 4 title, 6 date, 8 description and
        // 10 buttons, with the spacing rows in between.
        super(new FormLayout("4dlu, center:pref, 4dlu",
                "4dlu, pref, 4dlu, pref, 2dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu"));
        setBorder(ViewUtils.createDefaultBorder());

        // Paths are resolved with Class.getResource, so a path that does not start with a slash is
        // relative to this class's package.
        final ImageIcon image = new ImageIcon(GalleryVideoItem.class.getResource(imagePath));
        final ImageIcon overImage = new ImageIcon(GalleryVideoItem.class.getResource(image2Path));
        // The label and both icons are final because the mouse listener refers to them.
        final JLabel thumbnail = new JLabel(image);
        thumbnail.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                thumbnail.setIcon(overImage);
            }

            public void mouseExited(MouseEvent e) {
                thumbnail.setIcon(image);
            }
        });

        JButton play = ComponentFactory.createIconButton(SsaUtils.getPathImage(Constants.ICON_PLAY),
                Constants.PLAY_ANIMATOR_BUTTON_TOOLTIP, gallery, "doRunInAnimator", new Object[] { model });

        // The tooltip shows the movie size, formatted from the same byte count that is later
        // logged.
        JButton download = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_DOWNLOAD), "Download this movie ("
                        + SsaUtils.formatTotalFileSize(Double.valueOf(sizeBytes)) + ")");
        download.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The main object is looked up at click time to get the parent frame and the
                // current user.
                final UISoho main = (UISoho) gallery.getMainObject();
                SsaViewUtils.showInBrowser(url, main.getAssociatedFrame());
                // The retrieval log is a remote call, so it is not made on the event thread.
                new Thread() {
                    public void run() {
                        ActionHandler.doInsertDataRetrievalLog(main.getCurrentUser(), sizeBytes);
                    }
                }.start();
            }
        });

        JPanel buttons = new JPanel(new FormLayout("pref, 4dlu, pref", "pref"));
        buttons.setOpaque(false);
        buttons.add(play, cc.xy(1, 1));
        buttons.add(download, cc.xy(3, 1));

        add(thumbnail, cc.xy(2, 2));
        add(ComponentFactory.createBoldLabelL(title), cc.xy(2, 4));
        add(ComponentFactory.createItalicLabel(date), cc.xy(2, 6));
        // Newlines become br tags so multi-line descriptions keep their breaks inside the centred
        // HTML label.
        add(ComponentFactory.createLabel("<html><center>" + description.replace("\n", "<br>")
                + "</center></html>"), cc.xy(2, 8));
        add(buttons, cc.xy(2, 10));
    }
}

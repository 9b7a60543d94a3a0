// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

/**
 * A dockable view of the application. The constructor builds the content with
 * initViewComponent() and then calls initComponentAnnotations().
 */
public abstract class AbstractView extends View {

    private static final long serialVersionUID = 1L;

    private AbstractUIArchive mainObject;

    public AbstractView(AbstractUIArchive mainObject, String title) {
        this(mainObject, title, true);
    }

    /**
     * For subclasses that must store state before building: they call build() themselves.
     */
    protected AbstractView(AbstractUIArchive mainObject, String title, boolean build) {
        super(title, null, new JPanel());
        this.mainObject = mainObject;
        if (build) {
            build();
        }
    }

    protected final void build() {
        setComponent(initViewComponent());
        initComponentAnnotations();
    }

    public abstract Component initViewComponent();

    /**
     * Hook run after initViewComponent(), e.g. to tie validation message keys to fields.
     */
    public void initComponentAnnotations() {
    }

    public AbstractUIArchive getMainObject() {
        return mainObject;
    }

    public JFrame getParentFrame() {
        return mainObject == null ? null : mainObject.getAssociatedFrame();
    }

    /**
     * Loads the image at the URL off the event thread, scaled to fit the size, into the label;
     * the label tells when it cannot be read.
     */
    protected static void loadImage(final JLabel label, final String url, final Dimension size) {
        label.setIcon(null);
        label.setText("Loading...");
        new Thread("image " + url) {
            public void run() {
                Image image = null;
                try {
                    image = ImageIO.read(new URL(url));
                } catch (Exception e) {
                    image = null;
                }
                final Image shown = image == null ? null : scale(image, size);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        label.setText(shown == null ? "Image not available" : null);
                        label.setIcon(shown == null ? null : new ImageIcon(shown));
                    }
                });
            }
        }.start();
    }

    /**
     * @return the image scaled to fit the size, keeping its aspect ratio
     */
    protected static Image scale(Image image, Dimension size) {
        double ratio = Math.min(size.getWidth() / image.getWidth(null),
                size.getHeight() / image.getHeight(null));
        return image.getScaledInstance(Math.max(1, (int) (image.getWidth(null) * ratio)),
                Math.max(1, (int) (image.getHeight(null) * ratio)), Image.SCALE_SMOOTH);
    }
}

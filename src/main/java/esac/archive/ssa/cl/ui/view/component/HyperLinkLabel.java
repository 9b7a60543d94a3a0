package esac.archive.ssa.cl.ui.view.component;

import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A label that looks like a web link (blue, underlined, hand cursor) and opens its URL in the
 * browser when clicked.
 */
public class HyperLinkLabel extends JLabel {

    private static final long serialVersionUID = 3342617043467126387L;

    private String url;

    public HyperLinkLabel(String text) {
        super("<html><u><font color=\"#0000ee\">" + text + "</font></u></html>");
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (url != null) {
                    SsaViewUtils.showInBrowser(url, HyperLinkLabel.this);
                }
            }
        });
    }

    public void setURL(String url) {
        this.url = url;
    }
}

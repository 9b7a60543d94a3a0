// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows one postcard at the big size, with Previous and Next over the postcards of its item, and
 * saves postcards to files.
 */
public class PostCardView extends AbstractView {

    private static final long serialVersionUID = 1L;

    private Dimension postcardSize;

    private JLabel imageLabel;

    private JButton previousButton;

    private JButton nextButton;

    @SuppressWarnings("rawtypes")
    private List postCards;

    private int index;

    public PostCardView(AbstractUIArchive mainObject, Dimension bigPostcardSize) {
        super(mainObject, "Postcard");
        this.postcardSize = bigPostcardSize;
        imageLabel.setPreferredSize(bigPostcardSize);
    }

    public Component initViewComponent() {
        imageLabel = new JLabel("", JLabel.CENTER);
        imageLabel.setName("postcardImage");
        previousButton = new JButton("Previous");
        nextButton = new JButton("Next");
        ActionListener move = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showAt(index + (e.getSource() == nextButton ? 1 : -1));
            }
        };
        previousButton.addActionListener(move);
        nextButton.addActionListener(move);
        JPanel buttons = new JPanel();
        buttons.add(previousButton);
        buttons.add(nextButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(imageLabel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Shows the postcard; postCards (URL strings) are the ones Previous and Next step through.
     */
    @SuppressWarnings("rawtypes")
    public void updatePanel(String postCardUrl, List postCards, String itemId) {
        this.postCards = postCards;
        getViewProperties().setTitle("Postcard for Item " + itemId);
        int position = postCards == null ? -1 : postCards.indexOf(postCardUrl);
        if (position < 0) {
            this.postCards = null;
            index = 0;
            showUrl(postCardUrl);
        } else {
            showAt(position);
        }
    }

    /**
     * Asks for a file and copies the postcard at the URL into it.
     */
    public void savePostcard(String postCardUrl) {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(postCardUrl.substring(postCardUrl.lastIndexOf('/') + 1)));
        if (chooser.showSaveDialog(getParentFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            InputStream in = new URL(postCardUrl).openStream();
            try {
                OutputStream out = new FileOutputStream(chooser.getSelectedFile());
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ViewUtils.showErrorMessage("The image could not be saved: " + e.getMessage(),
                    "Save Image", getParentFrame());
        }
    }

    private void showAt(int position) {
        index = position;
        showUrl((String) postCards.get(position));
    }

    private void showUrl(String url) {
        int count = postCards == null ? 1 : postCards.size();
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < count - 1);
        imageLabel.setToolTipText(url);
        loadImage(imageLabel, url, postcardSize);
    }
}

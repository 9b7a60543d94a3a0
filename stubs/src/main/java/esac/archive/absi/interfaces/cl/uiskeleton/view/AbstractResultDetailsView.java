// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.infonode.docking.View;

/**
 * The details of one result item: its metadata panel, its postcards as thumbnails (click to open,
 * popup trigger for the menu) and a Detach button that moves a clone to a floating window.
 * Observers are told each time a new item is shown.
 */
public abstract class AbstractResultDetailsView extends AbstractView implements Observable {

    private static final long serialVersionUID = 1L;

    private final List<Observer> observers = new ArrayList<Observer>();

    private Dimension postcardSize;

    private ResultBeanItem itemToShow;

    @SuppressWarnings("rawtypes")
    private List postcards;

    public AbstractResultDetailsView(AbstractUIArchive mainObject, Dimension postcardSize) {
        super(mainObject, "Details");
        this.postcardSize = postcardSize;
        attach(mainObject);
    }

    public Component initViewComponent() {
        return new JLabel("No item selected", JLabel.CENTER);
    }

    /**
     * Shows the item and its postcards (URL strings, possibly none) and notifies the observers.
     */
    @SuppressWarnings("rawtypes")
    public void updatePanel(ResultBeanItem item, List postcards) throws ActionException,
            BuildingException {
        this.itemToShow = item;
        this.postcards = postcards;
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createMetadataDetailsPanel(), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        JPanel thumbnails = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (this.postcards != null) {
            for (Object postcard : this.postcards) {
                thumbnails.add(createThumbnail((String) postcard));
            }
        }
        south.add(thumbnails, BorderLayout.CENTER);
        JButton detach = new JButton("Detach");
        detach.setName("detachDetails");
        detach.setToolTipText("Open these details in their own window");
        detach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doDetach();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(detach);
        south.add(buttons, BorderLayout.SOUTH);
        panel.add(south, BorderLayout.SOUTH);
        setComponent(ViewUtils.getScrollablePanel(panel));
        doNotify();
    }

    public ResultBeanItem getItemToShow() {
        return itemToShow;
    }

    @SuppressWarnings("rawtypes")
    public List getPostcards() {
        return postcards;
    }

    public abstract JPanel createMetadataDetailsPanel() throws BuildingException;

    public abstract String getItemId();

    public abstract void doShowWindowPostCard(String postCard);

    public abstract void doShowPopuMenuPostCard(MouseEvent e, String postCard);

    public abstract View createClone() throws ActionException, BuildingException;

    /**
     * Hook run after a clone has been opened in its own window.
     */
    public void doPostDetaching() {
    }

    public void attach(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void doNotify() {
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.update(this);
        }
    }

    private void doDetach() {
        try {
            View clone = createClone();
            close();
            doPostDetaching();
            getMainObject().createArchiveFloatingWindow(null, clone);
        } catch (Exception e) {
            ViewUtils.showErrorMessage("The details could not be detached: " + e.getMessage(),
                    "Detach Details", getParentFrame());
        }
    }

    private Component createThumbnail(final String postcard) {
        final JLabel label = new JLabel();
        label.setName("postcard " + postcard);
        label.setToolTipText("Click to enlarge; right click for more");
        label.setPreferredSize(postcardSize);
        loadImage(label, postcard, postcardSize);
        label.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (!e.isPopupTrigger() && e.getButton() == MouseEvent.BUTTON1) {
                    doShowWindowPostCard(postcard);
                }
            }

            private void popup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    doShowPopuMenuPostCard(e, postcard);
                }
            }
        });
        return label;
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The bar at the bottom of the frame: the current validation error on the left, the user on the
 * right.
 */
public class StatusBar extends AbstractObservableComponent {

    private static final long serialVersionUID = 1L;

    private final JLabel errorLabel = new JLabel();

    private final JLabel userLabel = new JLabel();

    public StatusBar(UserTO user) {
        setLayout(new BorderLayout(10, 0));
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        errorLabel.setName("statusBarError");
        errorLabel.setForeground(Color.RED);
        userLabel.setName("statusBarUser");
        add(errorLabel, BorderLayout.CENTER);
        add(userLabel, BorderLayout.EAST);
        showUser(user);
        rePaint();
    }

    /**
     * Shows the message; an empty or null one clears it.
     */
    public void updateErrorMsg(String msg) {
        errorLabel.setText(msg == null ? "" : msg);
    }

    /**
     * Shows the logged user, or guest for null, and notifies the observers.
     */
    public void updateStatusBar(UserTO user) {
        showUser(user);
        doNotify();
    }

    /**
     * Applies the current archive colours again.
     */
    public void rePaint() {
        setBackground(UIConfig.INSTANCE.getColorsArchive().getPale());
        userLabel.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
        repaint();
    }

    private void showUser(UserTO user) {
        userLabel.setText("User: " + (user == null ? "guest" : user.getUserName()));
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The user details form. Without a user it registers a new one; with the logged user it updates
 * that user's details (the user name then stays fixed).
 */
public abstract class AbstractUserDetailsView extends AbstractView {

    private static final long serialVersionUID = 1L;

    private static final String[] LABELS = { "User name", "Password", "Email", "Name", "Surname",
            "Institute", "Address 1", "Address 2", "Town", "State", "Country", "Zip code",
            "Phone number", "Fax" };

    private JTextField[] fields;

    private JButton executeButton;

    private JButton cancelButton;

    private UserTO currentUser;

    public AbstractUserDetailsView(AbstractUIArchive mainObject, UserTO user) {
        super(mainObject, "User Details");
        updateUser(user);
    }

    public Component initViewComponent() {
        DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 4dlu, 160dlu"));
        builder.setDefaultDialogBorder();
        fields = new JTextField[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            fields[i] = i == 1 ? new JPasswordField() : new JTextField();
            fields[i].setName("userDetails." + LABELS[i]);
            builder.append(LABELS[i], fields[i]);
        }
        executeButton = new JButton("Register");
        executeButton.setName("userDetailsExecute");
        executeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doExecute();
            }
        });
        cancelButton = new JButton("Cancel");
        cancelButton.setName("userDetailsCancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(cancelButton);
        buttons.add(executeButton);
        builder.append(buttons, 3);
        return builder.getPanel();
    }

    public abstract void doExecute();

    public abstract void doCancel();

    public JButton getExecuteButton() {
        return executeButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * @return true when no user is shown, so the form registers a new user
     */
    public boolean isRegister() {
        return currentUser == null;
    }

    /**
     * @return a new UserTO filled from the form
     */
    public Object getPopulatedObject() {
        UserTO user = new UserTO(text(0), text(1));
        user.setEmail(text(2));
        user.setName(text(3));
        user.setSurname(text(4));
        user.setInstitute(text(5));
        user.setAddress1(text(6));
        user.setAddress2(text(7));
        user.setTown(text(8));
        user.setState(text(9));
        user.setCountry(text(10));
        user.setZipCode(text(11));
        user.setPhoneNumber(text(12));
        user.setFax(text(13));
        return user;
    }

    public UserTO getCurrentUser() {
        return currentUser;
    }

    /**
     * @return the logged-in user whose details are updated
     */
    public UserTO getAuthenticatedCurrentUser() {
        return currentUser;
    }

    /**
     * Shows the user in the form; null empties it for a registration.
     */
    public void updateUser(UserTO user) {
        currentUser = user;
        String[] values = user == null ? new String[LABELS.length] : new String[] {
                user.getUserName(), user.getPassword(), user.getEmail(), user.getName(),
                user.getSurname(), user.getInstitute(), user.getAddress1(), user.getAddress2(),
                user.getTown(), user.getState(), user.getCountry(), user.getZipCode(),
                user.getPhoneNumber(), user.getFax() };
        for (int i = 0; i < LABELS.length; i++) {
            fields[i].setText(values[i]);
        }
        fields[0].setEditable(user == null);
        executeButton.setText(user == null ? "Register" : "Update");
    }

    private String text(int index) {
        String text = fields[index].getText().trim();
        return text.length() == 0 ? null : text;
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The login form: user name and password, a sign-in button (also Enter) and a sign-up button.
 */
public abstract class AbstractLoginView extends AbstractView {

    private static final long serialVersionUID = 1L;

    protected JButton signInButton;

    protected JButton signUpButton;

    private JTextField userNameField;

    private JPasswordField passwordField;

    private UserTO loggedUser;

    private AuthenticatedComponent callerComponent;

    public AbstractLoginView(AbstractUIArchive mainObject) {
        super(mainObject, "Login");
    }

    public Component initViewComponent() {
        userNameField = new JTextField(15);
        userNameField.setName("loginUserName");
        passwordField = new JPasswordField(15);
        passwordField.setName("loginPassword");
        signInButton = new JButton("Sign in");
        signInButton.setName("signInButton");
        signUpButton = new JButton("Sign up");
        signUpButton.setName("signUpButton");
        ActionListener signIn = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doLoginUser();
            }
        };
        signInButton.addActionListener(signIn);
        passwordField.addActionListener(signIn);
        signUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRegisterUser();
            }
        });
        PanelBuilder builder = new PanelBuilder(new FormLayout("right:pref, 4dlu, pref, 4dlu, pref",
                "pref, 4dlu, pref, 8dlu, pref"));
        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        builder.addLabel("User name", cc.xy(1, 1));
        builder.add(userNameField, cc.xyw(3, 1, 3));
        builder.addLabel("Password", cc.xy(1, 3));
        builder.add(passwordField, cc.xyw(3, 3, 3));
        builder.add(signUpButton, cc.xy(3, 5, "right, center"));
        builder.add(signInButton, cc.xy(5, 5));
        return builder.getPanel();
    }

    public abstract void doLoginUser();

    public abstract void doRegisterUser();

    public AbstractUIArchive getCastedMainObject() {
        return getMainObject();
    }

    /**
     * @return a UserTO with the user name and password typed
     */
    public Object getPopulatedObject() {
        return new UserTO(userNameField.getText().trim(), new String(passwordField.getPassword()));
    }

    public UserTO getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(UserTO loggedUser) {
        this.loggedUser = loggedUser;
    }

    public AuthenticatedComponent getCallerComponent() {
        return callerComponent;
    }

    public void setCallerComponent(AuthenticatedComponent callerComponent) {
        this.callerComponent = callerComponent;
    }

    /**
     * Clears the form and the logged user.
     */
    public void reset() {
        userNameField.setText("");
        passwordField.setText("");
        loggedUser = null;
    }
}

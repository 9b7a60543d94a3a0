/*
 * Drives the running desktop client through its menus, dialogs and buttons. It checks signing in
 * and out, registration, editing user details, and adding, removing and checking out basket items.
 * One program instance, started before the first test, is shared by every test, so the logged-in
 * user and the basket carry over between tests. Tests that depend on them reset them first through
 * logout or login. Private helpers stand for the user's steps: they locate components by text,
 * name or tooltip, change them within onEdt, click them, and read the resulting message through
 * answer.
 */
package esac.archive.ssa.cl.ui;

import static esac.archive.ssa.cl.ui.Gui.app;
import static esac.archive.ssa.cl.ui.Gui.answer;
import static esac.archive.ssa.cl.ui.Gui.button;
import static esac.archive.ssa.cl.ui.Gui.click;
import static esac.archive.ssa.cl.ui.Gui.find;
import static esac.archive.ssa.cl.ui.Gui.findAll;
import static esac.archive.ssa.cl.ui.Gui.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.ssa.cl.ui.view.panel.ResultsView.TabularStudiesResultsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingCampaignsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingObservationsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingOverviewObservationsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingStudiesView;
import esac.archive.ssa.cl.ui.view.panel.TabularCampaignsResultsView;
import esac.archive.ssa.cl.ui.view.panel.TabularObservationsResultsView;
import esac.archive.ssa.cl.ui.view.panel.TabularResultsView;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login, logout, registration, user details and the shopping basket, worked from the running program's screen.
 */
public class AccountJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Called once before any test, so the program is up before the first click.
        app();
    }

    @Test
    public void loginFromTheActionsMenu() throws Exception {
        // Begins signed out so that the Login item is enabled.
        logout();
        menu("Actions", "Login");
        // A failed attempt keeps the user as guest and leaves the login window open, so the next
        // signIn finds its fields again.
        assertTrue(signIn("testuser", "wrong").startsWith("The password is not valid."));
        assertTrue(signIn("nobody", "x").startsWith("The user is not known."));
        assertEquals("User: guest", statusUser());
        assertEquals("Welcome to SSA!", signIn("testuser", "PASSWORD_PLACEHOLDER"));
        assertEquals("User: testuser", statusUser());
        // After a successful sign-in the login window's user-name field is gone.
        assertTrue(findAll(JTextField.class, f -> "loginUserName".equals(f.getName())).isEmpty());
        assertFalse(menuItem("Actions", "Login").isEnabled());
        assertTrue(menuItem("Actions", "Logout").isEnabled());
    }

    @Test
    public void logoutEmptiesTheBasket() throws Exception {
        // Logs in first so the basket belongs to a signed-in user; logging out must then empty it.
        login();
        addObservations(1);
        menu("Actions", "Logout");
        assertEquals("Please, confirm you want to logout", answer("Yes"));
        assertEquals("User: guest", statusUser());
        assertTrue(menuItem("Actions", "Login").isEnabled());
        menu("Windows", "Shopping Basket");
        // With nothing in the basket, opening it shows a message instead of a view.
        assertEquals("Shopping Basket is empty!", answer("OK"));
    }

    @Test
    public void registerFromTheMenuAndFromSignUp() throws Exception {
        logout();
        menu("Actions", "Register/Edit User Details");
        fill("User name", "testuser");
        fill("Password", "secret");
        click(button("Register"));
        // Registering a name that already exists is refused and leaves the user as guest.
        assertTrue(answer("OK").startsWith("A user with that name already exists."));
        assertEquals("User: guest", statusUser());

        menu("Actions", "Login");
        click(button("Sign up"));
        assertEquals("Please, confirm you want to register in SSA", answer("Yes"));
        TitledTab tab = find(TitledTab.class, t -> "User Details".equals(t.getText()));
        // Sign up opens a tabbed window, and the User Details tab is selected before its fields
        // are filled.
        onEdt(() -> {
            tab.setSelected(true);
            return null;
        });
        fill("User name", "newcomer");
        fill("Password", "secret");
        fill("Email", "newcomer@example.org");
        click(button("Register"));
        assertTrue(answer("OK").startsWith("Congratulations! You have been successfully registered"));
        assertEquals("User: newcomer", statusUser());
        // Signs the new user out so that later tests start from a known state.
        logout();
    }

    @Test
    public void editTheLoggedInUsersDetails() throws Exception {
        login();
        menu("Actions", "Register/Edit User Details");
        assertEquals("testuser@example.org", field("Email").getText());
        // While a user is signed in, the user name can no longer be changed.
        assertFalse(field("User name").isEditable());
        fill("Town", "Madrid");
        click(button("Update"));
        assertEquals("Your details has been successfully updated", answer("OK"));
        assertEquals("User: testuser", statusUser());
        logout();
        // Signing out and in again shows that the town was stored, not just left in the form.
        login();
        menu("Actions", "Register/Edit User Details");
        assertEquals("Madrid", field("Town").getText());
    }

    @Test
    public void basketViewOverviewRemoveAndClose() throws Exception {
        // Two observations, the first study and the first campaign go into the basket, and the
        // overview then lists the two observations.
        addObservations(2);
        addFirst(search("Studies", TabularStudiesResultsView.class));
        addFirst(search("Campaigns", TabularCampaignsResultsView.class));
        menu("Windows", "Shopping Basket");
        assertEquals(2, rows(find(ShoppingObservationsView.class, v -> true)));
        assertEquals(1, rows(find(ShoppingStudiesView.class, v -> true)));
        assertEquals(1, rows(find(ShoppingCampaignsView.class, v -> true)));
        assertEquals(2, rows(find(ShoppingOverviewObservationsView.class, v -> true)));

        // getAncestorOfClass limits the search to remove buttons inside the observations view, so
        // that a study or campaign is not removed instead.
        click(find(AbstractButton.class, b -> "Remove from Shopping Basket".equals(b.getToolTipText())
                && SwingUtilities.getAncestorOfClass(ShoppingObservationsView.class, b) != null));
        assertTrue(answer("Yes").contains("remove the observation"));
        assertEquals(1, rows(find(ShoppingObservationsView.class, v -> true)));
        assertEquals(1, rows(find(ShoppingOverviewObservationsView.class, v -> true)));

        // Closing the basket window removes its views. The basket itself is reopened next so that
        // it can be emptied.
        click(button("Close"));
        assertEquals("Please, confirm you want to close this view.", answer("Yes"));
        assertTrue(findAll(ShoppingStudiesView.class, v -> true).isEmpty());

        menu("Windows", "Shopping Basket");
        click(button("Remove all"));
        assertEquals("Please, confirm you want to remove all items from the Shopping Cart.", answer("Yes"));
        assertTrue(findAll(ShoppingStudiesView.class, v -> true).isEmpty());
        assertTrue(findAll(ShoppingOverviewObservationsView.class, v -> true).isEmpty());
        menu("Windows", "Shopping Basket Overview");
        // Remove all also clears the overview, which now reports an empty basket.
        assertEquals("Shopping Basket is empty!", answer("OK"));
    }

    @Test
    public void checkoutAsksForLoginAndSendsTheRequest() throws Exception {
        logout();
        // A guest fills the basket, so checking out opens the login window before the request is
        // sent.
        addObservations(1);
        menu("Windows", "Shopping Basket");
        click(button("Check out"));
        assertEquals("Welcome to SSA!", signIn("testuser", "PASSWORD_PLACEHOLDER"));
        String message = answer("OK");
        // The (?s) flag lets .* cross line breaks. The message must give a request ID of SSA-REQ-
        // followed by digits and a period, and must end with the signed-in user's email.
        assertTrue(message, message.matches("(?s)Your Product Request ID is SSA-REQ-\\d+\\..*at testuser@example\\.org"));
        // A completed checkout empties the basket and closes its views.
        assertTrue(findAll(ShoppingObservationsView.class, v -> true).isEmpty());
        menu("Windows", "Shopping Basket");
        assertEquals("Shopping Basket is empty!", answer("OK"));
    }

    // ------------------------------------------------------------------ the user's steps

    private static void menu(final String menu, final String item) throws Exception {
        click(menuItem(menu, item));
        // Gives the program 300 ms to act on the menu click before the next lookup.
        Thread.sleep(300);
    }

    private static JMenuItem menuItem(final String menu, final String item) throws Exception {
        final JMenu m = find(JMenu.class, x -> menu.equals(x.getText()));
        return onEdt(() -> {
            // getMenuComponents can also return separators and other components, hence the
            // instanceof check. The first item whose text matches is returned.
            for (Component c : m.getMenuComponents()) {
                if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
            // Fails the test, naming the item, when the menu has no such entry.
            throw new AssertionError("no menu item " + item);
        });
    }

    /** Types user name and password in the login window, signs in and returns the message shown. */
    private static String signIn(String user, String password) throws Exception {
        set(find(JTextField.class, f -> "loginUserName".equals(f.getName())), user);
        set(find(JTextField.class, f -> "loginPassword".equals(f.getName())), password);
        // The login fields are found by component name, so signIn needs the login window to be
        // open.
        click(button("Sign in"));
        return answer("OK");
    }

    private static void login() throws Exception {
        logout();
        menu("Actions", "Login");
        // Logs out first, since the Login item is disabled while someone is signed in.
        signIn("testuser", "PASSWORD_PLACEHOLDER");
    }

    private static void logout() throws Exception {
        // Does nothing for a guest; otherwise it confirms the logout dialog with Yes.
        if (app().getCurrentUser() != null) {
            menu("Actions", "Logout");
            answer("Yes");
        }
    }

    private static String statusUser() throws Exception {
        JLabel user = find(JLabel.class, l -> "statusBarUser".equals(l.getName()));
        return onEdt(() -> user.getText());
    }

    private static JTextField field(String label) throws Exception {
        // User-detail fields are named by their label with a prefix, so Town is found as
        // userDetails.Town.
        return find(JTextField.class, f -> ("userDetails." + label).equals(f.getName()));
    }

    private static void fill(String label, String text) throws Exception {
        set(field(label), text);
    }

    private static void set(final JTextField field, final String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    /** Searches all items of the kind (Observations, Studies or Campaigns) and returns the results table. */
    private static <T extends TabularResultsView> T search(String kind, Class<T> table) throws Exception {
        menu("Windows", "Search");
        // Picks the kind by the button showing that text and then runs the query. The first view
        // of the given table class that is found is returned.
        click(find(AbstractButton.class, b -> kind.equals(b.getText())));
        click(button("Execute Query"));
        return find(table, v -> true);
    }

    private static void addFirst(TabularResultsView results) throws Exception {
        // isDescendingFrom keeps the click inside the given results view, since several result
        // views can be open at once.
        click(find(AbstractButton.class, b -> "Add this Result to the Shopping Basket".equals(b.getToolTipText())
                && SwingUtilities.isDescendingFrom(b, results)));
        Thread.sleep(300);
    }

    /** Ticks the first n observations of a search and adds the selected ones to the basket. */
    private static void addObservations(int n) throws Exception {
        TabularObservationsResultsView results = search("Observations", TabularObservationsResultsView.class);
        // Row checkboxes are those without a tooltip inside this results view. subList(0, n)
        // throws IndexOutOfBoundsException when fewer than n are found.
        for (JCheckBox box : findAll(JCheckBox.class, b -> b.getToolTipText() == null
                && SwingUtilities.isDescendingFrom(b, results)).subList(0, n)) {
            click(box);
        }
        click(find(AbstractButton.class, b -> "Add selected results to the Shopping Basket".equals(b.getToolTipText())
                && SwingUtilities.isDescendingFrom(b, results)));
        Thread.sleep(300);
    }

    /** The rows of a basket table or overview: its panels after the title row. */
    private static int rows(final Container view) throws Exception {
        // The first component is the title row, so a view with three components has two rows, and
        // one holding only the title has none.
        return onEdt(() -> view.getComponentCount() - 1);
    }
}

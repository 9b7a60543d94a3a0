/*
 * Works observation details, postcards, basket additions, Pack and Send, direct downloads and data
 * availability on one running program. Because the tests run in name order, later tests start from
 * screens left open by earlier ones; for example, c and d use the details and results left by a
 * and b. `showResults` either re-focuses an open results tab or runs a new query at 100 rows a
 * page. `rowButton` finds a row's button through the label texts gathered by `texts`. `saveImage`
 * drives a popup's Save Image... chooser into the home directory and waits for the file.
 */
package esac.archive.ssa.cl.ui;

import static esac.archive.ssa.cl.ui.Gui.*;
import static org.junit.Assert.*;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.view.panel.DataAvailabilityView;
import esac.archive.ssa.cl.ui.view.panel.LoginView;
import esac.archive.ssa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingCampaignsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingObservationsView;
import esac.archive.ssa.cl.ui.view.panel.TabularCampaignsResultsView;
import esac.archive.ssa.cl.ui.view.panel.TabularObservationsResultsView;
import esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;
import net.infonode.tabbedpanel.titledtab.TitledTab;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Observation details, postcards, direct downloads, basket additions from results, Pack and Send and data
 * availability, worked on the running program's screen against the archive server stand-in. The methods run
 * in name order on one program: the first login happens in Pack and Send.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DetailsJobsTest {

    /**
     * The first row of each instrument in the table of all observations, the panel it must show and its
     * number of postcards. CDS comes first: without postcards it used to stop the details view from showing.
     */
    private static final String[][] PANELS = {{"CDS", "Cds", "0"}, {"CELIAS", "Celias", "0"},
        {"COSTEP", "Costep", "0"}, {"EIT", "Eit", "1"}, {"ERNE", "Erne", "0"}, {"GOLF", "Golf", "0"},
        {"LASCO", "Lasco", "1"}, {"Proba2/LYRA", "Lyra", "0"}, {"MDI", "Mdi", "1"}, {"SUMER", "Sumer", "0"},
        {"SWAN", "Swan", "1"}, {"Proba2/SWAP", "Swap", "1"}, {"UVCS", "Uvcs", "0"}, {"VIRGO", "Virgo", "0"}};

    /**
     * For each instrument, the Details button of its first row must open the view named after the
     * panel plus "ObservationView" (for example "Eit" gives `EitObservationView`). The number of
     * postcards must equal the third column. At the end, the frame must be at the configured
     * details width and no error dialog may be open.
     */
    @Test
    public void a_detailsShowTheInstrumentsPanelAndWidenTheFrame() throws Exception {
        UISoho app = app();
        showResults(TabularObservationsResultsView.class, "Observations");
        for (final String[] panel : PANELS) {
            click(rowButton(Constants.DETAILS_BUTTON_TOOLTIP, panel[0]));
            find(AbstractDetailsView.class, v -> v.getClass().getSimpleName().equals(panel[1] + "ObservationView"));
            // The instrument name is the assertion message, so a failure says which instrument's
            // postcard count was wrong.
            assertEquals(panel[0], Integer.parseInt(panel[2]), thumbnails().size());
        }
        assertEquals(UIConfig.INSTANCE.getScreenWidthDetailsSize().width, app.getAssociatedFrame().getWidth());
        assertTrue(findAll(JOptionPane.class, p -> true).isEmpty());
    }

    /**
     * Detach moves the current details into a docking `View` titled with the item id, in a window
     * of its own. The main frame shrinks back to the full screen width, and the detached view is
     * closed again so later tests start without it.
     */
    @Test
    public void b_detachMovesTheDetailsToTheirOwnWindow() throws Exception {
        UISoho app = app();
        String id = app.getResultDetailsView().getItemId();
        click(button("Detach"));
        View detached = find(View.class, v -> ("Detached Details for Item " + id).equals(v.getTitle()));
        assertNotSame(app.getAssociatedFrame(), SwingUtilities.getWindowAncestor(detached));
        assertFalse(onEdt(() -> app.getResultDetailsView().isShowing()));
        assertEquals(UIConfig.INSTANCE.getScreenSize().width, app.getAssociatedFrame().getWidth());
        onEdt(() -> {
            detached.close();
            return null;
        });
    }

    @Test
    public void c_postcardOpensBigAndSavesItsImage() throws Exception {
        // Relies on the results tab left open by the earlier tests.
        click(rowButton(Constants.DETAILS_BUTTON_TOOLTIP, "SWAN"));
        JLabel thumbnail = thumbnails().get(0);
        // Thumbnail labels are named "postcard " followed by the image URL, so removing the prefix
        // yields the URL.
        String url = thumbnail.getName().substring("postcard ".length());
        // A right-button press with `popupTrigger` set to true opens the thumbnail's popup menu.
        later(() -> thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // The chooser must propose the URL's last path segment as the file name. The saved bytes
        // must equal the bytes downloaded from the URL, so the image is written unchanged.
        File saved = saveImage(url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(read(url), Files.readAllBytes(saved.toPath()));
        assertNotNull(ImageIO.read(saved));

        // A left click opens the big postcard window, titled with the item id of the SWAN row.
        later(() -> thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1,
                false, MouseEvent.BUTTON1)));
        PostCardView big = find(PostCardView.class, v -> true);
        assertEquals("Postcard for Item 910002", big.getTitle());
        // The big image label, named "postcardImage", carries its URL as tooltip.
        assertEquals(url, find(JLabel.class, l -> "postcardImage".equals(l.getName())).getToolTipText());
    }

    /** The big postcard's popup used to keep saving the postcard first clicked, of the other observation. */
    @Test
    public void d_bigPostcardFollowsTheDetailsView() throws Exception {
        // Opening EIT details while the big postcard is still open must switch that window to item
        // 1171519 and to EIT's URL.
        click(rowButton(Constants.DETAILS_BUTTON_TOOLTIP, "EIT"));
        find(AbstractDetailsView.class, v -> v.getClass().getSimpleName().equals("EitObservationView"));
        String url = thumbnails().get(0).getName().substring("postcard ".length());
        PostCardView big = find(PostCardView.class, v -> v.getTitle().equals("Postcard for Item 1171519"));
        assertEquals(url, find(JLabel.class, l -> "postcardImage".equals(l.getName())).getToolTipText());

        // A real mouse right-click is sent by `Robot` at offset (20, 8) from the tab's top-left
        // corner on screen, so the tab opens its own popup. `saveImage` then checks that the
        // proposed name is EIT's.
        TitledTab tab = find(TitledTab.class, t -> SwingUtilities.isDescendingFrom(t, SwingUtilities
                .getWindowAncestor(big)));
        Point p = onEdt(() -> tab.getLocationOnScreen());
        Robot robot = new Robot();
        robot.mouseMove(p.x + 20, p.y + 8);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        saveImage(url.substring(url.lastIndexOf('/') + 1));
    }

    @Test
    public void e_addsSelectedObservationsOneCampaignAndAllCampaignsToTheBasket() throws Exception {
        TabularObservationsResultsView observations = showResults(TabularObservationsResultsView.class,
                "Observations");
        // The second and third check boxes of the observations table are ticked before adding the
        // selection.
        List<JCheckBox> boxes = findAll(JCheckBox.class, b -> SwingUtilities.isDescendingFrom(b, observations));
        click(boxes.get(1));
        click(boxes.get(2));
        click(button(Constants.SHOPPING_ADD_SELECTED_BUTTON_TOOLTIP));

        showResults(TabularCampaignsResultsView.class, "Campaigns");
        // Adding campaign 41 alone must leave exactly that one campaign in the basket, so the
        // observations added earlier bring no campaigns with them.
        click(rowButton(Constants.SHOPPING_ADD_BUTTON_TOOLTIP, "41"));
        click(button("Shopping Basket"));
        assertEquals(Collections.singletonList("41"), campaignIds());

        showResults(TabularCampaignsResultsView.class, "Campaigns");
        click(button("Add all results to the Shopping Basket"));
        click(button("Shopping Basket"));
        // Compared as sets because the basket's order is not asserted. The two observation ids
        // must be among the observation view's texts.
        assertEquals(new HashSet<String>(Arrays.asList("2", "15", "41", "91")),
                new HashSet<String>(campaignIds()));
        assertTrue(texts(find(ShoppingObservationsView.class, v -> true)).containsAll(
                Arrays.asList("5000106", "5000105")));
    }

    @Test
    public void f_packAndSendEstimatesAsksLoginAndGivesTheRequestId() throws Exception {
        // With the search panel shown and no results, Pack and Send must be disabled; once results
        // are shown it becomes clickable.
        click(button("Search"));
        assertFalse(packAndSend().isEnabled());
        showResults(TabularObservationsResultsView.class, "Observations");
        click(packAndSend());
        login();
        // After login, the size estimate must be confirmed with Yes. The `(?s)` flag lets `.*` run
        // across the message's line breaks.
        assertTrue(answer("Yes").matches("(?s)The size of the data you are about to request is [\\d.]+Mb aprox.*"));
        String message = answer("OK");
        // The final message must carry a numbered request id and the logged-in user's address.
        assertTrue(message, message.matches(
                "(?s)Your Product Request ID is SSA-REQ-\\d+\\..*testuser@example\\.org"));
    }

    /** Under Xvfb there is no browser: the program says so and shows the URL it could not open. */
    @Test
    public void g_directDownloadOfAnObservationAndOfACampaign() throws Exception {
        showResults(TabularObservationsResultsView.class, "Observations");
        // With no browser available, the download URL is taken from the error dialog and fetched
        // directly to prove the file exists.
        click(rowButton(Constants.DOWNLOAD_BUTTON_TOOLTIP, "SWAN"));
        String url = browserUrl();
        assertTrue(url, url.endsWith("/swan_000714.fits"));
        assertTrue(read(url).length > 0);

        showResults(TabularCampaignsResultsView.class, "Campaigns");
        // Campaign 1's two download buttons carry the unauthorized tooltip and must both be
        // disabled.
        List<AbstractButton> refused = findAll(AbstractButton.class, b -> Constants.UNAUTHORIZED_DATA_MSG.equals(
                b.getToolTipText()) && texts(b.getParent()).contains("1"));
        assertEquals(2, refused.size());
        assertFalse(refused.get(0).isEnabled() || refused.get(1).isEnabled());
        click(rowButton(Constants.DOWNLOAD_BUTTON_TOOLTIP, "41"));
        List<String> files = new ArrayList<String>();
        // Campaign 41 is delivered as a tar stream, whose entry names are collected until
        // `getNextEntry` returns null.
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new URL(browserUrl()).openStream())) {
            for (TarArchiveEntry entry; (entry = tar.getNextEntry()) != null;) {
                files.add(entry.getName());
            }
        }
        assertTrue(files.toString(), files.contains("efz19960513.123300.fits") && files.contains("22000101.fts"));
    }

    @Test
    public void h_serverRefusesCampaignOneAsUnauthorized() throws Exception {
        // Calls `ActionHandler` directly, bypassing the disabled buttons, and asks for campaign
        // "0001". The failure must surface as a `UIArchiveException` with the unauthorized key.
        UserTO user = app().getCurrentUser();
        RetrievalBean bean = new RetrievalBean(user.getUserName(), Constants.DEFAULT_COMPRESSION,
                Collections.singleton(RetrievalBeanFactory.createRetrievalElement("CAMPAIGN_NUMBER", "0001")));
        try {
            ActionHandler.doRetrieveData(bean, user);
            fail();
        } catch (UIArchiveException e) {
            assertEquals("unauthorized.action", e.getKey());
        }
    }

    @Test
    public void i_dataAvailabilityShowsEachInstrumentsCoverage() throws Exception {
        // Data availability opens in a window of its own. The EIT label must be followed by its
        // first and last dates, and every instrument of `PANELS` must be listed.
        click(button("Data Availability"));
        DataAvailabilityView view = find(DataAvailabilityView.class, v -> texts(v).contains("EIT"));
        assertNotSame(app().getAssociatedFrame(), SwingUtilities.getWindowAncestor(view));
        List<String> texts = texts(view);
        int eit = texts.indexOf("EIT");
        assertEquals(Arrays.asList("EIT", "12/05/1996", "06/06/2012"), texts.subList(eit, eit + 3));
        for (String[] panel : PANELS) {
            assertTrue(panel[0], texts.contains(panel[0]));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Brings forward the results tab of that kind, or runs the query of all of them and shows 100 a page. */
    private static <T extends Component> T showResults(Class<T> table, String kind) throws Exception {
        UISoho app = app();
        // Child windows of the main tab are searched on the event thread by title prefix, e.g.
        // "Observations" or "Campaigns". The method returns null when no such tab is open.
        View tab = onEdt(() -> {
            for (int i = 0; i < app.mainTab.getChildWindowCount(); i++) {
                if (app.mainTab.getChildWindow(i).getTitle().startsWith(kind)) {
                    return (View) app.mainTab.getChildWindow(i);
                }
            }
            return null;
        });
        if (tab != null) {
            // An open tab is only brought forward; no new query is run.
            later(() -> tab.restoreFocus());
            return find(table, t -> true);
        }
        // Otherwise the Search panel is opened, the kind's radio button is picked and the query is
        // run.
        click(button("Search"));
        click(find(JRadioButton.class, r -> kind.equals(r.getText())));
        click(button(Constants.QUERY_BUTTON_TOOLTIP));
        T first = find(table, t -> true);
        // The page-size combo is recognised as the one with four items whose last is "100". After
        // the change the method waits for a table instance different from the first, because a new
        // table replaces the old one.
        JComboBox size = find(JComboBox.class, c -> c.getItemCount() == 4 && "100".equals(c.getItemAt(3)));
        later(() -> size.setSelectedItem("100"));
        return find(table, t -> t != first);
    }

    /** The button with the tooltip in the results row that shows the text. */
    private static AbstractButton rowButton(String tip, String rowText) throws Exception {
        // Returns the first button with that tooltip whose parent, the row, has a label with the
        // text among its nested labels.
        return find(AbstractButton.class, b -> tip.equals(b.getToolTipText()) && texts(b.getParent()).contains(
                rowText));
    }

    /**
     * Collects label texts depth-first in component order. A `JLabel` is taken for its text, and
     * its own children are not visited.
     */
    private static List<String> texts(Container c) {
        List<String> texts = new ArrayList<String>();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                texts.addAll(texts((Container) child));
            }
        }
        return texts;
    }

    private static List<JLabel> thumbnails() throws Exception {
        // Pauses 300 ms so the postcards of freshly shown details can be added. Only labels inside
        // `ResultDetailsView` count, which leaves out the big postcard window.
        Thread.sleep(300);
        return findAll(JLabel.class, l -> l.getName() != null && l.getName().startsWith("postcard ")
                && SwingUtilities.getAncestorOfClass(ResultDetailsView.class, l) != null);
    }

    private static List<String> campaignIds() throws Exception {
        List<String> ids = new ArrayList<String>();
        for (String text : texts(find(ShoppingCampaignsView.class, v -> true))) {
            // Campaign ids are the all-digit label texts of the basket's campaign view; other
            // labels are ignored.
            if (text.matches("\\d+")) {
                ids.add(text);
            }
        }
        return ids;
    }

    /** Picks Save Image... of the popup shown, checks the name the chooser proposes, and saves there. */
    private static File saveImage(String proposedName) throws Exception {
        JMenuItem save = find(JMenuItem.class, m -> "Save Image...".equals(m.getText()));
        onEdt(() -> {
            // Clearing the selected path closes the open popup before its item is clicked.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
        click(save);
        JFileChooser chooser = find(JFileChooser.class, c -> true);
        // The chooser's proposed name is checked before it is replaced by a file in the home
        // directory.
        assertEquals(proposedName, chooser.getSelectedFile().getName());
        File file = new File(System.getProperty("user.home"), proposedName);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        // Waits up to 5 s for the file to appear, then another 300 ms for writing to finish.
        for (int i = 0; i < 50 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        return file;
    }

    private static JMenuItem packAndSend() throws Exception {
        // The Tools menu is opened so its items exist in the component tree. The menu is closed
        // again before the item is returned for checking or clicking.
        click(find(JMenu.class, m -> "Tools".equals(m.getText())));
        JMenuItem item = find(JMenuItem.class, m -> Constants.MENU_TOOLS_ITEM_PACK_AND_SEND_NAME.equals(m.getText()));
        onEdt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
        return item;
    }

    private static void login() throws Exception {
        JTextField name = find(JTextField.class, f -> !(f instanceof JPasswordField)
                && SwingUtilities.getAncestorOfClass(LoginView.class, f) != null);
        JPasswordField password = find(JPasswordField.class, f -> true);
        // Name and password are set together on the event thread before Sign in is clicked. The
        // name field is the only non-password text field inside the `LoginView`.
        onEdt(() -> {
            name.setText("testuser");
            password.setText("PASSWORD_PLACEHOLDER");
            return null;
        });
        click(button("Sign in"));
        assertEquals("Welcome to SSA!", answer("OK"));
    }

    /** The URL of the message that the browser could not be opened. */
    private static String browserUrl() throws Exception {
        // The message is `OPEN_BROWSER_ERROR`, a colon, a line break and then the URL, so the URL
        // is everything after the first line break.
        String message = answer("OK");
        assertTrue(message, message.startsWith(Constants.OPEN_BROWSER_ERROR + ":\n"));
        return message.substring(message.indexOf('\n') + 1);
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8192 bytes at a time until `read` returns -1 at end of stream; with a
            // non-empty buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

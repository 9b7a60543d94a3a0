/*
 * Drives the running program's Swing screen in JUnit tests that run searches, cancel them and
 * check the results tabs, status bar, pagination, session history and view menu. Reads and changes
 * of components go through Gui.onEdt so they happen on the event thread, while clicks that may
 * open a modal dialog go through Gui.click so the test thread stays free to answer it with
 * Gui.answer. The tests run in name order, a to o, on one shared program, so results tabs, the
 * session history and the page size carry over; searchForm resets the page size and the form
 * before each test.
 */
package esac.archive.ssa.cl.ui;

import static esac.archive.ssa.cl.ui.Gui.*;
import static org.junit.Assert.*;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.model.search.CdsSearchModel;
import esac.archive.ssa.cl.ui.view.component.PaginationItem;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.cl.ui.view.panel.search.SearchView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Searches from the Search tab, results tabs, their sub-queries and pagination, session queries and the view
 * commands, worked on the running program's screen against the archive server stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SearchJobsTest {

    /**
     * The order must match the instrument list after its first entry: instruments() selects index
     * position plus one, since index 0 holds "All", so "GOLF" at index 5 selects list index 6.
     * bEach also finds the instrument tabs by this count, 12.
     */
    private static final String[] INSTRUMENTS = {"CDS", "CELIAS", "COSTEP", "EIT", "ERNE", "GOLF", "LASCO", "MDI",
        "SUMER", "SWAN", "UVCS", "VIRGO"};

    private static UISoho app;

    @BeforeClass
    public static void start() throws Exception {
        // Gui.app starts the program and the in-process archive server only once per JVM, so every
        // test here, and any other test class in the same JVM, works on the same windows.
        app = app();
    }

    /** Each test starts on a cleared Search form with the default page size. */
    @Before
    public void searchForm() throws Exception {
        // jThePaginationBar leaves the page size at 10 through the pagination combo; without this
        // reset the row counts of later tests would come from 10-row pages.
        onEdt(() -> {
            app.setPageSize(Constants.DEFAULT_PAGE_SIZE);
            return null;
        });
        // press returns only after the button's action has run, but the tab change is polled for
        // in case it settles later.
        press("Show the Search view");
        waitFor("Search in front", () -> "Search".equals(selected()));
        // Cleared last, so that the form is empty whichever view was in front before.
        press("Clear Form");
    }

    @Test
    public void aSearchOverSeveralInstrumentsOpensATabEachAndTheReport() throws Exception {
        // Two instruments are selected at once; the report must still name each of them.
        instruments("CDS", "GOLF");
        type(field("Search.Objective"), "loop");
        // Only one new tab opens for the two instruments, CDS's, with 2 rows; the report holds a
        // "No results were found." line for at least one of them.
        List<String> tabs = query();
        assertEquals(1, tabs.size());
        // Titles carry a running number that grows with each search, so only the pattern is
        // checked.
        assertTrue(tabs.get(0), tabs.get(0).matches("Observations CDS #\\d+"));
        assertEquals(2, rows());
        List<String> report = texts(app.getReportView());
        assertTrue(report.toString(), report.containsAll(Arrays.asList("CDS:", "GOLF:", "No results were found.")));
        // Leaving the tab and pressing its "Show ..." button must bring the same tab forward
        // again.
        press("Show the Search view");
        press("Show " + tabs.get(0));
        assertEquals(tabs.get(0), selected());
    }

    @Test
    public void bEachInstrumentTabFiltersItsObservations() throws Exception {
        for (String instrument : INSTRUMENTS) {
            press("Show the Search view");
            // Before runs once per test, so each pass of the loop clears the form itself.
            press("Clear Form");
            instruments(instrument);
            // The instrument tab pane is told apart from other tab panes by having one tab per
            // instrument.
            JTabbedPane tabs = find(JTabbedPane.class, t -> t.getTabCount() == INSTRUMENTS.length);
            final List<String> detectors = onEdt(() -> {
                // The first combo of the instrument's tab is taken as its detector combo, and its
                // item 1 is chosen. The texts are read through the combo's renderer because the
                // results show the rendered text, not the item's own toString.
                JComboBox detector = all((Container) tabs.getSelectedComponent(), JComboBox.class).get(0);
                detector.setSelectedIndex(1);
                List<String> shown = new ArrayList<String>();
                // Starting at 1 makes detectors.get(0) the chosen detector and the rest the ones
                // not chosen.
                for (int i = 1; i < detector.getItemCount(); i++) {
                    shown.add(((JLabel) detector.getRenderer().getListCellRendererComponent(new JList(),
                            detector.getItemAt(i), i, false, false)).getText());
                }
                return shown;
            });
            assertEquals(instrument, tabs.getTitleAt(tabs.getSelectedIndex()));
            List<String> tab = query();
            assertTrue(tab.toString(), tab.get(0).matches("Observations " + instrument + " #\\d+"));
            List<String> shown = texts(null);
            // The results must show the chosen detector's text, and removeAll returns true if any
            // other detector text is found among the labels, so none of them may appear.
            assertTrue(instrument, rows() > 0 && shown.contains(detectors.get(0)));
            assertFalse(instrument, shown.removeAll(detectors.subList(1, detectors.size())));
        }
    }

    @Test
    public void cStudiesAndCampaignsFollowTheDatesAndTheSortOrder() throws Exception {
        // Gui.click queues the click on the event thread, and type's invokeAndWait is queued after
        // it, so the radio button is selected before the dates are typed.
        click(radio("Studies"));
        // Dates are written as dd/MM/yyyy HH:mm:ss; Gui.app sets the default time zone to GMT, so
        // these bounds cover May 1996 in GMT.
        type(find(JTextField.class, f -> "archive.beginDate".equals(f.getName())), "01/05/1996 00:00:00");
        type(find(JTextField.class, f -> "archive.endDate".equals(f.getName())), "31/05/1996 23:59:59");
        assertTrue(query().get(0).matches("Studies #\\d+"));
        assertEquals(3, rows());
        assertTrue(texts(null).containsAll(Arrays.asList("CDS Active Region Survey", "EIT CME Watch",
                "LASCO Streamer Survey")));

        press("Show the Search view");
        press("Clear Form");
        click(radio("Campaigns"));
        // choose finds each combo by the item it holds, so the sort field and the sort direction
        // are set without knowing their combos.
        choose("Name");
        choose("Descending");
        assertTrue(query().get(0).matches("Campaigns #\\d+"));
        List<String> names = texts(null);
        // retainAll keeps the screen order of the labels it keeps, so the equals below checks that
        // "Campaign Name (desc)" comes first and the names follow in descending order.
        names.retainAll(Arrays.asList("Whole Sun Month", "Synoptic Full Sun Watch", "MEDOC Campaign 4",
                "JOP 1 Coronal Hole Boundaries", "Comet Hale-Bopp Watch", "Campaign Name (desc)"));
        assertEquals(Arrays.asList("Campaign Name (desc)", "Whole Sun Month", "Synoptic Full Sun Watch",
                "MEDOC Campaign 4", "JOP 1 Coronal Hole Boundaries", "Comet Hale-Bopp Watch"), names);
    }

    @Test
    public void dClearResetsTheForm() throws Exception {
        instruments("EIT");
        click(radio("Campaigns"));
        type(field("Search.Objective"), "corona");
        type(find(JTextField.class, f -> "archive.beginDate".equals(f.getName())), "not a date");
        // An unreadable begin date alone disables Execute Query.
        assertFalse(button("Execute Query").isEnabled());
        // Clear must empty both fields, select Observations and "All" again, enable the query and
        // empty the status bar.
        press("Clear Form");
        assertEquals("", field("Search.Objective").getText());
        assertEquals("", find(JTextField.class, f -> "archive.beginDate".equals(f.getName())).getText());
        assertTrue(radio("Observations").isSelected());
        assertEquals(Arrays.asList("All"), onEdt(() -> instrumentList().getSelectedValuesList()));
        assertTrue(button("Execute Query").isEnabled());
        assertEquals("", status());
    }

    @Test
    public void eCancelStopsARunningSearch() throws Exception {
        // A server that takes the request and holds it until the search is cancelled.
        final ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The socket accepts connections on a thread of its own and never answers them, so the
        // program's request waits until it is cancelled. The loop ends when held.close() makes
        // accept throw.
        final List<Socket> requests = new CopyOnWriteArrayList<Socket>();
        new Thread(() -> {
            try {
                while (true) {
                    requests.add(held.accept());
                }
            } catch (Exception closed) {
                // released
            }
        }).start();
        // Kept so that finally can point the program back at the in-process server for the later
        // tests.
        String url = System.getProperty("ssa.server.url");
        List<String> before = titles();
        try {
            // The property is switched before the click so that this search goes to the held
            // socket.
            System.setProperty("ssa.server.url", "http://127.0.0.1:" + held.getLocalPort() + "/ssa/service");
            click(button("Execute Query"));
            // Both the arrival of the connection and an enabled Cancel are needed, so the cancel
            // lands while the request is open.
            waitFor("Cancel enabled", () -> !requests.isEmpty() && button("Cancel Action").isEnabled());
            assertFalse(button("Execute Query").isEnabled());
            press("Cancel Action");
        } finally {
            System.setProperty("ssa.server.url", url);
            held.close();
            // Closing the held connections also ends any read the program still has on them.
            for (Socket s : requests) {
                s.close();
            }
        }
        // After a cancel the two buttons must swap back; the half second lets any late error
        // dialog or result tab appear before the checks that none did.
        waitFor("Query enabled", () -> button("Execute Query").isEnabled() && !button("Cancel Action").isEnabled());
        Thread.sleep(500);
        assertTrue(findAll(JOptionPane.class, p -> true).isEmpty());
        assertEquals(before, titles());
    }

    @Test
    public void fAnInvalidValueShowsItsMessageMarksTheFieldAndDisablesQuery() throws Exception {
        JTextField objective = field("Search.Objective");
        // 81 characters, one more than the 80 the message allows.
        type(objective, new String(new char[81]).replace('\0', 'x'));
        assertEquals("Search.Objective string of length [0, 80]", status());
        // An invalid field is marked by a background other than white.
        assertNotEquals(Color.WHITE, objective.getBackground());
        assertFalse(button("Execute Query").isEnabled());
        // a valid date keeps the other field's error
        type(find(JTextField.class, f -> "archive.beginDate".equals(f.getName())), "01/05/1996 00:00:00");
        assertEquals("Search.Objective string of length [0, 80]", status());
        assertFalse(button("Execute Query").isEnabled());
        // Emptying the objective removes the last error, which empties the status bar and enables
        // the query.
        type(objective, "");
        assertEquals("", status());
        assertTrue(button("Execute Query").isEnabled());

        // Day 32 makes the date unreadable, which gives the end date's own message.
        type(find(JTextField.class, f -> "archive.endDate".equals(f.getName())), "32/01/1996 00:00:00");
        assertEquals("End date must be given as dd/MM/yyyy HH:mm:ss", status());
        assertFalse(button("Execute Query").isEnabled());
        press("Clear Form");

        // ERNE's messages and field keys used to read "EIT".
        instruments("ERNE");
        // Per-instrument fields are keyed as instrument name, dot, field name, and the message
        // uses the same key.
        type(field("ERNE.File Name"), new String(new char[81]).replace('\0', 'y'));
        assertEquals("ERNE.File Name string of length [0, 80]", status());
    }

    @Test
    public void gAWrongLiteralShowsItsErrorAndRunsNoQuery() throws Exception {
        // A GOLF search is run first so that a previous search exists when the wrong value is
        // found.
        instruments("GOLF");
        query();
        press("Show the Search view");
        press("Clear Form");
        instruments("CDS");
        // No combo offers a wrong value; a stale model value (as from an old session) gives one.
        onEdt(() -> {
            // Child window 0 of the main tab is the Search view, as instrumentList also assumes.
            SearchView search = (SearchView) app.mainTab.getChildWindow(0);
            ((CdsSearchModel) search.getCastedModel().getInstrumentModelAssociated("CDS")).setCompression("abc");
            return null;
        });
        List<String> before = titles();
        click(button("Execute Query"));
        // answer returns the dialog's message and clicks its OK button.
        assertEquals("A value of the search form has a wrong format.", answer("OK"));
        // The pause gives any search started by the click time to open a tab; equal titles mean
        // none ran.
        Thread.sleep(1500);
        // The previous search (GOLF) used to run again here.
        assertEquals(before, titles());
    }

    @Test
    public void hResultRowsExpandAndShowMoreOfLongCampaignTexts() throws Exception {
        click(radio("Campaigns"));
        query();
        // Rows are counted by their "Show/Hide details" buttons, and "Get Observations" buttons
        // only show in an opened detail, so their count tells how many rows are open.
        assertEquals(5, rows());
        assertEquals(0, buttons("Get Observations").size());
        // press takes the first such button found, which opens one row; the all-details button
        // then opens all 5.
        press("Show/Hide details");
        assertEquals(1, buttons("Get Observations").size());
        press("Show/Hide all details");
        assertEquals(5, buttons("Get Observations").size());

        String objective = "Active region evolution and coronal mass ejections seen from the disk to the outer corona";
        // The second row's "more info" button shows its full objective in a text area.
        click(buttons("Click here to see more info").get(1));
        JTextArea more = find(JTextArea.class, a -> objective.equals(a.getText()));
        assertEquals(1, buttons("Click here to hide more info").size());
        click(buttons("Click here to hide more info").get(0));
        // The hide click is queued, so the text area is polled until it stops showing.
        waitFor("text hidden", () -> !more.isShowing());
        press("Show/Hide all details");
        assertEquals(0, buttons("Get Observations").size());
    }

    @Test
    public void iSubQueryButtonsOpenTheirTabs() throws Exception {
        click(radio("Campaigns"));
        // The campaigns tab's title is kept to bring it forward after the sub-queries.
        String campaigns = query().get(0);
        press("Show/Hide all details");
        // The second campaign's "Get Observations" opens a tab titled with that campaign's number
        // and its 7 observations.
        click(buttons("Get Observations").get(1));
        waitFor("campaign observations", () -> "Obs of Campaign 41".equals(selected()));
        assertEquals(7, rows());
        press("Show/Hide details");
        press("Show Campaign Associated");
        waitFor("campaign", () -> "Campaign 41".equals(selected()));
        assertEquals(1, rows());
        // restoreFocus brings the named results tab forward so its own "Show Study Associated"
        // button is the one pressed.
        focus("Obs of Campaign 41");
        press("Show Study Associated");
        waitFor("study", () -> "Study 48 (EIT)".equals(selected()));

        focus(campaigns);
        click(buttons("Get Studies").get(1));
        waitFor("campaign studies", () -> "Studies of Campaign 41".equals(selected()));
        assertEquals(2, rows());
        press("Show/Hide all details");
        // Inside the studies tab, the second study's observations open a tab of their own with 4
        // rows.
        click(buttons("Get Observations").get(1));
        waitFor("study observations", () -> "Obs of Study 49".equals(selected()));
        assertEquals(4, rows());
    }

    @Test
    public void jThePaginationBarPagesThroughTheResults() throws Exception {
        instruments("EIT");
        query();
        // EIT gives 22 results, which at the default 20 per page makes 2 pages, and page 2 holds
        // the last 2.
        assertTrue(texts(null).containsAll(Arrays.asList("[ 22 Results ]", "of 2")));
        assertEquals(20, rows());
        press("Next Page");
        waitFor("page 2", () -> rows() == 2);
        press("Previous Page");
        waitFor("page 1", () -> rows() == 20);
        // In the pagination bar combo 0 picks the page and combo 1 the page size.
        List<JComboBox> combos = all(find(PaginationItem.class, p -> true), JComboBox.class);
        onEdt(() -> {
            combos.get(1).setSelectedItem("10");
            return null;
        });
        // At 10 per page the 22 results make 3 pages of 10, 10 and 2.
        waitFor("page size 10", () -> rows() == 10 && texts(null).contains("of 3"));
        // The bar is looked up again after the size change, so the page combo comes from the bar
        // now showing.
        List<JComboBox> page = all(find(PaginationItem.class, p -> true), JComboBox.class);
        onEdt(() -> {
            page.get(0).setSelectedItem("3");
            return null;
        });
        waitFor("page 3", () -> rows() == 2);
    }

    @Test
    public void kSessionQueriesRefillTheForm() throws Exception {
        // Earlier tests added searches to the session, so it is cleared first; after that there is
        // no previous query.
        clearSession();
        assertFalse(button("Load the previous query of the session").isEnabled());
        type(field("Search.Objective"), "loop");
        query();
        press("Show the Search view");
        press("Clear Form");
        click(radio("Campaigns"));
        query();
        press("Show the Search view");
        press("Clear Form");

        // Previous goes back from the newest query, the Campaigns search, to the older "loop"
        // search, where Previous turns off.
        press("Load the previous query of the session");
        assertTrue(radio("Campaigns").isSelected());
        press("Load the previous query of the session");
        assertEquals("loop", field("Search.Objective").getText());
        assertTrue(radio("Observations").isSelected());
        assertFalse(button("Load the previous query of the session").isEnabled());
        press("Load the next query of the session");
        assertTrue(radio("Campaigns").isSelected());
        assertFalse(button("Load the next query of the session").isEnabled());
        // This menu item is clicked on the event thread directly, since it opens no dialog and the
        // form must be filled before the check.
        onEdt(() -> {
            menuItem("Load first query session").doClick();
            return null;
        });
        assertTrue(radio("Campaigns").isSelected());
        // Clearing again leaves no session history for later tests.
        clearSession();
        assertFalse(button("Load the previous query of the session").isEnabled());
    }

    @Test
    public void lViewCommandsBringEachViewForward() throws Exception {
        instruments("GOLF");
        query();
        showView("Search");
        assertEquals("Search", selected());
        showView("Results");
        assertEquals(firstResults(), selected());
        press("Show the Gallery");
        assertEquals("Gallery", selected());

        // The basket menu item opens a modal dialog when the basket is empty, so it is clicked
        // through Gui.click and answered.
        click(onEdt(() -> menuItem("Shopping Basket")));
        assertEquals("Shopping Basket is empty!", answer("OK"));
        press("Show the Search view");
        press("Clear Form");
        click(radio("Campaigns"));
        query();
        // Adding the Campaigns results makes the basket non-empty, so its views open instead of
        // the dialog.
        press("Add this Result to the Shopping Basket");
        showView("Shopping Basket Overview");
        // The overview opens as a named dialog while the results tab stays in front.
        JDialog overview = find(JDialog.class, d -> "shoppingBasketOverview".equals(d.getName()));
        assertTrue(selected().startsWith("Campaigns #"));
        onEdt(() -> {
            overview.setVisible(false);
            return null;
        });
        // Showing the basket brings its tab forward and shows the overview dialog again, which is
        // then hidden.
        showView("Shopping Basket");
        assertEquals("Shopping Basket", selected());
        assertTrue(overview.isShowing());
        onEdt(() -> {
            overview.setVisible(false);
            return null;
        });

        click(button("Close all the Result Views"));
        // "No" must leave the results tabs open.
        answer("No");
        assertNotNull(firstResults());
        click(button("Close all the Result Views"));
        answer("Yes");
        // "Yes" closes every results tab, brings Search forward and disables the close button,
        // after which the Results menu item only reports that nothing is left.
        waitFor("results closed", () -> firstResults() == null);
        assertEquals("Search", selected());
        assertFalse(button("Close all the Result Views").isEnabled());
        click(onEdt(() -> menuItem("Results")));
        assertEquals("No results to show!", answer("OK"));
    }

    @Test
    public void mThePaginationBarOffersNoNextPageWithoutResults() throws Exception {
        onEdt(() -> {
            // The bar is built outside any window on the event thread, with a do-nothing listener;
            // a bar for zero results must not enable Next Page.
            PaginationItem none = new PaginationItem(new PaginationRB(20, 1, 0), subject -> { });
            assertFalse(all(none, AbstractButton.class).stream().anyMatch(b -> b.isEnabled()
                    && "Next Page".equals(b.getToolTipText())));
            // a pagination without a count builds too
            new PaginationItem(new PaginationRB(20, 1), subject -> { });
            return null;
        });
    }

    @Test
    public void nProcessingLevelsSortWithAllFirst() {
        List<Map.Entry<Object, Object>> levels = new ArrayList<Map.Entry<Object, Object>>();
        for (String level : new String[] {"Level-1", "Level-0", "All"}) {
            levels.add(new AbstractMap.SimpleEntry<Object, Object>(level, level));
        }
        // The comparator puts "All" first and Level-1 before Level-0, whatever the input order.
        levels.sort(SsaUtils.createProcLevelComp());
        assertEquals("[All=All, Level-1=Level-1, Level-0=Level-0]", levels.toString());
    }

    @Test
    public void oResultViewNamesAndTypesKeepTheirValues() throws Exception {
        // The name item is the name, " #" and the number, with the apostrophe and brace kept
        // unchanged.
        assertEquals("Bob's {results #3", new ResultViewSignature("Bob's {results", 3).getNameItem());
        // a type read back from a stream finds its constant in a hash set
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(ResultViewSignatureType.STUDY);
        out.close();
        // The value read back must hash and compare equal to STUDY, else a HashSet holding STUDY
        // misses it.
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(new HashSet<Object>(Arrays.asList(ResultViewSignatureType.STUDY)).contains(copy));
    }

    // ------------------------------------------------------------------ the screen

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 100 ms for up to 20 s; the condition runs on the test thread, so conditions
        // that read components go through onEdt helpers.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(100);
        }
    }

    /** Clicks the showing button of this text or tooltip and waits for its action. */
    private static void press(String textOrTip) throws Exception {
        // doClick runs through invokeAndWait, so press returns after the action; a button that
        // opens a modal dialog would block here and goes through Gui.click instead.
        final AbstractButton b = button(textOrTip);
        onEdt(() -> {
            b.doClick();
            return null;
        });
    }

    private static List<AbstractButton> buttons(String tip) throws Exception {
        // Unlike find this does not wait; it returns every showing button with this tooltip,
        // possibly none.
        return findAll(AbstractButton.class, b -> tip.equals(b.getToolTipText()));
    }

    private static JRadioButton radio(String text) throws Exception {
        return find(JRadioButton.class, r -> text.equals(r.getText()));
    }

    private static JTextField field(String messageKey) throws Exception {
        // Fields are found by their JGoodies validation message keys; fields without keys give
        // null, which is checked before the list is made.
        return find(JTextField.class, f -> ValidationComponentUtils.getMessageKeys(f) != null
                && Arrays.asList(ValidationComponentUtils.getMessageKeys(f)).contains(messageKey));
    }

    private static void type(final JTextField field, final String text) throws Exception {
        onEdt(() -> {
            // setText fires the field's document events, so the form's validation reacts as to
            // typing.
            field.setText(text);
            return null;
        });
    }

    /** Selects the item in the showing combo that holds it. */
    private static void choose(final Object item) throws Exception {
        // The first showing combo holding the item is used, waiting up to 20 s for one.
        final JComboBox combo = find(JComboBox.class, c -> indexOf(c, item) >= 0);
        onEdt(() -> {
            combo.setSelectedItem(item);
            return null;
        });
    }

    private static int indexOf(JComboBox combo, Object item) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (item.equals(combo.getItemAt(i))) {
                return i;
            }
        }
        // -1 when no item equals the one asked for, so find keeps waiting.
        return -1;
    }

    private static JList instrumentList() {
        return all(app.mainTab.getChildWindow(0), JList.class).get(0);
    }

    private static void instruments(final String... names) throws Exception {
        onEdt(() -> {
            JList list = instrumentList();
            int[] indices = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                // An unknown name gives indexOf -1, so it selects index 0, "All".
                indices[i] = Arrays.asList(INSTRUMENTS).indexOf(names[i]) + 1;
            }
            list.setSelectedIndices(indices);
            return null;
        });
    }

    /** Runs the search and waits for it to end; returns the titles of the results tabs it opened. */
    private static List<String> query() throws Exception {
        // The titles before the click tell the new tabs apart from the ones already open.
        final List<String> before = titles();
        final AbstractButton run = button("Execute Query");
        final AbstractButton cancel = button("Cancel Action");
        click(run);
        // Done means a new tab and Execute enabled with Cancel disabled again; a search that opens
        // no tab fails after 20 s.
        waitFor("results", () -> !titles().equals(before) && onEdt(() -> run.isEnabled() && !cancel.isEnabled()));
        List<String> opened = titles();
        // removeAll drops every title already open, leaving only the tabs this search opened.
        opened.removeAll(before);
        return opened;
    }

    private static List<String> titles() throws Exception {
        return onEdt(() -> {
            List<String> titles = new ArrayList<String>();
            // Titles of every child window of the main tab, in tab order, Search included.
            for (int i = 0; i < app.mainTab.getChildWindowCount(); i++) {
                titles.add(app.mainTab.getChildWindow(i).getTitle());
            }
            return titles;
        });
    }

    /** The title of the first results tab, or null. */
    private static String firstResults() throws Exception {
        return onEdt(() -> {
            for (int i = 0; i < app.mainTab.getChildWindowCount(); i++) {
                // The first child window that is a results view, in tab order.
                if (app.mainTab.getChildWindow(i) instanceof ResultsView) {
                    return app.mainTab.getChildWindow(i).getTitle();
                }
            }
            return null;
        });
    }

    private static String selected() throws Exception {
        return onEdt(() -> app.mainTab.getSelectedWindow().getTitle());
    }

    private static void focus(final String title) throws Exception {
        onEdt(() -> {
            // Brings the named results tab forward through its own view.
            app.getResultView(title).restoreFocus();
            return null;
        });
    }

    private static void showView(final String name) throws Exception {
        onEdt(() -> {
            menuItem(name).doClick();
            return null;
        });
    }

    /** The rows of the results tab in front. */
    private static int rows() throws Exception {
        // Hidden tabs don't show, so only the rows of the tab in front are counted.
        return buttons("Show/Hide details").size();
    }

    /** The texts of the showing labels, in one container or everywhere. */
    private static List<String> texts(final Container in) throws Exception {
        List<String> texts = new ArrayList<String>();
        // With no container, only labels of showing windows are read; with one, every label below
        // it is read on the event thread, shown or not.
        for (JLabel label : in == null ? findAll(JLabel.class, l -> true) : onEdt(() -> all(in, JLabel.class))) {
            texts.add(label.getText());
        }
        return texts;
    }

    private static String status() throws Exception {
        // The status bar's error label is named statusBarError; find waits until it shows.
        return find(JLabel.class, l -> "statusBarError".equals(l.getName())).getText();
    }

    private static <T> List<T> all(Container in, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Walks depth first below the container, not counting the container itself, and ignores
        // whether components are showing.
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** A menu item of the menu bar, found without opening the menus. */
    private static JMenuItem menuItem(String text) {
        // A menu's sub-element is its popup menu, whose sub-elements are the items, so this
        // breadth-first walk reaches every item without opening a menu. The first item with the
        // text wins; a missing one fails at once.
        List<MenuElement> todo = new ArrayList<MenuElement>(Arrays.asList(app.getCastedMenuBar().getSubElements()));
        while (!todo.isEmpty()) {
            MenuElement e = todo.remove(0);
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            todo.addAll(Arrays.asList(e.getSubElements()));
        }
        throw new AssertionError("no menu item " + text);
    }

    private static void clearSession() throws Exception {
        // The item is found on the event thread but clicked through Gui.click, since it opens a
        // confirmation and then a notice, answered Yes and then OK.
        click(onEdt(() -> menuItem("Clear Session")));
        answer("Yes");
        answer("OK");
    }
}

/*
 * Drives the running desktop application through its Swing screens to check the shell's jobs end
 * to end, using the Gui helper to start the application, click components, answer dialogs and look
 * up components by predicate. A jsamp hub and two recording connectors are started once for the
 * whole class, and their queues are emptied before each test so that a test sees only its own
 * messages. Tests chain screen helpers such as loggedIn, results, selectTwo and sendTo, each
 * building on the state the previous one left. Asynchronous effects are awaited with eventually,
 * which polls a condition for up to 20 s. The Yes answer to Exit is tried in a child JVM running
 * main, because it ends the process.
 */
package esac.archive.ssa.cl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.CacheHandler;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.ssa.cl.ui.view.component.SendSelectedContextualMenu;
import esac.archive.ssa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.ssa.cl.ui.view.panel.TabularObservationsResultsView;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.help.CSH;
import javax.help.JHelp;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.AbstractMessageHandler;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.client.HubConnection;
import org.astrogrid.samp.client.HubConnector;
import org.astrogrid.samp.hub.Hub;
import org.astrogrid.samp.hub.HubProfile;
import org.astrogrid.samp.hub.HubServiceMode;
import org.astrogrid.samp.xmlrpc.StandardHubProfile;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the application shell: exit, default view, cancel tasks, memory monitor, help, contact,
 * docking of the details view, skin colours, cache, SAMP and the launchers. The SAMP hub is jsamp's
 * own, with its lockfile in the test's user.home, and two receiving clients that record what they
 * get.
 */
public class ShellJobsTest {

    /**
     * Shared by every test: started in startHub and shut down in stopHub.
     */
    private static Hub hub;

    /**
     * Its metadata name, Receiver A, is the text the send menus offer as a target.
     */
    private static HubConnector receiverA;

    private static HubConnector receiverB;

    /**
     * Calls that reach Receiver A, in arrival order. jsamp's handler fills the queue while the
     * test thread polls it with a timeout, so a blocking queue is used.
     */
    private static final BlockingQueue<Message> GOT_A = new LinkedBlockingQueue<Message>();

    private static final BlockingQueue<Message> GOT_B = new LinkedBlockingQueue<Message>();

    /**
     * Runs once before any test, so the application's SAMP connection always has a hub to register
     * with.
     */
    @BeforeClass
    public static void startHub() throws Exception {
        // The user.home directory is created first, so the hub can write its lockfile there even
        // when the test's home directory does not exist yet.
        new File(System.getProperty("user.home")).mkdirs();
        // Runs without a hub window, with one standard profile and no further profiles.
        hub = Hub.runHub(HubServiceMode.NO_GUI, new HubProfile[] { new StandardHubProfile() },
                new HubProfile[0]);
        // Both receivers register before any test runs, so the send menus and the client list can
        // name them.
        receiverA = receiver("Receiver A", GOT_A);
        receiverB = receiver("Receiver B", GOT_B);
    }

    @AfterClass
    public static void stopHub() {
        // The receivers are deactivated while the hub is still up, so they can unregister before
        // the hub goes away.
        receiverA.setActive(false);
        receiverB.setActive(false);
        hub.shutdown();
    }

    @Before
    public void forgetMessages() {
        // Without this, a message left over from an earlier test could satisfy a poll, or break
        // the check that the other receiver got nothing.
        GOT_A.clear();
        GOT_B.clear();
    }

    /**
     * Builds a connector that finds the hub through the default client profile and names itself.
     * It subscribes to the four load mtypes and adds each incoming call to the given queue.
     * Activation at the end starts the registration.
     */
    private static HubConnector receiver(String name, final BlockingQueue<Message> got) {
        HubConnector connector = new HubConnector(DefaultClientProfile.getProfile());
        Metadata metadata = new Metadata();
        metadata.setName(name);
        connector.declareMetadata(metadata);
        connector.addMessageHandler(new AbstractMessageHandler(new String[] { "image.load.fits",
            "table.load.fits", "table.load.cdf", "table.load.votable" }) {
            public Map<?, ?> processCall(HubConnection connection, String senderId, Message message) {
                got.add(message);
                return null;
            }
        });
        // computeSubscriptions reads the handlers added above, so it must come after
        // addMessageHandler, or the receiver would subscribe to nothing.
        connector.declareSubscriptions(connector.computeSubscriptions());
        connector.setActive(true);
        return connector;
    }

    /** The program itself, as a user starts it; File > Exit > Yes must end it with status 0. */
    public static void main(String[] args) {
        // Any throwable ends the run with status 1, so the parent test sees a failure rather than
        // a hang.
        try {
            Gui.app();
            Gui.click(menuItem("Exit"));
            Gui.answer("Yes");
            // The wait gives the Yes answer up to 60 s to end the process with status 0. If
            // nothing has ended it by then, status 2 marks the run as failed.
            Thread.sleep(60000);
            System.exit(2);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    @Test
    public void exitAsksFirstAndEndsTheProgram() throws Exception {
        // The No path comes first: the text returned by answer must be the confirmation question,
        // and the frame must stay on screen.
        UISoho app = Gui.app();
        Gui.click(menuItem("Exit"));
        assertEquals("Please, confirm you want to leave the application", Gui.answer("No"));
        assertTrue(app.getAssociatedFrame().isShowing());

        // Yes calls System.exit, so it is tried on a program of its own
        Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Duser.home=" + System.getProperty("user.home"),
                getClass().getName()).redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("user.home"), "exit-program.log")).start();
        // The 120 s limit leaves room for start-up plus main's 60 s wait; false means the child
        // was still running. The child gets the same classpath and user.home, and its output goes
        // to exit-program.log in that home.
        assertTrue(program.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, program.exitValue());
    }

    @Test
    public void defaultViewRestoresTheLayoutAndDeletesTheSavedOne() throws Exception {
        final UISoho app = Gui.app();
        // A layout file is saved first, so Default View has one to delete.
        UIConfig.INSTANCE.saveUIConfigFile();
        File saved = new File(System.getProperty("user.home"), ".ssaUILayout");
        // Gallery adds a second window to the main tab, giving a count of 2 that the restore must
        // bring back to 1.
        Gui.click(menuItem("Gallery"));
        eventually(new Callable<Boolean>() {
            public Boolean call() {
                return app.mainTab.getChildWindowCount() == 2;
            }
        });
        // The frame is resized so the later check can see it return to the configured screen size.
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                app.getAssociatedFrame().setSize(700, 500);
                return null;
            }
        });

        // Cancel must change nothing: the saved file stays and both windows remain.
        Gui.click(menuItem("Default View"));
        Gui.answer("Cancel");
        assertTrue(saved.exists());
        assertEquals(2, app.mainTab.getChildWindowCount());

        // OK rebuilds the main tab with only the Search window and resets the frame to UIConfig's
        // screen size; the saved file must be gone afterwards.
        Gui.click(menuItem("Default View"));
        Gui.answer("OK");
        eventually(new Callable<Boolean>() {
            public Boolean call() {
                return app.mainTab.getChildWindowCount() == 1
                        && "Search".equals(app.mainTab.getSelectedWindow().getTitle())
                        && UIConfig.INSTANCE.getScreenSize().equals(app.getAssociatedFrame().getSize());
            }
        });
        assertFalse(saved.exists());

        // the rebuilt main tab window still follows the shown tab for Pack and Send
        JMenuItem packAndSend = menuItem("Pack and Send");
        // A new results tab enables Pack and Send, and selecting tab 0 disables it again. This
        // shows the rebuilt main tab is still wired to the menu.
        results();
        eventually(enabled(packAndSend, true));
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                app.mainTab.setSelectedTab(0);
                return null;
            }
        });
        eventually(enabled(packAndSend, false));
    }

    @Test
    public void cancelTasksStopsTheRunningTasks() throws Exception {
        // The worker sleeps for 60 s and counts the latch down only when it is interrupted. The
        // latch therefore drops to zero only if cancelling actually interrupts its thread.
        UISoho app = Gui.app();
        // a task that runs until it is stopped, like a long query
        final CountDownLatch stopped = new CountDownLatch(1);
        SsaUtils.assignTaskToThreadPool(new SwingWorker(app.getGlobalComponents()) {
            public void work() {
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    stopped.countDown();
                }
            }
        }, app.getAssociatedFrame(), "Test task");
        // The button is enabled only once the task is registered, so the test waits for that
        // before clicking.
        final AbstractButton cancel = app.getCastedToolBar().getButton("Cancel Tasks");
        eventually(enabled(cancel, true));

        Gui.click(cancel);
        // The dialog's text includes the task count, here 1. Answering No must leave the task
        // running, so the latch must not drop within 1 s.
        assertEquals("There are 1 active tasks. Confirm you want to cancel them.", Gui.answer("No"));
        assertFalse(stopped.await(1, TimeUnit.SECONDS));
        Gui.click(cancel);
        Gui.answer("Yes");
        // Yes must interrupt the worker within 10 s, and with no task left the button turns
        // disabled again.
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        eventually(enabled(cancel, false));
    }

    @Test
    public void memoryMonitorShowsTheMemoryInOneWindow() throws Exception {
        // The label text must match e.g. "Total 256 MB, used 40 MB". The menu is then chosen a
        // second time, and the number of windows titled Memory Monitor must still be 1.
        Gui.app();
        Gui.click(menuItem("Memory Monitor"));
        JLabel text = Gui.find(JLabel.class, named("memoryMonitorText"));
        assertTrue(text.getText(), text.getText().matches("Total \\d+ MB, used \\d+ MB.*"));
        Gui.click(menuItem("Memory Monitor"));
        // A fixed pause rather than eventually, because the check is that no second window
        // appears, and polling could pass before one shows up.
        Thread.sleep(500);
        assertEquals(1, Gui.findAll(JFrame.class, titled("Memory Monitor")).size());
    }

    @Test
    public void helpOpensFromMenuToolbarAndFieldIcons() throws Exception {
        // Field icons are found by their context-sensitive help ID. Each source — field icon, Help
        // Contents menu, toolbar button — must switch the one JHelp viewer to its own page,
        // HelpAnchor being the contents page.
        Gui.app();
        Gui.click(Gui.button("Search"));
        Gui.click(helpIcon("search.objective"));
        JHelp help = Gui.find(JHelp.class, any(JHelp.class));
        eventually(showsPage(help, "search.objective"));
        Gui.click(menuItem("Help Contents"));
        eventually(showsPage(help, "HelpAnchor"));
        Gui.click(helpIcon("search.study"));
        eventually(showsPage(help, "search.study"));
        Gui.click(Gui.find(AbstractButton.class, named("helpToolbarButton")));
        eventually(showsPage(help, "HelpAnchor"));
    }

    @Test
    public void contactTriesTheBrowserWithTheContactPage() throws Exception {
        Gui.app();
        // The message joins the error constant, a colon, a line break and the page address, so the
        // user learns which page could not be opened.
        Gui.click(Gui.button("Contact SSA Desktop"));
        // no browser under Xvfb: the user is told which page could not be shown
        assertEquals(Constants.OPEN_BROWSER_ERROR + ":\nhttp://www.esa.int", Gui.answer("OK"));
    }

    @Test
    public void dockingTheDetailsViewWidensTheFrame() throws Exception {
        // The frame is wider when the details view is docked: the details width must exceed the
        // normal width, and each button press must switch the frame between exactly these two
        // widths.
        final UISoho app = Gui.app();
        final int details = UIConfig.INSTANCE.getScreenWidthDetailsSize().width;
        final int normal = UIConfig.INSTANCE.getScreenSize().width;
        assertTrue(details > normal);
        Gui.click(detailsButton(results()));
        eventually(frameWidth(app, details));

        // the buttons of the view's tab, as the user presses them
        Component view = app.getResultDetailsView().getWindowParent();
        // The view's window parent is fetched again before each click, so the button search looks
        // under whatever parent the view has at that moment.
        Gui.click(Gui.find(AbstractButton.class, tipIn(view, "Undock")));
        eventually(frameWidth(app, normal));
        Gui.click(Gui.find(AbstractButton.class, tipIn(app.getResultDetailsView().getWindowParent(), "Dock")));
        eventually(frameWidth(app, details));
        Gui.click(Gui.find(AbstractButton.class, tipIn(app.getResultDetailsView().getWindowParent(), "Close")));
        eventually(frameWidth(app, normal));
    }

    @Test
    public void configUiAppliesSavesAndCancelsSkinColours() throws Exception {
        Gui.app();
        // The layout file is deleted first, so the later check can only pass on the file this
        // test's Apply writes.
        final File layout = new File(System.getProperty("user.home"), ".ssaUILayout");
        layout.delete();
        Gui.click(menuItem("Config UI"));
        final ConfigSkinView view = Gui.find(ConfigSkinView.class, any(ConfigSkinView.class));
        // The test waits until the view is laid out at least at its minimum height before its
        // buttons are looked up.
        eventually(new Callable<Boolean>() {
            public Boolean call() {
                return view.getHeight() >= view.getMinimumSize().height;
            }
        });
        // The Choose Color buttons are taken in component order, and the i-th gets picked[i]. The
        // first and last are checked below as dark and pyjamas1.
        List<AbstractButton> choose = Gui.findAll(AbstractButton.class, in(view, "Choose Color"));
        final Color[] picked = { new Color(0x102030), new Color(0x405060), new Color(0x708090),
            new Color(0xA0B0C0), new Color(0xD0E0F0) };
        for (int i = 0; i < picked.length; i++) {
            Gui.click(choose.get(i));
            final JColorChooser chooser = Gui.find(JColorChooser.class, any(JColorChooser.class));
            final Color colour = picked[i];
            Gui.onEdt(new Callable<Void>() {
                public Void call() {
                    chooser.setColor(colour);
                    return null;
                }
            });
            // OK is looked up only inside the chooser's own window, so an OK button elsewhere
            // cannot match.
            Gui.click(Gui.find(AbstractButton.class,
                    in(SwingUtilities.getWindowAncestor(chooser), "OK")));
            // Waiting for the chooser to close keeps the next loop's find from returning the old
            // chooser.
            eventually(new Callable<Boolean>() {
                public Boolean call() {
                    return !chooser.isShowing();
                }
            });
        }
        // Apply brings up two dialogs. The first is answered OK unchecked; the second must be the
        // save confirmation.
        Gui.click(Gui.find(AbstractButton.class, in(view, "Apply")));
        Gui.answer("OK");
        assertEquals("Please, confirm you want to save the new UI Layout.", Gui.answer("OK"));
        UIConfig.ColorsArchiveModel colours = UIConfig.INSTANCE.getColorsArchive();
        assertEquals(picked[0], colours.getDark());
        assertEquals(picked[4], colours.getPyjamas1());
        // The file is written asynchronously, so it may not exist at first. Colours are stored as
        // #RRGGBB, e.g. new Color(0x102030) as "#102030".
        eventually(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Properties saved = new Properties();
                if (layout.exists()) {
                    FileInputStream in = new FileInputStream(layout);
                    saved.load(in);
                    in.close();
                }
                return "#102030".equals(saved.getProperty("color.dark"))
                        && "#D0E0F0".equals(saved.getProperty("color.pyjamas1"));
            }
        });

        // The view found above is reused, so Config UI is expected to show the same panel again.
        Gui.click(menuItem("Config UI"));
        Gui.click(Gui.find(AbstractButton.class, in(view, "Cancel")));
        Gui.answer("OK");
        eventually(new Callable<Boolean>() {
            public Boolean call() {
                return !view.isShowing();
            }
        });
        // Cancel must bring the dark colour back to the model's default, not to the colour applied
        // above.
        assertEquals(new UIConfig.ColorsArchiveModel().getDark(), UIConfig.INSTANCE.getColorsArchive()
                .getDark());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        Gui.app();
        // The entry is put straight into the cache, so only the menu's clear can remove it.
        CacheHandler.put("shell-test", "cached");
        Gui.click(menuItem("Clear Cache"));
        assertEquals("Cache memory has been cleared!", Gui.answer("OK"));
        assertEquals(null, CacheHandler.get("shell-test"));
    }

    @Test
    public void sampRegistersWithTheHubAndShowsItsStatus() throws Exception {
        final UISoho app = Gui.app();
        // Registration with the hub happens in the background after start-up, so it is awaited.
        eventually(connected(app, true));
        final JMenuItem status = menuItem("jsamp: registered...");
        JMenuItem register = menuItem("Unregister from Hub");
        // menuItem already asserts one such item in the whole bar; this also requires that it sits
        // under Interoperability.
        assertEquals(1, menuItems(menuItem("Interoperability"), "Unregister from Hub").size());

        // The same item toggles: after unregistering, its text becomes Register with Hub, and the
        // status item's text follows the connection state both ways.
        Gui.click(register);
        eventually(connected(app, false));
        eventually(text(status, "jsamp: not registered..."));
        assertEquals("Register with Hub", register.getText());
        Gui.click(register);
        eventually(connected(app, true));
        eventually(text(status, "jsamp: registered..."));

        // Clicking the status item is expected to show a list of hub clients; the test looks for a
        // list whose entries include a Client named Receiver B.
        Gui.click(status);
        Gui.find(JList.class, new Predicate<JList>() {
            public boolean test(JList list) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    Object client = list.getModel().getElementAt(i);
                    if (client instanceof Client && "Receiver B".equals(((Client) client).getMetadata().getName())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void sampSendsSelectedFilesToOneClient() throws Exception {
        // Two rows are selected, so Receiver A must get two image.load.fits calls, each with a URL
        // on the files path that ends in its name parameter. Receiver B must get nothing within 1
        // s.
        Gui.click(sendTo(selectTwo(results()), "Send selected files to", "Receiver A"));
        for (int i = 0; i < 2; i++) {
            Message message = GOT_A.poll(20, TimeUnit.SECONDS);
            assertEquals("image.load.fits", message.getMType());
            String url = (String) message.getParam("url");
            assertTrue(url, url.matches("http://.*/ssa/files/.*\\.fits"));
            assertTrue(url.endsWith("/" + message.getParam("name")));
        }
        assertEquals(null, GOT_B.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void sampSendsSelectedMetadataAsVoTableToAll() throws Exception {
        // The broadcast must reach both receivers with equal parameters. The URL names a local
        // file holding the VOTable of the two selected rows.
        Gui.click(sendTo(selectTwo(results()), "Send selected metadata to", "Broadcast"));
        Message message = GOT_A.poll(20, TimeUnit.SECONDS);
        assertEquals("table.load.votable", message.getMType());
        assertEquals(message.getParams(), GOT_B.poll(5, TimeUnit.SECONDS).getParams());
        String url = (String) message.getParam("url");
        assertTrue(url, url.startsWith("file://localhost/"));
        String table = new String(Files.readAllBytes(new File(url.substring("file://localhost".length()))
                .toPath()), StandardCharsets.UTF_8);
        // With text after the last <TR>, n rows split into n + 1 pieces; so 2 rows give 3 pieces,
        // and 3 - 1 = 2.
        assertEquals(2, table.split("<TR>").length - 1);
        assertTrue(table.contains("<TD>EIT</TD>"));
    }

    @Test
    public void sampSendsThePostcardsObservationToOneClient() throws Exception {
        UISoho app = Gui.app();
        Gui.click(detailsButton(results()));
        // The thumbnail is the label whose name starts with "postcard ".
        final JLabel thumbnail = Gui.find(JLabel.class, new Predicate<JLabel>() {
            public boolean test(JLabel label) {
                return label.getName() != null && label.getName().startsWith("postcard ");
            }
        });
        // A right-button press flagged as a popup trigger is sent straight to the thumbnail to
        // open its context menu.
        Gui.later(new Runnable() {
            public void run() {
                thumbnail.dispatchEvent(new MouseEvent(thumbnail, MouseEvent.MOUSE_PRESSED, System
                        .currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        PostCardContextualMenu popup = Gui.find(PostCardContextualMenu.class, any(PostCardContextualMenu.class));
        JMenuItem toB = null;
        // Entries under Send To carry more text after the client name, so the match is on the
        // prefix "Receiver B ("; if several match, the last one is used.
        for (JMenuItem item : menuItems((JMenu) menuItems(popup, "Send To").get(0), null)) {
            if (item.getText().startsWith("Receiver B (")) {
                toB = item;
            }
        }
        Gui.click(toB);
        Message message = GOT_B.poll(20, TimeUnit.SECONDS);
        assertEquals("image.load.fits", message.getMType());
        // The URL must end with the file name of the observation the details view is showing, and
        // Receiver A must get nothing.
        String file = ((ObservationTO) app.getResultDetailsView().getItemToShow()).getFileName();
        assertTrue((String) message.getParam("url"), ((String) message.getParam("url")).endsWith("/" + file));
        assertEquals(null, GOT_A.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void launchersAskJavaWebStartToShowTheirPages() throws Exception {
        Gui.app();
        // a JNLP descriptor sets these properties
        System.setProperty("jnlp.aladin.url", "http://aladin.example/aladin.jnlp");
        System.setProperty("jnlp.autoplot.url", "http://autoplot.example/autoplot.jnlp");
        System.setProperty("jnlp.jhelioviewer.url", "http://jhelioviewer.example/download");
        PrintStream out = System.out;
        final ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Each launch is expected to appear on standard output as a line "showDocument <url>".
        // Output is captured in a buffer that flushes on each println.
        System.setOut(new PrintStream(shown, true));
        try {
            for (String item : new String[] { "Launch Aladin", "Launch Topcat", "Launch Autoplot",
                "Download JHelioviewer" }) {
                Gui.click(menuItem(item));
            }
            // Download JHelioviewer is clicked last, so its line showing up is the signal to stop
            // waiting.
            eventually(new Callable<Boolean>() {
                public Boolean call() {
                    return shown.toString().contains("jhelioviewer");
                }
            });
        } finally {
            // Standard output is restored in finally, so a failed wait does not leave the console
            // captured for later tests.
            System.setOut(out);
        }
        for (String url : new String[] { "http://aladin.example/aladin.jnlp",
            "http://www.star.bristol.ac.uk/%7Embt/topcat/topcat-full.jnlp",
            "http://autoplot.example/autoplot.jnlp", "http://jhelioviewer.example/download" }) {
            assertTrue(url, shown.toString().contains("showDocument " + url + "\n"));
        }
    }

    // ------------------------------------------------------------------ working the screen

    /** Logs in as testuser through Actions > Login, unless someone is logged in. */
    private static void loggedIn() throws Exception {
        // Tests share one running application, so the login is done only once and skipped for any
        // later caller.
        if (Gui.app().getCurrentUser() != null) {
            return;
        }
        Gui.click(menuItem("Login"));
        final JTextField user = Gui.find(JTextField.class, named("loginUserName"));
        final JPasswordField password = Gui.find(JPasswordField.class, named("loginPassword"));
        // The fields are filled through Gui.onEdt, the same way the other tests change Swing
        // components.
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                user.setText("testuser");
                password.setText("PASSWORD_PLACEHOLDER");
                return null;
            }
        });
        Gui.click(Gui.button("Sign in"));
        // The welcome dialog must appear and be closed, or it would block the next steps.
        assertEquals("Welcome to SSA!", Gui.answer("OK"));
    }

    /** Runs a query for the EIT observations from the Search view and returns its new results tab. */
    private static TabularObservationsResultsView results() throws Exception {
        // The existing results views are recorded first, so the new tab can be told apart after
        // the query.
        loggedIn();
        Gui.click(Gui.button("Search"));
        final List<TabularObservationsResultsView> before = Gui.findAll(TabularObservationsResultsView.class,
                any(TabularObservationsResultsView.class));
        // The instrument list is the one whose first entry is "All" and that has at least one more
        // entry.
        final JList instruments = Gui.find(JList.class, new Predicate<JList>() {
            public boolean test(JList list) {
                return list.getModel().getSize() > 1 && "All".equals(list.getModel().getElementAt(0));
            }
        });
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                instruments.setSelectedValue("EIT", true);
                return null;
            }
        });
        Gui.click(Gui.button("Query"));
        // Returns the first view absent from the earlier list; e.g. with two results tabs already
        // open, the one the query just added.
        return Gui.find(TabularObservationsResultsView.class, new Predicate<TabularObservationsResultsView>() {
            public boolean test(TabularObservationsResultsView view) {
                return !before.contains(view);
            }
        });
    }

    private static TabularObservationsResultsView selectTwo(final TabularObservationsResultsView view)
            throws Exception {
        // Row checkboxes are those without a tooltip inside this view; checkboxes with tooltips
        // are left out. At least two rows are needed, or get(1) throws.
        final List<JCheckBox> rows = Gui.findAll(JCheckBox.class, new Predicate<JCheckBox>() {
            public boolean test(JCheckBox box) {
                return box.getToolTipText() == null && SwingUtilities.isDescendingFrom(box, view);
            }
        });
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                rows.get(0).doClick();
                rows.get(1).doClick();
                return null;
            }
        });
        return view;
    }

    private static AbstractButton detailsButton(TabularObservationsResultsView view) throws Exception {
        // The first button in the view with the details tooltip is taken, even if there are
        // several.
        return Gui.findAll(AbstractButton.class, tipIn(view, Constants.DETAILS_BUTTON_TOOLTIP)).get(0);
    }

    /** Opens the send popup of the results and the submenu, and returns the entry of the target. */
    private static JMenuItem sendTo(TabularObservationsResultsView view, String menu, String target)
            throws Exception {
        // The send button opens the popup. The submenu is selected so its entries become
        // reachable, and the target entry is then looked up by exact text.
        Gui.click(Gui.find(AbstractButton.class, tipIn(view, Constants.SEND_SELECTED_BUTTON_TOOLTIP)));
        SendSelectedContextualMenu popup = Gui.find(SendSelectedContextualMenu.class,
                any(SendSelectedContextualMenu.class));
        final JMenu submenu = (JMenu) menuItems(popup, menu).get(0);
        Gui.onEdt(new Callable<Void>() {
            public Void call() {
                submenu.setSelected(true);
                return null;
            }
        });
        return menuItems(submenu, target).get(0);
    }

    private static AbstractButton helpIcon(final String helpId) throws Exception {
        return Gui.find(AbstractButton.class, new Predicate<AbstractButton>() {
            public boolean test(AbstractButton b) {
                // Help icons are identified by the help ID attached to them, not by their text.
                return helpId.equals(CSH.getHelpIDString(b));
            }
        });
    }

    /** The menu item of the menu bar (menus open or not) that has the text. */
    private static JMenuItem menuItem(String text) throws Exception {
        List<JMenuItem> found = new ArrayList<JMenuItem>();
        // Every top-level menu is searched, open or not. Exactly one match is required, with the
        // text as the failure message, so a renamed or duplicated item fails here.
        for (Component menu : Gui.app().getCastedMenuBar().getComponents()) {
            if (menu instanceof JMenu) {
                found.addAll(menuItems((JMenu) menu, text));
            }
        }
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** The items under the menu (or popup) with the text, or all of them for null. */
    private static List<JMenuItem> menuItems(Container menu, String text) {
        List<JMenuItem> found = new ArrayList<JMenuItem>();
        // A JMenu keeps its entries in its popup, which getMenuComponents returns; a popup or any
        // other container gives them through getComponents.
        Component[] children = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
        for (Component child : children) {
            // A JMenu is also a JMenuItem, so a submenu with matching text is added and then
            // searched too. A null text matches every entry, as in the Send To lookup.
            if (child instanceof JMenuItem && (text == null || text.equals(((JMenuItem) child).getText()))) {
                found.add((JMenuItem) child);
            }
            if (child instanceof JMenu) {
                found.addAll(menuItems((JMenu) child, text));
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ conditions

    private static void eventually(Callable<Boolean> condition) throws Exception {
        // The condition is tried before each sleep, so one already true returns at once. Otherwise
        // it is retried every 100 ms, about 200 tries, until the 20 s deadline fails the test. An
        // exception from the condition ends the wait at once.
        long end = System.currentTimeMillis() + 20000;
        while (!Gui.onEdt(condition)) {
            assertTrue("condition not met in 20 s", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static Callable<Boolean> enabled(final AbstractButton button, final boolean enabled) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return button.isEnabled() == enabled;
            }
        };
    }

    private static Callable<Boolean> text(final AbstractButton button, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(button.getText());
            }
        };
    }

    private static Callable<Boolean> connected(final UISoho app, final boolean connected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return app.getInterop().isConnected() == connected;
            }
        };
    }

    private static Callable<Boolean> frameWidth(final UISoho app, final int width) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return app.getAssociatedFrame().getWidth() == width;
            }
        };
    }

    private static Callable<Boolean> showsPage(final JHelp help, final String id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return help.isShowing() && help.getModel().getCurrentID() != null
                        && id.equals(help.getModel().getCurrentID().id);
            }
        };
    }

    /**
     * The class argument only fixes T for the caller; every component of that type matches.
     */
    private static <T> Predicate<T> any(Class<T> type) {
        return new Predicate<T>() {
            public boolean test(T t) {
                return true;
            }
        };
    }

    private static <T extends Component> Predicate<T> named(final String name) {
        return new Predicate<T>() {
            public boolean test(T c) {
                return name.equals(c.getName());
            }
        };
    }

    private static Predicate<JFrame> titled(final String title) {
        return new Predicate<JFrame>() {
            public boolean test(JFrame frame) {
                return title.equals(frame.getTitle());
            }
        };
    }

    /**
     * Matches a button by its exact text, limited to buttons under the given parent.
     */
    private static Predicate<AbstractButton> in(final Component parent, final String text) {
        return new Predicate<AbstractButton>() {
            public boolean test(AbstractButton b) {
                return text.equals(b.getText()) && SwingUtilities.isDescendingFrom(b, parent);
            }
        };
    }

    /**
     * Like in, but matches on the tooltip, for buttons that show only an icon.
     */
    private static Predicate<AbstractButton> tipIn(final Component parent, final String tip) {
        return new Predicate<AbstractButton>() {
            public boolean test(AbstractButton b) {
                return tip.equals(b.getToolTipText()) && SwingUtilities.isDescendingFrom(b, parent);
            }
        };
    }
}

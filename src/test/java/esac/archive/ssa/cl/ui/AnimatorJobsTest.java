/*
 * Drives the Time Animator and Gallery panels through their Swing components, as a user would.
 * Each animator test opens the panel, fills the form with `search`, then reads the result tables
 * back as pipe-joined strings through `rows`. `assertRows` polls those strings until they match,
 * because results arrive after the click returns. Widget state is changed inside `onEdt` blocks,
 * while clicks and dialog answers go through the static `Gui` helpers. Two tests replace
 * process-wide state, the `ssa.server.url` property and `System.out`, and put it back in `finally`
 * blocks.
 */
package esac.archive.ssa.cl.ui;

import static esac.archive.ssa.cl.ui.Gui.*;
import static org.junit.Assert.*;

import esac.archive.absi.modules.cl.animation.Animator;
import esac.archive.ssa.cl.ui.view.panel.GalleryVideoItem;
import esac.archive.ssa.cl.ui.view.panel.GalleryView;
import esac.archive.ssa.cl.ui.view.panel.TimeAnimatorView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.Assume;
import org.junit.Test;

/**
 * The Time Animator and the Gallery, worked from the screen against the server stand-in.
 */
public class AnimatorJobsTest {

    /**
     * Tooltip of every Play button, in the animator result rows and in the gallery items alike;
     * lookups compare it with `equals`, so it must match the views' text character for character.
     */
    private static final String PLAY = "Play Time Aminator";

    /** Shows the Time Animator and returns its view. */
    private static TimeAnimatorView animatorView() throws Exception {
        // The program window has to exist before its Time Animator button can be looked up and
        // clicked.
        app();
        click(button("Time Animator"));
        // The predicate accepts any view, so whichever `TimeAnimatorView` is found first is
        // returned.
        return find(TimeAnimatorView.class, v -> true);
    }

    /** Waits for a component inside the parent with this text, tooltip or name (any one when null). */
    private static <T extends Component> T in(Container parent, Class<T> type, String textOrTip) throws Exception {
        // A null `textOrTip` accepts any descendant of the given type. Otherwise a button's text
        // is tried first, then the tooltip, then the component name. The tooltip test casts to
        // `JComponent`, so a non-null `textOrTip` fits only Swing component types.
        return find(type, c -> SwingUtilities.isDescendingFrom(c, parent) && (textOrTip == null
                || (c instanceof AbstractButton && textOrTip.equals(((AbstractButton) c).getText()))
                || textOrTip.equals(((JComponent) c).getToolTipText()) || textOrTip.equals(c.getName())));
    }

    /** Fills the form (dates, resolution, number of images, filters) and clicks Search. */
    private static void search(TimeAnimatorView view, String from, String to, String resolution, String images,
            String... filters) throws Exception {
        // The date fields are located by component name rather than by visible text.
        JTextField begin = in(view, JTextField.class, "archive.beginDate");
        JTextField end = in(view, JTextField.class, "archive.endDate");
        // The filter list is taken as the only `JList` in the view.
        JList<?> list = in(view, JList.class, null);
        // The combos are told apart only by their order in the view: the first holds the
        // resolution and the second the number of images. A change in layout order would swap
        // them.
        List<JComboBox> combos = findAll(JComboBox.class, c -> SwingUtilities.isDescendingFrom(c, view));
        // The whole form is set in one event-thread task that returns null, since it exists only
        // for its side effects. Search is clicked afterwards.
        onEdt(() -> {
            begin.setText(from);
            end.setText(to);
            combos.get(0).setSelectedItem(resolution);
            combos.get(1).setSelectedItem(images);
            int[] selected = new int[filters.length];
            for (int i = 0; i < filters.length; i++) {
                // Filters are matched by their exact list text, e.g. "EIT 171" with its space,
                // even though the result rows show "EIT171".
                selected[i] = indexOf(list, filters[i]);
            }
            list.setSelectedIndices(selected);
            return null;
        });
        click(in(view, AbstractButton.class, "Search"));
    }

    /**
     * Linear scan of the list model using `equals`; returns -1 when no element matches.
     */
    private static int indexOf(JList<?> list, String value) {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (value.equals(list.getModel().getElementAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The result rows as the user reads them: filter|images|error or [play] / [play off]. */
    private static List<String> rows() throws Exception {
        // Result tables are recognised only by a `TitledBorder` titled "Time Animator Result".
        // When several exist, their rows are concatenated in the order `findAll` returns them.
        List<JPanel> tables = findAll(JPanel.class, p -> p.getBorder() instanceof TitledBorder
                && "Time Animator Result".equals(((TitledBorder) p.getBorder()).getTitle()));
        return onEdt(() -> {
            List<String> rows = new ArrayList<String>();
            for (JPanel table : tables) {
                List<Component> panels = new ArrayList<Component>(Arrays.asList(table.getComponents()));
                panels.removeIf(c -> !(c instanceof JPanel));
                // Only `JPanel` children count as rows, and the first of them is skipped as the
                // table's header.
                for (Component panel : panels.subList(1, panels.size())) {
                    StringBuilder row = new StringBuilder();
                    for (Component c : ((Container) panel).getComponents()) {
                        // Each child becomes one cell. A label contributes its text; anything
                        // else, here the Play button, becomes [play] or [play off] according to
                        // whether it is enabled. Example: labels "EIT171" and "10" plus an enabled
                        // button read "EIT171|10|[play]".
                        row.append(row.length() == 0 ? "" : "|").append(c instanceof JLabel ? ((JLabel) c)
                                .getText() : c.isEnabled() ? "[play]" : "[play off]");
                    }
                    rows.add(row.toString());
                }
            }
            return rows;
        });
    }

    private static void assertRows(String... expected) throws Exception {
        // Polls every 100 ms for up to 20 s, then asserts once more so a timeout reports the
        // difference. With no arguments it waits for every table to be empty.
        long end = System.currentTimeMillis() + 20000;
        while (!rows().equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(expected), rows());
    }

    /** Clicks the row's Play, answers the notice on the resolution, returns the animator window. */
    private static Animator play(TimeAnimatorView view, String filter) throws Exception {
        // The Play button is chosen by its tooltip, by lying inside this view, and by its row's
        // first component, which must be a `JLabel` holding the filter name.
        click(find(AbstractButton.class, b -> PLAY.equals(b.getToolTipText())
                && SwingUtilities.isDescendingFrom(b, view) && ((JLabel) b.getParent().getComponent(0))
                .getText().equals(filter)));
        // The resolution notice is expected because the test screen is shorter than the chosen
        // resolution; it must be answered before the animator window is looked for.
        assertTrue(answer("OK").startsWith("Your screen height is lower than your chosen Animator resolution"));
        // Animator titles end with '#' and a running number, so the first EIT171 animator is "#1".
        return find(Animator.class, a -> a.getTitle().startsWith("Soho Time Animator for " + filter + " #"));
    }

    @Test
    public void searchSeveralFiltersAndPlayWithItsPopup() throws Exception {
        TimeAnimatorView view = animatorView();
        search(view, "13/07/2000 00:00:00", "16/07/2000 00:00:00", "1024", "10", "EIT 171", "LASCO C2",
                "MDI Continuum");
        // MDI Continuum has no data in that date range, so its row carries the message instead of
        // a Play button.
        assertRows("EIT171|10|[play]", "LASCOC2|10|[play]", "MDIContinuum|0|No results were found.");

        Animator animator = play(view, "EIT171");
        assertEquals("Soho Time Animator for EIT171 #1", animator.getTitle());
        // While an animator for a row is open, that row's Play is disabled.
        assertRows("EIT171|10|[play off]", "LASCOC2|10|[play]", "MDIContinuum|0|No results were found.");
        // The frame counter reads "Frame n / 10"; its text must change within 600 ms to prove the
        // frames advance.
        JLabel counter = find(JLabel.class, l -> SwingUtilities.isDescendingFrom(l, animator)
                && l.getText() != null && l.getText().matches("Frame \\d+ / 10"));
        String first = counter.getText();
        Thread.sleep(600);
        assertNotEquals("the frames play", first, counter.getText());

        // The popup on the frame saves the frame shown.
        JComponent screen = find(JComponent.class, c -> SwingUtilities.isDescendingFrom(c, animator)
                && c.getClass().getName().startsWith(Animator.class.getName() + "$"));
        onEdt(() -> {
            // A right-button press with `popupTrigger` set to true opens the frame's popup menu.
            screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    20, 20, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        click(find(JMenuItem.class, m -> "Save Image...".equals(m.getText())));
        JFileChooser chooser = find(JFileChooser.class, c -> true);
        File saved = new File(System.getProperty("user.home"), "animator-frame.png");
        // Any file left by an earlier run is removed so the read below cannot succeed on stale
        // data.
        saved.delete();
        onEdt(() -> {
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
            return null;
        });
        BufferedImage image = null;
        // Polls up to 10 s. `ImageIO.read` throws while the file cannot be read and returns null
        // when no reader recognises it, and either case keeps the loop going.
        for (long end = System.currentTimeMillis() + 10000; image == null && System.currentTimeMillis() < end;) {
            Thread.sleep(200);
            try {
                image = ImageIO.read(saved);
            } catch (IOException e) {
                // not written yet
            }
        }
        // The saved frame must have the width of the 1024 resolution chosen in the search.
        assertEquals(1024, image.getWidth());

        // Closing the window gives the row its Play back.
        onEdt(() -> {
            // `WINDOW_CLOSING` triggers the window's close handling, which re-enables the row's
            // Play.
            animator.dispatchEvent(new WindowEvent(animator, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertRows("EIT171|10|[play]", "LASCOC2|10|[play]", "MDIContinuum|0|No results were found.");
    }

    @Test
    public void clearKeepsTheAnimatorsAndCloseAllAsksFirst() throws Exception {
        TimeAnimatorView view = animatorView();
        search(view, "25/03/2006 00:00:00", "12/04/2006 00:00:00", "1024", "20", "MDI Continuum",
                "MDI Magnetogram 96m");
        // The second filter's row label keeps the space of "MDI Magnetogram 96m"; only the first
        // space is dropped.
        assertRows("MDIContinuum|20|[play]", "MDIMagnetogram 96m|20|[play]");
        Animator continuum = play(view, "MDIContinuum");
        Animator magnetogram = play(view, "MDIMagnetogram 96m");

        // Clear empties the result tables and resets the filter selection to "All", but leaves the
        // open animators showing.
        click(in(view, AbstractButton.class, "Clear"));
        assertRows();
        JList<?> list = in(view, JList.class, null);
        assertEquals(Arrays.asList("All"), onEdt(() -> list.getSelectedValuesList()));
        assertTrue(continuum.isShowing() && magnetogram.isShowing());

        click(in(view, AbstractButton.class, "Close All"));
        // Close All must ask first. Answering No leaves both animators open.
        assertEquals("Please, confirm you want to close all opened Animators.", answer("No"));
        assertTrue(continuum.isShowing() && magnetogram.isShowing());
        // closing the dialog is no consent either
        click(in(view, AbstractButton.class, "Close All"));
        // A null answer closes the dialog without pressing a button, which must also keep the
        // animators.
        answer(null);
        assertTrue(continuum.isShowing() && magnetogram.isShowing());
        click(in(view, AbstractButton.class, "Close All"));
        answer("Yes");
        assertFalse(continuum.isShowing() || magnetogram.isShowing());
    }

    @Test
    public void cancelDropsTheSearchAndAServerDownIsShown() throws Exception {
        TimeAnimatorView view = animatorView();
        String url = System.getProperty("ssa.server.url");
        // Port 0 picks a free port. The socket is bound to loopback with a backlog of 1 and never
        // accepts or replies, so the search stays running until cancelled.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // The client is redirected to the silent socket; the `finally` block restores the
            // previous URL.
            System.setProperty("ssa.server.url", "http://127.0.0.1:" + silent.getLocalPort() + "/ssa/service");
            search(view, "13/07/2000 00:00:00", "16/07/2000 00:00:00", "512", "10", "EIT 195");
            AbstractButton cancel = in(view, AbstractButton.class, "Cancel");
            // Waits until Cancel is enabled, which shows the search has actually started.
            find(AbstractButton.class, b -> b == cancel && b.isEnabled());
            click(cancel);
            Thread.sleep(300);
            // Closing the socket after cancelling means any new connection is refused rather than
            // left hanging.
            silent.close();
            AbstractButton searchButton = find(AbstractButton.class, b -> SwingUtilities.isDescendingFrom(b, view)
                    && "Search".equals(b.getText()) && b.isEnabled());
            Thread.sleep(500);
            // After the extra pause, the cancelled search must have added no rows and raised no
            // dialog.
            assertRows();
            assertTrue("no error shown", findAll(JOptionPane.class, p -> true).isEmpty());

            click(searchButton);
            // With the port now closed, a new search fails to connect and the unreachable-server
            // message is shown.
            assertTrue(answer("OK").startsWith("The archive server cannot be reached. Please, try again later."));
        } finally {
            // `ServerSocket.close` has no effect on a socket already closed. The property is
            // restored even when an assertion fails.
            silent.close();
            System.setProperty("ssa.server.url", url);
        }
    }

    @Test
    public void galleryShowsItsItemsAndDownloadSendsTheRetrievalLog() throws Exception {
        app();
        click(button("Gallery"));
        GalleryView gallery = find(GalleryView.class, v -> true);
        // In each item, component 0 is the thumbnail label and component 1 the title label.
        List<GalleryVideoItem> items = findAll(GalleryVideoItem.class, i -> true);
        List<String> titles = new ArrayList<String>();
        for (GalleryVideoItem item : items) {
            JLabel thumbnail = (JLabel) item.getComponent(0);
            // A positive icon width shows that the thumbnail image was loaded.
            assertTrue(thumbnail.getIcon().getIconWidth() > 0);
            titles.add(((JLabel) item.getComponent(1)).getText());
        }
        assertEquals(Arrays.asList("Comet Ison", "Sundivers", "Comet Lovejoy", "X-Flare", "Two CMEs", "Venus Transit",
                "Comet Machholz1", "Comet Neat", "Sunspots"), titles);

        // Without a browser (as under Xvfb) the user is given the link; the log reaches the server anyway.
        Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Tees `System.out`: every byte goes both to the real stream and to a buffer. This lets
        // the retrieval log, printed in the same process, be searched. Autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                serverOutput.write(b);
            }
        }, true));
        try {
            // The download button of the first item is found by its tooltip prefix.
            click(find(AbstractButton.class, b -> SwingUtilities.isDescendingFrom(b, items.get(0))
                    && b.getToolTipText().startsWith("Download this movie (")));
            assertEquals("The system failed to invoke your default web browser:\n"
                    + "http://ssa.esac.esa.int/ftp_public/gallery-ison", answer("OK"));
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s for the retrieval log to be printed, since it arrives
            // asynchronously.
            while (!serverOutput.toString().contains("Data retrieval log") && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            String log = serverOutput.toString();
            // The log must name the gallery media, the file size and the guest user.
            assertTrue(log, log.contains("Media=GALLERY") && log.contains("Size=7729244.0") && log.contains("User=guest"));
        } finally {
            // Restores the original stream before the next test.
            System.setOut(out);
        }
        assertTrue(gallery.isShowing());
    }

    @Test
    public void galleryRunFillsTheAnimatorAndSearches() throws Exception {
        app();
        click(button("Gallery"));
        // Comet Ison is located by the text of its title label.
        GalleryVideoItem ison = find(GalleryVideoItem.class,
                i -> "Comet Ison".equals(((JLabel) i.getComponent(1)).getText()));
        click(find(AbstractButton.class, b -> SwingUtilities.isDescendingFrom(b, ison)
                && PLAY.equals(b.getToolTipText())));
        TimeAnimatorView view = find(TimeAnimatorView.class, v -> true);
        // Running the gallery item fills the animator form and searches: two LASCO filters, 50
        // images each, and the dates checked below.
        assertRows("LASCOC2|50|[play]", "LASCOC3|50|[play]");
        JList<?> list = in(view, JList.class, null);
        assertEquals(Arrays.asList("LASCO C2", "LASCO C3"), onEdt(() -> list.getSelectedValuesList()));
        assertEquals("26/11/2013 00:00:00", in(view, JTextField.class, "archive.beginDate").getText());
        assertEquals("01/12/2013 00:00:00", in(view, JTextField.class, "archive.endDate").getText());
    }
}

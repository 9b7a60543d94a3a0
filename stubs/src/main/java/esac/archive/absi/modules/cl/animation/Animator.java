// Stand-in for the animator of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.animation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.infonode.docking.View;
import net.infonode.docking.WindowPopupMenuFactory;

/**
 * A window that plays a series of images in a loop, one every frameDelayMillis, in a square of
 * resolution pixels, with Previous, Pause/Play and Next. The frames are shown in an IDW View
 * whose title is the URL of the frame shown; the popup trigger on it opens the menu that the
 * factory builds for that View.
 */
public class Animator extends JFrame {

    private static final long serialVersionUID = 1L;

    private final URL[] images;

    private final Image[] frames;

    private final View frameView;

    private final JComponent screen;

    private final JLabel counter = new JLabel();

    private final Timer timer;

    private int current;

    public Animator(URL[] images, int resolution, int frameDelayMillis,
            final WindowPopupMenuFactory popupMenuFactory) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.images = images;
        this.frames = new Image[images.length];
        screen = new JComponent() {
            private static final long serialVersionUID = 1L;

            protected void paintComponent(Graphics g) {
                Image frame = frames.length == 0 ? null : frames[current];
                int side = Math.min(getWidth(), getHeight());
                if (frame != null) {
                    g.drawImage(frame, (getWidth() - side) / 2, (getHeight() - side) / 2, side,
                            side, this);
                } else {
                    g.drawString(frames.length == 0 ? "No images" : "Loading...", 10, 20);
                }
            }
        };
        screen.setPreferredSize(new Dimension(resolution, resolution));
        frameView = new View("", null, screen);
        screen.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                JPopupMenu menu = !e.isPopupTrigger() || popupMenuFactory == null ? null
                        : popupMenuFactory.createPopupMenu(frameView);
                if (menu != null) {
                    menu.show(screen, e.getX(), e.getY());
                }
            }
        });
        timer = new Timer(frameDelayMillis, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showFrame(current + 1);
            }
        });
        final JButton previous = new JButton("Previous");
        final JButton pause = new JButton("Pause");
        final JButton next = new JButton("Next");
        pause.setName("animatorPause");
        ActionListener controls = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == pause) {
                    if (timer.isRunning()) {
                        timer.stop();
                    } else {
                        timer.start();
                    }
                    pause.setText(timer.isRunning() ? "Pause" : "Play");
                } else {
                    showFrame(current + (e.getSource() == next ? 1 : -1));
                }
            }
        };
        previous.addActionListener(controls);
        pause.addActionListener(controls);
        next.addActionListener(controls);
        JPanel buttons = new JPanel();
        buttons.add(previous);
        buttons.add(pause);
        buttons.add(next);
        buttons.add(counter);
        getContentPane().add(frameView, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        showFrame(0);
        pack();
        load();
        timer.start();
    }

    /**
     * Stops the animation and closes the window.
     */
    public void dispose() {
        timer.stop();
        super.dispose();
    }

    private void showFrame(int index) {
        if (images.length == 0) {
            counter.setText("No images");
            return;
        }
        current = (index + images.length) % images.length;
        frameView.getViewProperties().setTitle(images[current].toString());
        counter.setText("Frame " + (current + 1) + " / " + images.length);
        screen.repaint();
    }

    /** Reads the images off the event thread and hands each to it once read. */
    private void load() {
        new Thread("animator frames") {
            public void run() {
                for (int i = 0; i < images.length && isDisplayable(); i++) {
                    Image image;
                    try {
                        image = ImageIO.read(images[i]);
                    } catch (Exception e) {
                        image = null;
                    }
                    final int index = i;
                    final Image frame = image;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            frames[index] = frame;
                            screen.repaint();
                        }
                    });
                }
            }
        }.start();
    }
}

// Stand-in for the splash window of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.widgets.splash;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The start-up window with a message. It is created on the first call and may be called from any
 * thread; the work is done on the event thread.
 */
public class SplashWindow {

    private static JWindow window;

    private static JLabel message;

    private static boolean disposed;

    public static void setProgressMessage(final String text) {
        later(new Runnable() {
            public void run() {
                if (show()) {
                    message.setText(text);
                }
            }
        });
    }

    /**
     * Closes the window for good; later calls do nothing.
     */
    public static void disposeSplash() {
        later(new Runnable() {
            public void run() {
                disposed = true;
                if (window != null) {
                    window.dispose();
                    window = null;
                }
            }
        });
    }

    private static boolean show() {
        if (disposed || GraphicsEnvironment.isHeadless()) {
            return false;
        }
        if (window == null) {
            message = new JLabel(" ");
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                    BorderFactory.createEmptyBorder(20, 30, 20, 30)));
            panel.add(message, BorderLayout.CENTER);
            window = new JWindow();
            window.getContentPane().add(panel);
            window.setSize(400, 110);
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        }
        return true;
    }

    private static void later(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * "Log Console": shows the log of the named log4j logger from the given level on (all for null).
 */
public class ConsoleView extends AbstractView {

    private static final long serialVersionUID = 1L;

    /** Above this many characters the oldest text is dropped. */
    private static final int MAX_TEXT = 200000;

    private JTextArea textArea;

    public ConsoleView(Level level, String loggerName) {
        super(null, "Log Console");
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                StringBuilder text = new StringBuilder(getLayout().format(event));
                String[] trace = event.getThrowableStrRep();
                for (int i = 0; trace != null && i < trace.length; i++) {
                    text.append(trace[i]).append('\n');
                }
                write(text.toString());
            }

            public boolean requiresLayout() {
                return true;
            }

            public void close() {
            }
        };
        appender.setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %m%n"));
        appender.setThreshold(level);
        Logger.getLogger(loggerName).addAppender(appender);
    }

    public Component initViewComponent() {
        textArea = new JTextArea();
        textArea.setName("logConsole");
        textArea.setEditable(false);
        return new JScrollPane(textArea);
    }

    private void write(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textArea.append(text);
                int excess = textArea.getDocument().getLength() - MAX_TEXT;
                if (excess > 0) {
                    textArea.replaceRange("", 0, excess);
                }
                textArea.setCaretPosition(textArea.getDocument().getLength());
            }
        });
    }
}

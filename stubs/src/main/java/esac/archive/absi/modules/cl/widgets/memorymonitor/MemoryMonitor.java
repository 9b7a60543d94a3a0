// Stand-in for the memory monitor of the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.modules.cl.widgets.memorymonitor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * A window showing the memory of the JVM, refreshed every second while it is shown, with a button
 * that runs the garbage collector.
 */
public class MemoryMonitor extends JFrame {

    private static final long serialVersionUID = 1L;

    private static final long MB = 1024 * 1024;

    private final JLabel text = new JLabel();

    private final JProgressBar usage = new JProgressBar();

    public MemoryMonitor() {
        super("Memory Monitor");
        text.setName("memoryMonitorText");
        usage.setStringPainted(true);
        JButton gc = new JButton("Run garbage collector");
        gc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.gc();
                refresh();
            }
        });
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(text, BorderLayout.NORTH);
        panel.add(usage, BorderLayout.CENTER);
        panel.add(gc, BorderLayout.SOUTH);
        getContentPane().add(panel);
        new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isShowing()) {
                    refresh();
                }
            }
        }).start();
        refresh();
        pack();
    }

    private void refresh() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        text.setText("Total " + total / MB + " MB, used " + (total - free) / MB + " MB, free "
                + free / MB + " MB (max " + runtime.maxMemory() / MB + " MB)");
        usage.setMaximum((int) (total / MB));
        usage.setValue((int) ((total - free) / MB));
    }
}

/*
 * Supplies the main window's tool bar with its XML descriptor, image folder and help button, and
 * holds the click handlers that forward tool bar actions to the UISoho main object. The
 * observer-wiring methods attach buttons to tab observables by their position among the tool bar's
 * top-level buttons. That makes them depend on the order in which the descriptor lists the
 * buttons. getButton looks a button up by its component name, and getCancelTasksButton uses it to
 * disable the cancel button and wrap it for the view.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.ButtonTreeNode;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AbstractToolBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.GlobalComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Manages the tool bar buttons.
 * 
 * 
 */
public class ToolBar extends AbstractToolBar {

    private static final long serialVersionUID = -4578866750907539248L;

    public ToolBar(UISoho mainObject) throws Exception {
        super(mainObject);
    }

    @Override
    public JButton createToolbarHelpButton() {

        // If the help factory cannot be obtained the error is logged and null is returned, so the
        // tool bar has no help button.
        try {
            JButton helpButton =
                    SsaUtils.getHelpFactory().createHelpButton();
            helpButton.setName("helpToolbarButton");
            return helpButton;
        } catch (UIArchiveException e) {
            // Error Log.
            SsaUtils.getLogger().error(
                    "Error getting helpFactory in tool bar creation");
        }

        return null;
    }

    @Override
    public String getPathImages() {
        // Classpath folder; the trailing slash lets image file names be appended directly.
        return "/esac/archive/ssa/cl/ui/resource/image/";
    }

    @Override
    public Document loadToolBarDescriptor() throws Exception {

        String file = "/esac/archive/ssa/cl/ui/resource/toolBarDescriptor.xml";
        // The leading slash resolves the descriptor from the classpath root; if it is missing,
        // parse fails and the exception reaches the caller.
        InputStream is = this.getClass().getResourceAsStream(file);
        Document doc =
                DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(is);
        return doc;
    }

    /**
     * Set the subject as play buttons observer.
     * 
     * @param subject
     *            Observable subject
     */
    public void setButtonsAsObservers(TabObservable subject) {

        ButtonTreeNode buttons = getButtons();
        if (!buttons.hasChildren()) {
            return;
        }

        // The descriptor must list at least six buttons in this order, with only emptiness checked
        // here: index 1 is wired by setResultButtonAsObserver and index 2 is not attached.
        subject.attach("Search", (TabObserver) buttons.getChildren().get(0));
        subject.attach("Shopping Basket", (TabObserver) buttons.getChildren().get(3));
        subject.attach("Gallery", (TabObserver) buttons.getChildren().get(4));
        subject.attach("Time Animator", (TabObserver) buttons.getChildren().get(5));
    }

    /**
     * Set the view as result buttons observer.
     * 
     * @param subject
     *            Observable subject
     */
    public void setResultButtonAsObserver(TabObservable subject,
            String viewName) {

        ButtonTreeNode buttons = getButtons();
        // The size check guards the access to index 1.
        if (!buttons.hasChildren() || buttons.getChildren().size() < 2) {
            return;
        }
        subject.attach(viewName, (TabObserver) buttons.getChildren().get(1));

    }

    /**
     * Gets a button with a name.
     * 
     * @param buttonName
     *            Name of the button
     * @return The button
     */
    public JButton getButton(String buttonName) {

        ButtonTreeNode buttons = getButtons();
        if (!buttons.hasChildren()) {
            return null;
        }

        // Only direct children are searched, non-JButton nodes are skipped, and the first button
        // whose name matches is returned.
        for (int i = 0; i < buttons.getChildren().size(); i++) {
            ButtonTreeNode buttonTree =
                    buttons.getChildren().get(i);
            if (buttonTree != null
                    && buttonTree.getValue() != null
                    && buttonTree.getValue() instanceof JButton) {
                if (buttonName.equals(((JButton) buttonTree.getValue())
                        .getName())) {
                    return (JButton) buttonTree.getValue();
                }
            }
        }

        return null;
    }

    /*
     * ACTION PERFORM EVENTS
     */

    public void closeAllResults(ActionEvent e) {
        ((UISoho) this.getMainObject()).closeAllResults();
    }

    /**
     * Load last Session Query (previous session query)
     * 
     * @param e
     */
    public void loadLastSessionQuery(ActionEvent e) {
        ((UISoho) this.getMainObject()).loadAdjacentSessionQuery(false);
    }

    /**
     * Load next Session Query (next session query)
     * 
     * @param e
     */
    public void loadNextSessionQuery(ActionEvent e) {
        ((UISoho) this.getMainObject()).loadAdjacentSessionQuery(true);
    }

    /**
     * Switch view from toolbar tab panes
     * 
     * @param e
     */
    public void showView(ActionEvent e) {
        ((UISoho) this.getMainObject()).showView(e.getActionCommand());

    }

    /**
     * Cancel active tasks
     * 
     * @param e
     */
    public void cancelTasks(ActionEvent e) {

        UITaskHandler swHandler = UITaskHandler.getInstance();
        // Proceeds only when the dialog returns 0. The task count is read again for the log line,
        // so it can differ if tasks finish while the dialog is open.
        if (ViewUtils.showConfirmDialog(MessageFormat.format("There are {0} active tasks. Confirm you want to cancel them.", new Integer(swHandler.getAllTasks().size())), "Canceling active tasks", this)==0){

        SsaUtils.getLogger().info("About to cancel "+swHandler.getAllTasks().size()+ " tasks.");
        swHandler.stopCurrentTasks();
        }
    }

    /**
     * Get the cancel tasks button.
     * 
     * @return The cancel button wrapped as a GlobalComponent for the View
     */
    public GlobalComponent getCancelTasksButton() {
        // Requires a top-level button named "Cancel Tasks"; it is handed to the view disabled.
        JButton button = getButton("Cancel Tasks");
        button.setEnabled(false);        
        return ViewUtils.createButtonAsGlobalComponent(button);
    }   
    
    /**
     * Show data service availability.
     *
     * @param e
     *              the source of the event
     */
    public void showDataAvailability(ActionEvent e) {
    	((UISoho) getMainObject()).showDataAvailability();
    }

}

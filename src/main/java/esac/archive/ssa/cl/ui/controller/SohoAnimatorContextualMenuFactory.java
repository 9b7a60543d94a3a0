package esac.archive.ssa.cl.ui.controller;

import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenu;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;

/**
 * Popup of the Time Animator: the postcard menu (save, send to SAMP clients) for the frame shown,
 * whose URL is the title of the animator's window.
 */
public class SohoAnimatorContextualMenuFactory implements WindowPopupMenuFactory {

    private UISoho mainObject;

    public SohoAnimatorContextualMenuFactory(UISoho mainObject) {
        this.mainObject = mainObject;
    }

    public JPopupMenu createPopupMenu(DockingWindow window) {
        return new PostCardContextualMenu(mainObject, window.getTitle());
    }
}

package esac.archive.ssa.cl.ui.view.component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;
import net.infonode.docking.WindowPopupMenuFactory;
import net.infonode.docking.util.WindowMenuUtil;

/**
 * {@link WindowPopupMenuFactory} that uses the {@link WindowMenuUtil} to create the window popup menu,
 * backed by a {@link ContextualMenuViewFactoryManager} built from the views given in the constructor.
 */
public class ContextualMenuFactory implements WindowPopupMenuFactory {

    /**
     * Starts empty. If no views are given, the menu is built from an empty view set.
     */
    private List<View> views = new ArrayList<View>();


    public ContextualMenuFactory() {
        // Empty
    }

    /**
     * A null view is ignored, which leaves the list empty.
     */
    public ContextualMenuFactory(View view) {
        this();
        if (view != null) {
            this.views.add(view);
        }
    }

    /**
     * A non-empty list is kept by reference, not copied. Later changes to it show up in menus
     * created afterwards.
     */
    public ContextualMenuFactory(List<View> views) {
        this();
        if (views != null && !views.isEmpty()) {
            this.views = views;
        }
    }


    /* (non-Javadoc)
     * @see net.infonode.docking.WindowPopupMenuFactory#createPopupMenu(net.infonode.docking.DockingWindow)
     */
    @Override
    public JPopupMenu createPopupMenu(DockingWindow window) {
        // Create the custom window popup menu which uses a ContextualMenuViewFactoryManager depending on the view constructor.
        WindowPopupMenuFactory popupMenuFactory = WindowMenuUtil.createWindowMenuFactory(
                new ContextualMenuViewFactoryManager(views), true, true);

        return popupMenuFactory.createPopupMenu(window);
    }
}

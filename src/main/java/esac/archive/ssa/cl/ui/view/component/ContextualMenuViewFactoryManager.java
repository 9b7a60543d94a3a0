/*
 * Supplies InfoNode docking with a fixed set of view factories, one per View given to the
 * constructor, so that docking menus offer only those views as destinations. ContextualMenuFactory
 * builds a new manager from its view list for each popup. Each inner factory hands back its
 * wrapped View instance and reads its icon and title from that same view.
 */
package esac.archive.ssa.cl.ui.view.component;

import java.util.List;

import javax.swing.Icon;

import net.infonode.docking.View;
import net.infonode.docking.util.ViewFactory;
import net.infonode.docking.util.ViewFactoryManager;

/**
 * {@link ViewFactoryManager} that contains a list of {@link ViewFactory} to allow the
 * docking operation only in a concrete set of destinations.
 */
public class ContextualMenuViewFactoryManager implements ViewFactoryManager {

    /**
     * The empty default means getViewFactories never returns null; a null view, or a null or empty
     * list, leaves it empty.
     */
    private ViewFactory[] viewFactories = new ViewFactory[0];

    public ContextualMenuViewFactoryManager() {
        // Empty
    }

    public ContextualMenuViewFactoryManager(View view) {
        this();
        if (view != null) {
            this.viewFactories = new ViewFactory[]{new ContextualMenuViewFactory(view)};
        }
    }

    public ContextualMenuViewFactoryManager(List<View> views) {
        this();
        if (views != null && !views.isEmpty()) {
            // The array matches the list in size and order, one factory per view.
            this.viewFactories = new ViewFactory[views.size()];
            for (int i = 0; i < views.size(); i++) {
                this.viewFactories[i] = new ContextualMenuViewFactory(views.get(i));
            }
        }
    }


    /* (non-Javadoc)
     * @see net.infonode.docking.util.ViewFactoryManager#getViewFactories()
     */
    @Override
    public ViewFactory[] getViewFactories() {
        // The internal array itself is returned, not a copy.
        return this.viewFactories;
    }


    /*================================================================================
     * CONTEXTUAL MENU VIEW FACTORY
     *================================================================================*/

    private class ContextualMenuViewFactory implements ViewFactory {

        private View view;

        ContextualMenuViewFactory(View view) {
            this.view = view;
        }


        /* (non-Javadoc)
         * @see net.infonode.docking.util.ViewFactory#createView()
         */
        @Override
        public View createView() {
            // The same View instance is returned on every call; no new view is created.
            return view;
        }

        /* (non-Javadoc)
         * @see net.infonode.docking.util.ViewFactory#getIcon()
         */
        @Override
        public Icon getIcon() {
            // Icon and title are read from the wrapped view at call time, so later changes to the
            // view show up in the menu.
            return this.view.getIcon();
        }

        /* (non-Javadoc)
         * @see net.infonode.docking.util.ViewFactory#getTitle()
         */
        @Override
        public String getTitle() {
            return this.view.getTitle();
        }
    }
}

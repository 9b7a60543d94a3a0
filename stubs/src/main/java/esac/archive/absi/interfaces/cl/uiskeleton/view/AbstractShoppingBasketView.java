// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The shopping basket: one ResultBean of items per category, shown one panel per category, with
 * Check out (after a login when nobody is logged in), Remove all and Close buttons, and an
 * overview dialog that follows the basket. Observers are told when the view should close.
 */
public abstract class AbstractShoppingBasketView extends AbstractView implements Observable,
        AuthenticatedComponent {

    private static final long serialVersionUID = 1L;

    private final Map<String, ResultBean> categories = new LinkedHashMap<String, ResultBean>();

    private final List<Observer> observers = new ArrayList<Observer>();

    private JPanel itemsPanel;

    private JButton checkOutButton;

    private JButton removeAllButton;

    private JButton closeButton;

    private JDialog overviewDialog;

    public AbstractShoppingBasketView(AbstractUIArchive mainObject) {
        super(mainObject, "Shopping Basket");
        attach(mainObject);
    }

    public Component initViewComponent() {
        itemsPanel = new JPanel();
        itemsPanel.setLayout(new BoxLayout(itemsPanel, BoxLayout.Y_AXIS));
        checkOutButton = button("Check out", "shoppingCheckOut");
        removeAllButton = button("Remove all", "shoppingRemoveAll");
        closeButton = button("Close", "shoppingClose");
        JPanel buttons = new JPanel();
        buttons.add(closeButton);
        buttons.add(removeAllButton);
        buttons.add(checkOutButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(ViewUtils.getScrollablePanel(itemsPanel), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Adds the item to the category unless it is already there.
     */
    public void addShoppingItem(ResultBeanItem item, String category, boolean showUpdatedPanel) {
        ResultBean bean = categories.get(category);
        if (bean == null) {
            bean = new ResultBean();
            categories.put(category, bean);
        }
        if (!bean.getResultBeanItems().contains(item)) {
            bean.addItem(item);
        }
        if (showUpdatedPanel) {
            updateItemsPanel();
        }
    }

    /**
     * Removes the item; once the basket is empty the observers are told to close the view.
     */
    public void removeShoppingItem(ResultBeanItem item, String category,
            boolean showUpdatedPanel) {
        ResultBean bean = categories.get(category);
        if (bean != null) {
            bean.getResultBeanItems().remove(item);
            if (bean.size() == 0) {
                categories.remove(category);
            }
        }
        if (showUpdatedPanel) {
            updateItemsPanel();
        }
        if (isShoppingBasketEmpty()) {
            doNotify();
        }
    }

    public abstract JPanel createItemsPanel(ResultBean resultBean);

    public abstract JPanel createItemsOverviewPanel(ResultBean resultBean);

    public abstract void doShoppingCheckOut();

    /**
     * The Close button: tells the observers to close the view.
     */
    public void doExit() {
        doNotify();
    }

    public void doRemoveAll() {
        clearShoppingBasket();
        doNotify();
    }

    public void clearShoppingBasket() {
        categories.clear();
        updateItemsPanel();
    }

    /**
     * @return the items of every category
     */
    @SuppressWarnings("rawtypes")
    public List getAllItems() {
        List<Object> items = new ArrayList<Object>();
        for (ResultBean bean : categories.values()) {
            items.addAll(bean.getResultBeanItems());
        }
        return items;
    }

    public boolean isShoppingBasketEmpty() {
        return categories.isEmpty();
    }

    /**
     * Refreshes the basket panel and shows the overview of every category in a dialog, which then
     * follows the basket until it is empty.
     */
    public void showShoppingBasketOverview() {
        if (overviewDialog == null) {
            overviewDialog = new JDialog(getParentFrame(), "Shopping Basket Overview");
            overviewDialog.setName("shoppingBasketOverview");
        }
        updateItemsPanel();
        overviewDialog.setLocationRelativeTo(getParentFrame());
        overviewDialog.setVisible(true);
    }

    /** Resumes the check out once the user has logged in. */
    public void postAuthentication() {
        doShoppingCheckOut();
    }

    /**
     * @return the Check out, Remove all and Close buttons
     */
    public Component[] getButtons() {
        return new Component[] { checkOutButton, removeAllButton, closeButton };
    }

    public void attach(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void doNotify() {
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.update(this);
        }
    }

    private void updateItemsPanel() {
        itemsPanel.removeAll();
        for (ResultBean bean : categories.values()) {
            itemsPanel.add(createItemsPanel(bean));
        }
        itemsPanel.revalidate();
        itemsPanel.repaint();
        if (overviewDialog != null && isShoppingBasketEmpty()) {
            overviewDialog.setVisible(false);
        } else if (overviewDialog != null) {
            JPanel overview = new JPanel();
            overview.setLayout(new BoxLayout(overview, BoxLayout.Y_AXIS));
            for (ResultBean bean : categories.values()) {
                overview.add(createItemsOverviewPanel(bean));
            }
            overviewDialog.setContentPane(ViewUtils.getScrollablePanel(overview));
            overviewDialog.pack();
        }
    }

    private JButton button(String text, String name) {
        JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                if (source == checkOutButton && getMainObject().getCurrentUser() == null) {
                    getMainObject().performLogin(AbstractShoppingBasketView.this);
                } else if (source == checkOutButton) {
                    doShoppingCheckOut();
                } else if (source == removeAllButton) {
                    doRemoveAll();
                } else {
                    doExit();
                }
            }
        });
        return button;
    }
}

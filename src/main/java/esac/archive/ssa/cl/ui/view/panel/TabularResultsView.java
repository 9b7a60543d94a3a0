/*
 * Builds a Swing panel that lists query results as rows: a title row, then one colored item panel
 * per result. All rows share a column layout that subclasses supply with a "__DATA_COLUMNS__"
 * placeholder. Subclasses give the titles, the values of each item and the layout strings, and
 * call the factory methods here to place checkboxes and icon buttons in the fixed columns.
 * Checkbox clicks maintain a selection list that the basket and send buttons act on, and basket
 * changes go through the main object with only the last item of a batch flagged. Direct download
 * asks for a login when no user is present, remembers the item, and resumes from
 * postAuthentication.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.AuthVisitor;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.component.SendSelectedContextualMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base of the tabular result panels (results views and shopping basket views): a title row and
 * one item panel per result, laid out on the same columns. The fixed columns before the
 * "__DATA_COLUMNS__" mark of getColumnsLayout hold the buttons of each subclass; value k of the
 * schematic data goes to column firstColumnData + 2k, in row 2 of its item panel, and the hidden
 * "subPanel" of an item goes to row 3.
 */
public abstract class TabularResultsView extends JPanel implements AuthenticatedComponent {

    private static final long serialVersionUID = -3895460223151836211L;

    /**
     * Shared by every instance and subclass. JGoodies xy sets this object's fields and returns it,
     * so pass its result to add at once, before the next xy call.
     */
    protected static final CellConstraints cc = new CellConstraints();

    /** 1-based column of the first data value. */
    protected int firstColumnData;

    /**
     * The controller used for the basket, the current user, login and the frames that own dialogs.
     */
    private UISoho mainObject;

    private IResultBean results;

    private Observer resultsViewContainer;

    /**
     * Raw list. Only its first entry decides the sort mark, read as the attribute, a space, then
     * an order that ends in DESC when descending.
     */
    private List orderByList;

    /**
     * Keys are the column titles in display order; values are the attributes compared with
     * orderByList.
     */
    private Map titleMap;

    /**
     * Item of the last download request, kept so postAuthentication can retry it and
     * createRetrievalElement can read it.
     */
    private ResultBeanItem currentResultBeanItem;

    /**
     * Indexed like the result list, so index i in createShowHideListener picks the panel of result
     * i.
     */
    private List<JPanel> itemPanels = new ArrayList<JPanel>();

    private List<JCheckBox> itemCheckBoxes = new ArrayList<JCheckBox>();

    /**
     * Filled and emptied only by the item checkbox listeners, in the order the boxes were checked.
     */
    private List<ResultBeanItem> selectedItems = new ArrayList<ResultBeanItem>();

    /**
     * Null until setGlobalShowHideButton runs.
     */
    private JButton globalShowHideButton;

    /**
     * Null until createShoppingAllButton runs.
     */
    private JButton shoppingAllButton;

    public TabularResultsView(UISoho mainObject, IResultBean results,
            Observer resultsViewContainer, List orderByList) {
        // Fields are set before any layout work, because createTitleTable reads orderByList and
        // the item loop reads results.
        this.mainObject = mainObject;
        this.results = results;
        this.resultsViewContainer = resultsViewContainer;
        this.orderByList = orderByList;

        String columns = getColumnsLayout();
        // Everything before the placeholder is the fixed part. The layout must contain the
        // placeholder, since indexOf would return -1 and substring would throw.
        String fixedColumns = columns.substring(0, columns.indexOf("__DATA_COLUMNS__"));
        // Counting the commas of the fixed part gives the first data column. For example, "pref,
        // 2dlu, pref, 2dlu, __DATA_COLUMNS__" keeps "pref, 2dlu, pref, 2dlu, ", whose four commas
        // give column 5.
        firstColumnData = fixedColumns.replaceAll("[^,]", "").length() + 1;

        // Runs during construction and must leave a non-null title map, because createTitleTable
        // reads its key set next.
        createTitleMap();

        // A single growing column. Row 1 is the title, and each item appends one more row.
        FormLayout layout = new FormLayout("fill:pref:grow", "pref");
        setLayout(layout);
        add(createTitleTable(), cc.xy(1, 1));

        List items = results.getResultBeanItems();
        for (int i = 0; i < items.size(); i++) {
            ResultBeanItem item = (ResultBeanItem) items.get(i);
            // Item panels use the same expanded columns as the title panel, so values line up
            // under titles. The thin first and last rows pad data row 2 and detail row 3.
            JPanel itemPanel = new JPanel(new FormLayout(getLayoutColumns(),
                    "1dlu, pref, pref, 1dlu"));
            itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(i));
            // Added to the list before the subclass fills it, so listeners created during filling
            // can find it by index.
            itemPanels.add(itemPanel);
            fillSchematicData(itemPanel, item, i, getSchematicData(item));
            createOverviewDataPanel(itemPanel, item, i);
            // The row is appended before the panel is added, so item i lands in row i + 2, below
            // the title.
            layout.appendRow(RowSpec.decode("pref"));
            add(itemPanel, cc.xy(1, i + 2));
        }
    }

    public abstract void createTitleMap();

    public abstract List getSchematicData(ResultBeanItem item);

    public abstract String getColumnsLayout();

    public abstract String getDataColumnsLayout();

    /** Adds the hidden detail panel of an item; none by default. */
    public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {
    }

    /** The element that retrieves the current item; subclasses that download define it. */
    protected RetrievalElement createRetrievalElement() {
        return null;
    }

    private String getLayoutColumns() {
        // Swaps the placeholder for the subclass's data columns, giving the full column spec
        // shared by the title and item panels.
        return getColumnsLayout().replace("__DATA_COLUMNS__", getDataColumnsLayout());
    }

    /** The title row: one bold title per entry of the title map, sorted columns marked. */
    protected JPanel createTitleTable() {
        JPanel titlePanel = new JPanel(new FormLayout(getLayoutColumns(), "pref"));
        int k = 0;
        // k counts map entries. Title k sits above value k only if the map iterates in the same
        // order in which getSchematicData returns values.
        for (Iterator it = titleMap.keySet().iterator(); it.hasNext(); k++) {
            Object title = it.next();
            // Column firstColumnData + 2k leaves one column between titles. With firstColumnData
            // 5, three titles land in columns 5, 7 and 9, so the data layout needs at least 2n - 1
            // columns for n titles.
            titlePanel.add(ComponentFactory.createBoldLabelL(title + getSortMark(titleMap.get(title))),
                    cc.xy(firstColumnData + 2 * k, 1));
        }
        return titlePanel;
    }

    /** " (asc)" or " (desc)" when the results are sorted first by the column's attribute. */
    private String getSortMark(Object attribute) {
        if (attribute == null || orderByList == null || orderByList.isEmpty()) {
            return "";
        }
        // Only the first sort criterion gets a mark; later ones are ignored.
        String order = String.valueOf(orderByList.get(0));
        // The attribute must be followed by a space, so "name" does not match an order on "names".
        if (!order.startsWith(attribute + " ")) {
            return "";
        }
        // Example: first entry "name DESC" with attribute "name" gives " (desc)". "name ASC", or
        // any other ending, gives " (asc)".
        return order.endsWith("DESC") ? " (desc)" : " (asc)";
    }

    /** One label per value in row 2, from column firstColumnData on. */
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index,
            List schematicData) {
        // A null list leaves row 2 empty. A null value inside the list becomes an empty label, so
        // later values keep their columns.
        if (schematicData == null) {
            return;
        }
        for (int k = 0; k < schematicData.size(); k++) {
            Object value = schematicData.get(k);
            itemPanel.add(ComponentFactory.createLabel(value == null ? "" : value.toString()),
                    cc.xy(firstColumnData + 2 * k, 2));
        }
    }

    // ------------------------------------------------------------------ show / hide

    private static void setSubPanelVisible(JPanel itemPanel, boolean visible) {
        // Detail panels are found by the component name "subPanel"; an item panel without one is
        // left as it is.
        Component subPanel = ViewUtils.getComponentByName(itemPanel, "subPanel");
        if (subPanel != null) {
            subPanel.setVisible(visible);
        }
    }

    private static boolean isSubPanelVisible(JPanel itemPanel) {
        Component subPanel = ViewUtils.getComponentByName(itemPanel, "subPanel");
        return subPanel != null && subPanel.isVisible();
    }

    /** Creates the title button that shows every sub panel, or hides them all if all are shown. */
    public void setGlobalShowHideButton() {
        globalShowHideButton = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_DOWN_GREY_ARROW), "Show/Hide all details");
        globalShowHideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // show becomes true if any detail is hidden, and an item with no detail panel
                // counts as hidden. All panels then take the same state, so the button hides
                // everything only when every detail is shown.
                boolean show = false;
                for (JPanel itemPanel : itemPanels) {
                    show |= !isSubPanelVisible(itemPanel);
                }
                for (JPanel itemPanel : itemPanels) {
                    setSubPanelVisible(itemPanel, show);
                }
                // Revalidation makes the layout recompute row heights after the visibility change.
                revalidate();
            }
        });
    }

    public JButton getGlobalShowHideButton() {
        return globalShowHideButton;
    }

    public ActionListener createShowHideListener(final int index) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The index is resolved at click time, so it must be a valid position in
                // itemPanels by then.
                JPanel itemPanel = itemPanels.get(index);
                setSubPanelVisible(itemPanel, !isSubPanelVisible(itemPanel));
                revalidate();
            }
        };
    }

    public JButton createShowSubPanelButton(ActionListener listener) {
        JButton button = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_DOWN_GREY_ARROW), "Show/Hide details");
        button.addActionListener(listener);
        return button;
    }

    // ------------------------------------------------------------------ selection

    public JCheckBox createTopCheckBoxItem() {
        final JCheckBox all = new JCheckBox();
        all.setToolTipText("Select all");
        all.setOpaque(false);
        all.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (JCheckBox box : itemCheckBoxes) {
                    // doClick is used instead of setSelected because it fires each box's action
                    // listener, which keeps selectedItems in step. Boxes already in the wanted
                    // state are skipped, so no item is added twice.
                    if (box.isSelected() != all.isSelected()) {
                        box.doClick();
                    }
                }
            }
        });
        return all;
    }

    public JCheckBox createCheckBoxItem(final ResultBeanItem item, int index) {
        final JCheckBox box = new JCheckBox();
        box.setOpaque(false);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The box state is read after the click has toggled it. List.remove drops the
                // first equal element, matching the single add made when the box was checked.
                if (box.isSelected()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
            }
        });
        itemCheckBoxes.add(box);
        return box;
    }

    private boolean checkSelection() {
        // An empty selection shows an information dialog and stops the caller's action.
        if (selectedItems.isEmpty()) {
            ViewUtils.showInfoMessage("Please, select some results first.", "No results selected",
                    this);
            return false;
        }
        return true;
    }

    public JButton createShoppingSelectedButton() {
        JButton button = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SHOPPING_ADD_XS),
                Constants.SHOPPING_ADD_SELECTED_BUTTON_TOOLTIP);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (checkSelection()) {
                    addToShopping(selectedItems);
                }
            }
        });
        return button;
    }

    public JButton createSendToButton() {
        final JButton button = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SEND_XS), Constants.SEND_SELECTED_BUTTON_TOOLTIP);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (checkSelection()) {
                    // The menu gets a copy of the selection, so later checkbox changes do not
                    // alter the list it holds. It opens just below the button.
                    new SendSelectedContextualMenu(mainObject, new ArrayList<ResultBeanItem>(
                            selectedItems)).show(button, 0, button.getHeight());
                }
            }
        });
        return button;
    }

    // ------------------------------------------------------------------ shopping

    /** Adds the items to the basket; the basket panel is rebuilt once, for the last one. */
    private void addToShopping(List<ResultBeanItem> items) {
        for (int i = 0; i < items.size(); i++) {
            // For three items the flags are false, false, true; an empty list makes no calls.
            mainObject.doShopping(items.get(i), i == items.size() - 1);
        }
    }

    private List<ResultBeanItem> getAuthorizedItems() {
        List<ResultBeanItem> authorized = new ArrayList<ResultBeanItem>();
        for (Object item : results.getResultBeanItems()) {
            // The AuthVisitor singleton decides authorization for each item. Unauthorized items
            // are dropped here rather than disabled.
            if (AuthVisitor.getInstance().isAuthorized((ResultBeanItem) item)) {
                authorized.add((ResultBeanItem) item);
            }
        }
        return authorized;
    }

    public boolean oneItemIsAuthorized() {
        return !getAuthorizedItems().isEmpty();
    }

    public JButton createShoppingAllButton() {
        shoppingAllButton = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SHOPPING_ADD_XS),
                "Add all results to the Shopping Basket");
        shoppingAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only authorized items go to the basket, with the same last-item flagging as the
                // selected-items button.
                addToShopping(getAuthorizedItems());
            }
        });
        return shoppingAllButton;
    }

    public JButton getShoppingAllButton() {
        return shoppingAllButton;
    }

    public JButton createShoppingButton(ResultBeanItem item) {
        // The string matches the name of addToShoppingList below, passed with this view and the
        // item. Keep the two in step when renaming.
        JButton button = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SHOPPING_ADD_XS),
                Constants.SHOPPING_ADD_BUTTON_TOOLTIP, this, "addToShoppingList",
                new Object[] { item });
        authorize(button, item);
        return button;
    }

    private static void authorize(JButton button, ResultBeanItem item) {
        // Authorized items keep the default tooltip and stay enabled. Others get a disabled button
        // whose tooltip explains why.
        if (!AuthVisitor.getInstance().isAuthorized(item)) {
            button.setEnabled(false);
            button.setToolTipText(Constants.UNAUTHORIZED_DATA_MSG);
        }
    }

    public JButton createDownloadButton(ResultBeanItem item) {
        JButton button = ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_DOWNLOAD), Constants.DOWNLOAD_BUTTON_TOOLTIP,
                this, "doDirectDownloadData", new Object[] { item });
        authorize(button, item);
        return button;
    }

    public JButton createDetailsButton(ResultBeanItem item) {
        return ComponentFactory.createIconButton(SsaUtils.getPathImage(Constants.ICON_DETAILS),
                Constants.DETAILS_BUTTON_TOOLTIP, this, "getDetails", new Object[] { item });
    }

    public JButton createRemoveShoppingItemButton(ResultBeanItem item) {
        return ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SHOPPING_REMOVE_XS),
                Constants.SHOPPING_REMOVE_BUTTON_TOOLTIP, this, "removeItemFromShoppingBasket",
                new Object[] { item });
    }

    public JButton createRemoveAllShoppingItemsButton(String category) {
        return ComponentFactory.createIconButton(
                SsaUtils.getPathImage(Constants.ICON_SHOPPING_REMOVE_XS),
                Constants.SHOPPING_REMOVE_ALL_BUTTON_TOOLTIP, this, "removeAllItemsFromShoppingBasket",
                new Object[] { category });
    }

    /** Removes every item of this panel (one basket category) after confirmation. */
    public void removeAllItemsFromShoppingBasket(ActionEvent e, String category) {
        // Any answer other than OK leaves the basket untouched. The category is lowercased into
        // the message, so it must not be null.
        if (ViewUtils.showConfirmDialog(MessageFormat.format(Constants.CONFIRM_REMOVE_ITEMS_MSG,
                category.toLowerCase()), "Confirmation Message", mainObject.getAssociatedFrame())
                != JOptionPane.OK_OPTION) {
            return;
        }
        // The loop walks a copy, so it is unaffected if undoShopping changes the results' own
        // list. Only the last call gets the true flag.
        List items = new ArrayList(results.getResultBeanItems());
        for (int i = 0; i < items.size(); i++) {
            mainObject.undoShopping((ResultBeanItem) items.get(i), i == items.size() - 1);
        }
    }

    protected void addToShoppingList(ResultBeanItem item) {
        // A single item is its own last item, so the flag is true.
        getCastedMainObject().doShopping(item, true);
    }

    // ------------------------------------------------------------------ direct download

    /** Retrieves the item for the logged user (asking for a login first) and opens its URL. */
    protected void doDirectDownloadData(ResultBeanItem item) {
        // Set before the login check so that, after a login, postAuthentication can retry this
        // same item.
        currentResultBeanItem = item;
        if (mainObject.getCurrentUser() == null) {
            // Without a user the download stops here. It continues only if postAuthentication is
            // later called while a user is present.
            mainObject.performLogin(this);
            return;
        }
        HashSet<RetrievalElement> elements = new HashSet<RetrievalElement>();
        // createRetrievalElement takes no arguments and can read the item through
        // getCurrentResultBeanItem, which was set above. The base version returns null.
        elements.add(createRetrievalElement());
        // The request carries the user name and the default compression.
        final RetrievalBean retrievalBean = new RetrievalBean(mainObject.getCurrentUser()
                .getUserName(), Constants.DEFAULT_COMPRESSION, elements);

        SwingWorker task = new SwingWorker(mainObject.getGlobalComponents(), this) {
            // Carries the URL from work to update.
            private String url;

            public void init() {
                super.defaultInit(null, null);
            }

            public void work() throws Exception {
                // The retrieval call runs in work. update then opens the returned URL in a
                // browser, and showError reports any exception under the title "Download".
                url = ActionHandler.doRetrieveData(retrievalBean, mainObject.getCurrentUser());
            }

            public void update() {
                SsaViewUtils.showInBrowser(url, mainObject.getAssociatedFrame());
            }

            public void finish() {
                super.defaultFinish(null, null);
            }

            public void showError(Exception e) {
                SsaViewUtils.showError(e, "Download", mainObject.getAssociatedFrame());
            }
        };
        // The task is handed to a pool instead of being run here.
        SsaUtils.assignTaskToThreadPool(task, mainObject.getAssociatedFrame(), "Download");
    }

    public void postAuthentication() {
        // Retries only when a download was pending and the login produced a user.
        if (currentResultBeanItem != null && mainObject.getCurrentUser() != null) {
            doDirectDownloadData(currentResultBeanItem);
        }
    }

    // ------------------------------------------------------------------ accessors

    public ResultBeanItem getCurrentResultBeanItem() {
        return currentResultBeanItem;
    }

    public Map getTitleMap() {
        return titleMap;
    }

    public void setTitleMap(Map titleMap) {
        this.titleMap = titleMap;
    }

    public Object getResultsViewContainer() {
        return resultsViewContainer;
    }

    public UISoho getMainObject() {
        return mainObject;
    }

    public UISoho getCastedMainObject() {
        return mainObject;
    }
}

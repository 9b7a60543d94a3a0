/*
 * Holds one query and its result bean and renders them into a content panel. The panel has a
 * pagination bar when the results carry a PaginationRB, and a table chosen by the class of the
 * first item. Every remote call goes through the inner Task, whose work makes the call and whose
 * update changes state or opens views. Pagination events arrive through update(Observable) and
 * re-run a copy of the query for the chosen page. Sub-queries open a new view unless one with that
 * name already exists. setQuery and setResults must both be called before doPostQuery.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.component.PaginationItem;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A docked results tab: the table of the observations, studies or campaigns a query returned,
 * with a pagination bar that re-runs the query for other pages. Its buttons run the sub-queries
 * (campaign, study, children), each shown in a results tab of its own, and it packs and sends the
 * whole result set (Pack and Send).
 */
public class ResultsView extends AbstractView implements Observer, AuthenticatedComponent {

    private static final long serialVersionUID = -6914133786101457925L;

    /**
     * Kept typed as UISoho so application methods can be called without casting getMainObject.
     */
    private UISoho main;

    /**
     * Replaced, together with results, only in the page task's update, so the table always matches
     * the query whose ordering it shows.
     */
    private QueryBean query;

    private IResultBean results;

    /** Created by initViewComponent, which the super constructor calls. */
    private JPanel contentPanel;

    /**
     * Null until results with a PaginationRB have been shown; update(Observable) dereferences it,
     * so it works only once a bar exists.
     */
    private PaginationItem paginationItem;

    /** Set when Pack and Send waits for a login. */
    private boolean batchPending;

    public ResultsView(UISoho main, ResultViewSignature signature) {
        super(main, signature.getNameItem());
        this.main = main;
    }

    public Component initViewComponent() {
        contentPanel = new JPanel(new BorderLayout());
        return contentPanel;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }

    public void setResults(IResultBean results) {
        this.results = results;
    }

    /** Shows the results and docks this view as the selected tab of the main tab window. */
    public void doPostQuery() {
        // The content is built first; the view is then docked as a tab and focused, and the
        // toolbar and close-all button are pointed at it by title.
        showResults();
        main.mainTab.addTab(this);
        restoreFocus();
        main.setResultsToolbarListener(getTitle());
        main.updateCloseAllResultViewsButton(null);
    }

    private void showResults() {
        contentPanel.removeAll();
        // The instanceof check is also false for null, so results without pagination get no bar
        // and the field keeps any earlier bar.
        if (results.getPaginationRB() instanceof PaginationRB) {
            paginationItem = new PaginationItem((PaginationRB) results.getPaginationRB(), this);
            contentPanel.add(paginationItem, BorderLayout.NORTH);
        }
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(createTable(), BorderLayout.NORTH);
        contentPanel.add(ComponentFactory.getScrollablePanel(tablePanel), BorderLayout.CENTER);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    private JPanel createTable() {
        List orderBy = query.getOrderByList();
        // Empty results give a null first item, which matches none of the branches and yields an
        // empty panel.
        Object first = results.getResultBeanItems().isEmpty() ? null : results
                .getResultBeanItems().get(0);
        if (first instanceof ObservationTO) {
            return new TabularObservationsResultsView(main, results, this, orderBy);
        } else if (first instanceof CampaignTO) {
            return new TabularCampaignsResultsView(main, results, this, orderBy);
        } else if (first instanceof StudyTO) {
            return new TabularStudiesResultsView(main, results, this, orderBy);
        }
        return new JPanel();
    }

    /** A page or page size was chosen in the pagination bar: the query is run for that page. */
    public void update(Observable subject) {
        PaginationRB page = paginationItem.getUpdatedPagination();
        // The chosen page size is stored on main, so sub-queries built later with main.getPageSize
        // use it.
        main.setPageSize(page.getPageSize());
        // The query is cloned so that the shown query and results stay unchanged until the new
        // page arrives; if the call fails, both still describe the current page.
        final QueryBean pageQuery = query.clone();
        pageQuery.setPaginationQB(new PaginationQB(page.getPage(), page.getPageSize()));
        // Freezing the bar keeps further page choices out while the call runs; finish unfreezes it
        // before the default finish.
        paginationItem.freeze();

        new Task("Results Page") {
            private IResultBean pageResults;

            public void work() throws Exception {
                pageResults = ActionHandler.doExecuteQuery(pageQuery, main.getCurrentUser());
            }

            public void update() {
                query = pageQuery;
                results = pageResults;
                showResults();
            }

            public void finish() {
                paginationItem.unFreeze();
                super.finish();
            }
        }.start();
    }

    /**
     * Runs the sub-query of a button of the table (campaign, study or children) and shows its
     * results in a new tab, or brings forward the tab that already shows them.
     */
    public void doExecuteSubQuery(ActionEvent e, final ResultViewSignature subSignature) {
        // Views are matched by the signature's name, which is also the title a new view receives.
        ResultsView existing = main.getResultView(subSignature.getNameItem());
        if (existing != null) {
            existing.restoreFocus();
            return;
        }
        final QueryBean subQuery;
        try {
            // Building the sub-query can throw; in that case the error is shown and no task
            // starts.
            subQuery = QueryBeanFactory.createSubQuery(subSignature, main.getPageSize());
        } catch (Exception ex) {
            SsaViewUtils.showError(ex, "Sub Query", main.getAssociatedFrame());
            return;
        }

        new Task("Sub Query") {
            private IResultBean subResults;

            public void work() throws Exception {
                subResults = ActionHandler.doExecuteQuery(subQuery, main.getCurrentUser());
                // A null or empty result is turned into an error so that showError reports it and
                // no empty tab is opened.
                if (subResults == null || subResults.getResultBeanItems().isEmpty()) {
                    throw new UIArchiveException(null, "empty.result");
                }
            }

            public void update() {
                ResultsView view = new ResultsView(main, subSignature);
                // The new view keeps the sub-query as its own query, so its pagination re-runs the
                // sub-query.
                view.setQuery(subQuery);
                view.setResults(subResults);
                view.doPostQuery();
            }
        }.start();
    }

    /**
     * Pack and Send: estimates the size of the data of the whole result set, asks for
     * confirmation and requests the batch retrieval for the logged user (logging in first).
     */
    public void doBatchRetrieval() {
        if (main.getCurrentUser() == null) {
            // With no user, the request is parked: the flag is set and login is started with this
            // view. postAuthentication resumes it once a user exists, and until then the flag
            // stays set.
            batchPending = true;
            main.performLogin(this);
            return;
        }
        new Task(Constants.PACK_AND_SEND_CONFIRM_DIALOG) {
            private Object totalSize;

            public void work() throws Exception {
                // The size comes from a query derived from the current one. totalSize stays null
                // when the result is null, empty, or not a ScalarTO.
                IResultBean sum = ActionHandler.doExecuteQuery(
                        QueryBeanFactory.createQueryBeanToGetQueryBeanTotalFileSize(query),
                        main.getCurrentUser());
                if (sum != null && !sum.getResultBeanItems().isEmpty()
                        && sum.getResultBeanItems().get(0) instanceof ScalarTO) {
                    totalSize = ((ScalarTO) sum.getResultBeanItems().get(0)).getValue();
                }
            }

            public void update() {
                String size = SsaUtils.formatTotalFileSize(totalSize);
                // If the formatted size is empty, the generic message without a size is used.
                String message = size.length() > 0 ? MessageFormat.format(
                        Constants.PACK_AND_SEND_MSG, size) : Constants.DEF_PACK_AND_SEND_MSG;
                if (ViewUtils.showConfirmDialog(message, Constants.PACK_AND_SEND_CONFIRM_DIALOG,
                        main.getAssociatedFrame()) == JOptionPane.OK_OPTION) {
                    requestBatch();
                }
            }
        }.start();
    }

    private void requestBatch() {
        // The element set starts empty; the view's current query is what gets passed with the bean
        // in work.
        final RetrievalBean retrievalBean = new RetrievalBean(main.getCurrentUser().getUserName(),
                Constants.DEFAULT_COMPRESSION, new HashSet<RetrievalElement>());
        new Task(Constants.PACK_AND_SEND_CONFIRM_DIALOG) {
            private String requestId;

            public void work() throws Exception {
                requestId = ActionHandler.doBatchRetrieval(query, retrievalBean,
                        main.getCurrentUser());
            }

            public void update() {
                // The confirmation shows the returned request id and the user's email.
                ViewUtils.showInfoMessage(MessageFormat.format(Constants.SHOPPING_OK_MSG,
                        requestId, main.getCurrentUser().getEmail()),
                        Constants.PACK_AND_SEND_CONFIRM_DIALOG, main.getAssociatedFrame());
            }
        }.start();
    }

    public void postAuthentication() {
        if (batchPending && main.getCurrentUser() != null) {
            // The flag is cleared before the call, so the resumed doBatchRetrieval, which now
            // finds a user, goes straight to the size task instead of parking again.
            batchPending = false;
            doBatchRetrieval();
        }
    }

    /** A task of this view, run in the thread pool under its title, which also heads its errors. */
    private abstract class Task extends SwingWorker {

        private final String title;

        Task(String title) {
            // Every task is tied to the application's global components and to this view.
            super(main.getGlobalComponents(), ResultsView.this);
            this.title = title;
        }

        public void init() {
            super.defaultInit(null, null);
        }

        public void finish() {
            super.defaultFinish(null, null);
        }

        public void showError(Exception e) {
            SsaViewUtils.showError(e, title, main.getAssociatedFrame());
        }

        /**
         * Nothing runs until start hands the task to the pool under its title. Subclasses supply
         * work and update and inherit the default init, finish and error handling.
         */
        void start() {
            SsaUtils.assignTaskToThreadPool(this, main.getAssociatedFrame(), title);
        }
    }

    /**
     * The studies table: id, name, instrument and begin date, with shopping and download buttons
     * and, in the detail panel, the button that lists the observations of the study.
     */
    public static class TabularStudiesResultsView extends TabularResultsView {

        private static final long serialVersionUID = 2417000539201634718L;

        public TabularStudiesResultsView(UISoho main, IResultBean results, Observer container,
                List orderByList) {
            super(main, results, container, orderByList);
        }

        protected JPanel createTitleTable() {
            JPanel titlePanel = super.createTitleTable();
            // The global show or hide button goes in the column after the data columns. Each title
            // takes a data column plus a gap, so with four titles it sits at firstColumnData + 8.
            setGlobalShowHideButton();
            titlePanel.add(getGlobalShowHideButton(),
                    cc.xy(firstColumnData + getTitleMap().size() * 2, 1));
            return titlePanel;
        }

        protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index,
                List schematicData) {
            super.fillSchematicData(itemPanel, item, index, schematicData);
            // Columns 2 and 4 are the two 10dlu cells at the start of getColumnsLayout.
            itemPanel.add(createShoppingButton(item), cc.xy(2, 2));
            itemPanel.add(createDownloadButton(item), cc.xy(4, 2));
            // The per-item button is built from the item index and goes in the same trailing
            // column as the title's global button.
            itemPanel.add(createShowSubPanelButton(createShowHideListener(index)),
                    cc.xy(firstColumnData + schematicData.size() * 2, 2));
        }

        public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {
            StudyTO study = (StudyTO) item;
            JPanel overview = new JPanel(new FormLayout(
                    "5dlu, right:pref, 4dlu, pref:grow, pref, 5dlu", "4dlu, pref, 4dlu"));
            overview.add(ComponentFactory.createBoldItalicLabel("End Date:"), cc.xy(2, 2));
            overview.add(ComponentFactory.createLabel(SsaUtils.formatDate(study.getEndDate())),
                    cc.xy(4, 2));
            JButton observations = ComponentFactory.createIconButtonWithLabel(
                    SsaUtils.getPathImage(Constants.ICON_PLUS), Constants.OBSERVATIONS_BUTTON,
                    Constants.OBSERVATIONS_BUTTON_TOOLTIP, getResultsViewContainer(),
                    "doExecuteSubQuery", new Object[] { new ResultViewSignature(
                            ResultViewSignatureType.STUDY_OBS, study.getStudyOid(),
                            SsaUtils.formatString(study.getId())) });
            overview.add(observations, cc.xy(5, 2));
            // The panel starts hidden and sits on row 3 under the item's row, spanning every data
            // column and its gap (twice the title count).
            overview.setVisible(false);
            overview.setName("subPanel");
            overview.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
            overview.setBorder(ViewUtils.createDefaultBorder());
            itemPanel.add(overview, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2, 1));
        }

        /**
         * The order of these values must match the createTitleMap keys and the pairs of column
         * widths in getDataColumnsLayout.
         */
        public List getSchematicData(ResultBeanItem item) {
            StudyTO study = (StudyTO) item;
            List values = new ArrayList();
            values.add(SsaUtils.formatString(study.getId()));
            values.add(study.getName());
            values.add(study.getInstrumentName());
            values.add(SsaUtils.formatDate(study.getBeginDate()));
            return values;
        }

        public void createTitleMap() {
            // A LinkedHashMap keeps the insertion order, which is the column order.
            Map titleMap = new LinkedHashMap();
            titleMap.put("Study Id", null);
            titleMap.put("Study Name", null);
            titleMap.put("Instrument", null);
            titleMap.put("Begin Date", null);
            setTitleMap(titleMap);
        }

        public String getColumnsLayout() {
            return "4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
        }

        public String getDataColumnsLayout() {
            // Each title gets a fixed-width left-aligned column followed by a growing gap, giving
            // eight specs for four titles.
            return "left:45dlu, max(pref;4dlu):grow, left:140dlu, max(pref;4dlu):grow, "
                    + "left:55dlu, max(pref;4dlu):grow, left:80dlu, max(pref;4dlu):grow";
        }

        protected RetrievalElement createRetrievalElement() {
            // The current item's study oid is formatted and stored under the STUDY_OID key.
            return RetrievalBeanFactory.createRetrievalElement("STUDY_OID", SsaUtils
                    .formatInteger(((StudyTO) getCurrentResultBeanItem()).getStudyOid()));
        }

        /**
         * Takes the event first, like doExecuteSubQuery, whose button passes only the signature,
         * and forwards the study to the inherited handler.
         */
        public void addToShoppingList(ActionEvent e, StudyTO item) {
            super.addToShoppingList(item);
        }

        public void doDirectDownloadData(ActionEvent e, StudyTO item) {
            super.doDirectDownloadData(item);
        }
    }
}

package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractShoppingBasketView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class presents a panel containing the set of selected items for which it is possible to perform
 * the shopping basket checkout.
 * 
 */
public class ShoppingBasketView extends AbstractShoppingBasketView
{
    private static final long serialVersionUID = 7136135988973904311L;

    /**
     * The SwingWorker associated to the current checkout process.
     */
    private SwingWorker workerTask;

    /**
     * 
     * @param mainObject -
     *            the main object associated to this view.
     * 
     */
    public ShoppingBasketView(UISoho mainObject)
    {
        super(mainObject);
    }

    /**
     * The category name comes from getItemType, so adding and removing the same item always use
     * the same category.
     */
    public void addShoppingItem(ResultBeanItem item, boolean showUpdatedPanel)
    {
        super.addShoppingItem(item, getItemType(item), showUpdatedPanel);
    }

    /**
     * Uses the same getItemType mapping as addShoppingItem, so an item is removed from the
     * category it was added under.
     */
    public void removeShoppingItem(ResultBeanItem item, boolean showUpdatedPanel)
    {
        super.removeShoppingItem(item, getItemType(item), showUpdatedPanel);
    }

    /**
     * This method return the type of the given ResultBeanItem.
     * 
     * @param item -
     *            the item.
     * @return the ResultBeanItem type.
     */
    private String getItemType(ResultBeanItem item)
    {
        // Any item that is neither a CampaignTO nor a StudyTO, not only an ObservationTO, is filed
        // under "Observations".
        String type = "Observations";

        if (item instanceof CampaignTO) type = "Campaigns";
        else if (item instanceof StudyTO) type = "Studies";

        return type;
    }

    /**
     * This auxiliary method creates the ResultsView "panel" containing the given shopping basket items,
     * depending on their type.
     * 
     * @param resultbean -
     *            the ResultBean to be analysed.
     * @return The ResultsView "panel" containing the given shopping basket items.
     */
    public JPanel createItemsPanel(ResultBean resultbean)
    {
        JPanel resultsPanel = null;

        // Only the first item decides which view is built, so the bean should hold a single item
        // type. An empty item list fails at get(0) and does not fall through to the plain JPanel.
        if (resultbean.getResultBeanItems().get(0) instanceof ObservationTO)
        {
            resultsPanel = new ShoppingObservationsView(getCastedMainObject(), resultbean, null);
        }
        else if (resultbean.getResultBeanItems().get(0) instanceof StudyTO)
        {
            resultsPanel = new ShoppingStudiesView(getCastedMainObject(), resultbean, null);
        }
        else if (resultbean.getResultBeanItems().get(0) instanceof CampaignTO)
        {
            resultsPanel = new ShoppingCampaignsView(getCastedMainObject(), resultbean, null);
        }
        else
        {
            // An unrecognised item type gives an empty JPanel, never null.
            resultsPanel = new JPanel();
        }

        return resultsPanel;
    }

    /**
     * This auxiliary method creates the ResultsView Overview "panel" containing the given shopping basket
     * items, depending on their type.
     * 
     * @param resultbean -
     *            the ResultBean to be analysed.
     * @return The ResultsView "panel" containing the given shopping basket items.
     */
    public JPanel createItemsOverviewPanel(ResultBean resultbean)
    {
        JPanel resultsPanel = null;

        // As in createItemsPanel, the first item alone picks the overview class, and an empty list
        // fails at get(0).
        if (resultbean.getResultBeanItems().get(0) instanceof ObservationTO)
        {
            resultsPanel = new ShoppingOverviewObservationsView(getCastedMainObject(), resultbean, null);
        }
        else if (resultbean.getResultBeanItems().get(0) instanceof StudyTO)
        {
            resultsPanel = new ShoppingOverviewStudiesView(getCastedMainObject(), resultbean, null);
        }
        else if (resultbean.getResultBeanItems().get(0) instanceof CampaignTO)
        {
            resultsPanel = new ShoppingOverviewCampaignsView(getCastedMainObject(), resultbean, null);
        }
        else
        {
            resultsPanel = new JPanel();
        }

        return resultsPanel;
    }

    /**
     * Gets the main object associated to this view as an instance of UISoho.
     * 
     * @return The main object casted as an instance of UISoho.
     */
    protected UISoho getCastedMainObject()
    {        
        // The constructor only accepts a UISoho, so this cast holds for the object passed there.
        return (UISoho) this.getMainObject();
    }
    /**
     * This auxiliary method creates a RetrievalBean and include within it the set of all the shopping
     * basket items.
     * 
     * @return A RetrievalBean object with the shopping basket items.
     */
    private RetrievalBean getPopulatedRetrievalBean()
    {
        // A set, so items whose retrieval elements are equal collapse into one request entry, and
        // the basket order is not kept.
        HashSet retrievalElementSet = new HashSet();

        for (Iterator iter = getAllItems().iterator(); iter.hasNext();)
        {
            retrievalElementSet.add(createRetrievalElement((ResultBeanItem) iter.next()));
        }

        // The request carries the current user's name and the literal "TAR" as given.
        RetrievalBean retrievalBean = new RetrievalBean(getCastedMainObject().getCurrentUser().getUserName(), "TAR",
                retrievalElementSet);

        return retrievalBean;
    }

    /**
     * This auxiliary method creates a RetrievalElement depending on the respective ResultBeanItem.
     * 
     * @param item -
     *            the ResultBeanItem with respective item type.
     * @return The created RetrievalElement instance.
     */
    private RetrievalElement createRetrievalElement(ResultBeanItem item)
    {
        // Campaigns are keyed by their number and studies by getStudyOid, not the getId the study
        // views display. Every other item is cast to ObservationTO, so any other type throws
        // ClassCastException.
        RetrievalElement retrievalElement = null;
        /*
         * Creates RetrievalBean to request the remote data product.
         */
        if (item instanceof CampaignTO)
        {
            retrievalElement = RetrievalBeanFactory.createRetrievalElement("CAMPAIGN_NUMBER",SsaUtils.formatInteger(((CampaignTO)item).getNumber()));
        }        
        else if (item instanceof StudyTO)
        {
            retrievalElement = RetrievalBeanFactory.createRetrievalElement("STUDY_OID",SsaUtils.formatInteger(((StudyTO)item).getStudyOid()));
        }
        else
        {
            retrievalElement = RetrievalBeanFactory.createRetrievalElement("OBSERVATION_OID",SsaUtils.formatInteger(((ObservationTO)item).getId()));
        } 
        
        return retrievalElement;
    }

    public void doExit()
    {
        /*
         * Ask for confirmation.
         */
        int selected = ViewUtils.showConfirmDialog("Please, confirm you want to close this view.",
                "Confirmation Message", getCastedMainObject().getAssociatedFrame());

        // Any answer other than OK, including closing the dialog, leaves the view open.
        if (selected != JOptionPane.OK_OPTION) return;

        /*
         * Dispose this window.
         */
        this.doNotify();
    }

    public void doRemoveAll()
    {
        /*
         * Asks for confirmation.
         */
        int selected = ViewUtils.showConfirmDialog(
                "Please, confirm you want to remove all items from the Shopping Cart.", "Confirmation Message",
                getCastedMainObject().getAssociatedFrame());

        // Any answer other than OK leaves the basket unchanged.
        if (selected != JOptionPane.OK_OPTION) return;

        /*
         * Performs the respective remove operation.
         */
        super.doRemoveAll();
    }

    /**
     * The bean is built on the calling thread before the worker starts, so it is a snapshot of the
     * basket at the moment of checkout.
     */
    public void doShoppingCheckOut()
    {
        /*
         * Gets a RetrievalBean including all the captured ResultBeanItems.
         */
        RetrievalBean retrievalBean = getPopulatedRetrievalBean();
        /*
         * Creates a SwingWorker instance and assigns it to a Thread from the Thread Pool.
         */
        workerTask = createSwingWorkerAssociatedToShoppingBasketCheckout(retrievalBean);

        // workerTask only keeps the latest worker; a second checkout replaces the reference.
        SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(),
                "Shopping Basket");
    }

    /**
     * Creates the SwingWorker instance associated to the shopping basket's checkout of the given
     * RetrievalBean.
     * 
     * @param retrievalBean -
     *            the RetrievalBean containing the items for which the data will be downloaded.
     * @return The created SwingWorker instance associated to this "checkout" process.
     */
    private SwingWorker createSwingWorkerAssociatedToShoppingBasketCheckout(final RetrievalBean retrievalBean)
    {
        SwingWorker task = new SwingWorker(getCastedMainObject().getGlobalComponents(), this)
        {
            public void init()
            {
                super.defaultInit(null, ShoppingBasketView.this.getButtons());
            }

            public void finish()
            {
                super.defaultFinish(ShoppingBasketView.this.getButtons(), null);
            }

            public void work() throws Exception
            {
                // The value returned by the remote checkout is kept in urlData for update, which
                // shows it as the request ID.
                urlData = ActionHandler.doShoppingBasketCheckOut(retrievalBean,
                        ShoppingBasketView.this.getCastedMainObject().getCurrentUser());
            }

            // The message is shown first, and only then is the basket cleared and the view closed.
            // showError does none of this, so after a failed checkout the items stay in the
            // basket.
            public void update()
            {
                /*
                 * Informs the user.
                 */
                String userEmail = ShoppingBasketView.this.getCastedMainObject().getCurrentUser().getEmail();
                // {0} is urlData and {1} the user's email; a null urlData is shown as "null".
                ViewUtils.showInfoMessage(MessageFormat.format(
                        "Your Product Request ID is {0}.\nOnce the requested data is ready for download,"
                                + "\nyou will receive an email with follow on instructions at {1}", urlData,
                        userEmail), "Shopping Basket", ShoppingBasketView.this.getParentFrame());
                /*
                 * Clears the shopping basket.
                 */
                ShoppingBasketView.this.clearShoppingBasket();
                /*
                 * Dispose this window.
                 */
                ShoppingBasketView.this.doNotify();
            }

            public void showError(Exception e)
            {
                SsaViewUtils.showError(e, "Shopping Basket", ShoppingBasketView.this.getParentFrame());
            }

            // Written by work and read by update on the same worker instance.
            private String urlData = null;
        };

        return task;
    }

    /**
     * This method performs the "remove all" action on this shopping basket view without asking for any
     * confirmation.
     */
    public void doRemoveAllWithNoConfirmation()
    {
        // Same removal as doRemoveAll but skips the confirmation dialog.
        super.doRemoveAll();
    }
}

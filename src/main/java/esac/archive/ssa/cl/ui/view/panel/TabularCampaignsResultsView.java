/*
 * Renders campaign search results as rows of a tabular results view. Each row shows the campaign
 * number, name and begin date, along with shopping, download and show/hide buttons. Each row also
 * holds a hidden overview sub-panel with the end date, objective, participants, coordinator and
 * comment, plus buttons that start observation and study sub-queries. Long text fields are cut to
 * MAXIMUM_VISIBLE_TEXT characters and given a toggle button: the first click builds a scrollable
 * full-text panel in the row below, and later clicks show or hide it, swapping the toggle each
 * time. Components are found again through names built from the item index and text row, so the
 * naming in the creating and toggling methods must stay identical.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.entitymodel.SSAModel;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TabularCampaignsResultsView extends TabularResultsView {

    private static final long serialVersionUID = -2184494542539094635L;

    /**
     * Six column specs, one data column plus one growing gap for each of the three title map
     * entries; this matches the getTitleMap().size() * 2 column spans used elsewhere in this
     * class.
     */
    private static final String DATA_COLUMNS_LAYOUT =         "left:54dlu, max(pref;4dlu):grow, left:140dlu, max(pref;4dlu):grow, left:90dlu, max(pref;4dlu):grow";

    /** More info panel name */
    private static final String MORE_INFO_PANEL_NAME = "moreInfoPanel";

    /** More info button name */
    private static final String MORE_INFO_BUTTON_NAME = "moreInfoButton";

    /**
     * Label pair for the text toggle; doShowMoreInfoPanel puts up "Hide..." while the full text is
     * shown and "More..." while it is hidden.
     */
    public static final String MORE_INFO_BUTTON = "More...";
    public static final String HIDE_MORE_INFO_BUTTON = "Hide...";

    public static final String MORE_INFO_TOOLTIP = "Click here to see more info";
    public static final String HIDE_MORE_INFO_TOOLTIP = "Click here to hide more info";

    /**
     * Once the superclass has built the rows, doPostRendering sets the enabled state of the
     * shopping-all button.
     */
    public TabularCampaignsResultsView(UISoho mainObject, IResultBean results, Observer resultsViewContainer,
            List orderByList) {
        super(mainObject, results, resultsViewContainer, orderByList);
        doPostRendering();
    }

    // *******************************************************************************************************************
    // PANEL RENDERING DEFINITION
    // *******************************************************************************************************************

    @Override
    protected JPanel createTitleTable() {

        // The global show/hide button goes in the column just after the data columns. It must be
        // created by setGlobalShowHideButton before getGlobalShowHideButton reads it. With three
        // titles it lands at firstColumnData + 6.
        JPanel titlePanel = super.createTitleTable();

        // SET GLOBAL "SHOW/HIDE" BUTTONS
        setGlobalShowHideButton();

        // ADD CONTROL BUTTONS TO TITLE
        titlePanel.add(createShoppingAllButton(), cc.xy(2, 1));
        titlePanel.add(getGlobalShowHideButton(), cc.xy(this.firstColumnData + (getTitleMap().size() * 2), 1));

        return titlePanel;
    }

    /**
     * Adds the per-row buttons after the superclass has placed the data values. The show/hide
     * column offset is the number of schematic values times two, so it lines up with the title
     * panel's global button only while getSchematicData returns as many values as the title map
     * has entries.
     */
    @Override
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int index, List schematicData) {

        // CALL SUPER METHOD TO FILL AND LAYOUT DATA
        super.fillSchematicData(itemPanel, item, index, schematicData);

        // ADD SHOPPING BUTTON TO THE SECOND COLUMN, SECOND ROW
        itemPanel.add(createShoppingButton(item), cc.xy(2, 2));
        
        // ADD DIRECT DOWNLOAD FILES BUTTON TO THE FOURTH COLUMN, SECOND ROW
        itemPanel.add(createDownloadButton(item), cc.xy(4, 2));

        // ADD SHOW/HIDE BUTTON TO SECOND ROW, LAST COLUMN
        itemPanel.add(createShowSubPanelButton(createShowHideListener(index)), cc.xy(this.firstColumnData + schematicData.size() * 2, 2));
    }

    /**
     * Values are returned in the same order as the title map keys (id, name, begin date). Any item
     * that is not a CampaignTO yields an empty list, so no data cells are drawn for it.
     */
    public List getSchematicData(ResultBeanItem item) {

        if (!(item instanceof CampaignTO))
            return new ArrayList();
        
        CampaignTO campaign = (CampaignTO) item;
        List values = new ArrayList();

        // FILL SCHEMATIC DATA TO LAYOUT
        values.add(SsaUtils.formatString(campaign.getNumber()));
        values.add(campaign.getName());
        values.add(SsaUtils.formatDate(campaign.getBeginDate()));
        
        return values;

    }

    /**
     * Items that are not CampaignTO get no overview panel at all.
     */
    @Override
    public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {
        if (!(item instanceof CampaignTO))
            return;
        
        CampaignTO campaign = (CampaignTO) item;
        
        // Text rows are 2, 4, 6, 8 and 10, and each is followed by a max(4dlu;pref) row. That
        // following row stays a small gap until doCreateMoreInfoPanel puts the extended text panel
        // in it, and then it grows to fit. Rows 12 and 14 hold the sub-query buttons.
        FormLayout layout = new FormLayout("5dlu, "
                + "right:min(65dlu;pref), 4dlu, max(55dlu;pref), max(pref;5dlu),"
                + "right:pref, 4dlu:grow, pref, 5dlu",
                "4dlu, pref, 4dlu, pref, max(4dlu;pref), pref, max(4dlu;pref), pref, max(4dlu;pref), pref, max(4dlu;pref), pref, 4dlu, pref, 4dlu");
        JPanel overviewPanel = new JPanel(layout);
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("End Date:"), cc.xy(2, 2));
        overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatDate(campaign.getEndDate())), cc.xy(4, 2));
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Objective:"), cc.xy(2, 4));
        // Every text value spans columns 4 to 8. The row number passed here is the same number the
        // toggle code later uses to name, find and re-place the components.
        overviewPanel.add(this.createMoreInfoPanel(campaign.getObjective(), overviewPanel, 4, index), cc.xywh(4, 4, 5, 1));
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Participants:"), cc.xy(2, 6));
        overviewPanel.add(this.createMoreInfoPanel(campaign.getParticipants(), overviewPanel, 6, index), cc.xywh(4, 6, 5, 1));
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Coordinator:"), cc.xy(2, 8));
        overviewPanel.add(this.createMoreInfoPanel(campaign.getCoordinator(), overviewPanel, 8, index), cc.xywh(4, 8, 5, 1));
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Comment:"), cc.xy(2, 10));
        overviewPanel.add(this.createMoreInfoPanel(campaign.getComment(), overviewPanel, 10, index), cc.xywh(4, 10, 5, 1));
        
        // Create sub query searches for observations and studies
        // Observations
        ResultViewSignature viewSignatureObs = new ResultViewSignature(
                ResultViewSignatureType.CAMPAIGN_OBS_CHILDS, campaign.getNumber());
        // The button is bound by method name plus an argument array. Clicking it hands the
        // campaign-number signature to the container's doExecuteSubQuery.
        JButton obsButton = ComponentFactory.createIconButtonWithLabel(
                SsaUtils.getPathImage("plus.png"),
                "Observations",
                "Get Observations",
                getResultsViewContainer(), "doExecuteSubQuery",
                new Object[] { viewSignatureObs });
        overviewPanel.add(obsButton, cc.xy(8, 12, "right, center"));
        
        // Studies
        ResultViewSignature viewSignatureSt = new ResultViewSignature(
                ResultViewSignatureType.CAMPAIGN_STUDIES_CHILDS, campaign.getNumber());
        JButton studiesButton = ComponentFactory.createIconButtonWithLabel(
                SsaUtils.getPathImage("plus.png"),
                "Studies",
                "Get Studies",
                getResultsViewContainer(), "doExecuteSubQuery",
                new Object[] { viewSignatureSt });
        overviewPanel.add(studiesButton, cc.xy(8, 14, "right, center"));
        
        // The panel starts hidden and carries the name "subPanel". It is placed at row 3 of the
        // item panel and spans the same number of columns as the data area.
        overviewPanel.setVisible(false);
        overviewPanel.setName("subPanel");
        overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
        overviewPanel.setBorder(ViewUtils.createDefaultBorder());
        
        itemPanel.add(overviewPanel, cc.xywh(this.firstColumnData, 3, getTitleMap().size() * 2, 1));
    }

    /**
     * Builds the cell for one text field. Null gives an empty label, and text of up to 60
     * characters gives a plain label. For a 75-character text, the label shows the first 60
     * characters followed by " (...)", and a "More..." button sits next to it.
     */
    private Component createMoreInfoPanel(String inputText, JPanel parentPanel, Integer textRowIndex, Integer parentRowIndex) {

        // If there is no text defined return an empty label
        if (inputText == null)
            return ComponentFactory.createLabel("");
        
        // IF LENGTH OF TEXT IS LONGER THAN MAXIMUM_VISIBLE_TEXT characters, add a button
        // with an arrow_grey_down.png icon to show the text
        // that exceeds the visible part
        if (inputText.length() > MAXIMUM_VISIBLE_TEXT) {
            
            // The button's arguments match the public createMoreInfoPanel overload, which takes an
            // ActionEvent followed by these four values. That overload, not this private one, is
            // the one the click reaches.
            JButton moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
                SsaUtils.getPathImage("arrow_grey_down.png"),
                MORE_INFO_BUTTON,
                MORE_INFO_TOOLTIP,
                this,
                "createMoreInfoPanel",
                new Object[] { inputText, parentPanel, textRowIndex, parentRowIndex });

            FormLayout layout = new FormLayout("left:pref:grow, right:pref",
                    "pref:grow");
            
            JPanel moreInfoPanel = new JPanel(layout);
            
            // ADD LABEL WITH TEXT WHERE INFO EXCEEDS MAXIMUM VISIBLE TEXT VALUE
            moreInfoPanel.add(ComponentFactory.createLabel(inputText.substring(0, MAXIMUM_VISIBLE_TEXT) + " (...)"),
                    cc.xy(1, 1));
            
            // ADD "MORE/HIDE" BUTTON AS CALLER TO SHOW ALL HIDDEN TEXT
            moreInfoPanel.add(moreInfoButton, cc.xy(2, 1));
            
            moreInfoPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(parentRowIndex));
            // The name is the prefix, then the item index, a slash and the text row. Item 3, row 6
            // gives "moreInfoButton3/6", the key doShowMoreInfoPanel uses to remove this panel.
            moreInfoPanel.setName(MORE_INFO_BUTTON_NAME + parentRowIndex + "/" + textRowIndex);
            
            return moreInfoPanel;
            
        } else {
            return ComponentFactory.createLabel(inputText);
        }
    }

    @Override
    protected RetrievalElement createRetrievalElement() {
        // The cast assumes the current item is a CampaignTO. The campaign number becomes the value
        // of the CAMPAIGN_NUMBER retrieval element.
        return RetrievalBeanFactory.createRetrievalElement("CAMPAIGN_NUMBER",
                SsaUtils.formatInteger(((CampaignTO) getCurrentResultBeanItem()).getNumber()));
    }

    /**
     * Put all the description between the column name and the column label in the titleMap using a
     * LinkedHashMap.
     */
    public void createTitleMap() {

        // LinkedHashMap keeps insertion order, so the columns appear as Campaign Id, Campaign
        // Name, Begin Date, the same order getSchematicData fills.
        Map titleMap = new LinkedHashMap();

        titleMap.put("Campaign Id", SSAModel.getInstance().CAMPAIGN.NUMBER);
        titleMap.put("Campaign Name", SSAModel.getInstance().CAMPAIGN.NAME);
        titleMap.put("Begin Date", SSAModel.getInstance().CAMPAIGN.BEGINDATE);
        setTitleMap(titleMap);
    }

    public String getColumnsLayout() {
        // The __DATA_COLUMNS__ token marks where the data column specs sit between the fixed
        // leading button columns and the trailing show/hide column.
        return "4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
    }

    public String getDataColumnsLayout() {
        return DATA_COLUMNS_LAYOUT;
    }

    // *******************************************************************************************************************
    // CONTROLLER METHODS
    // *******************************************************************************************************************

    public void addToShoppingList(ActionEvent e, CampaignTO resultbeanItem) {
        // Adapter with the ActionEvent-first signature used by button bindings; the event is
        // ignored.
        super.addToShoppingList(resultbeanItem);
    }

    public void doDirectDownloadData(ActionEvent e, CampaignTO resultbeanItem) {
        // Same adapter pattern for direct download; the event is ignored.
        super.doDirectDownloadData(resultbeanItem);
    }

    /**
     * The shopping-all button is enabled only when at least one listed item is authorized.
     */
    public void doPostRendering() {

        // ENABLE SHOPPING BUTTON IF THERE IS AT LEAST 1 AUTHORIZED ITEM
        getShoppingAllButton().setEnabled(oneItemIsAuthorized());
    }

    /**
     * Action handler of the "More..." button: creates and shows the extended info panel.
     */
    public void createMoreInfoPanel(ActionEvent e, String info, JPanel overviewPanel, Integer textRowIndex, Integer parentRowIndex) {
        
        // Handles only the first click of a text row's original "More..." button. The buttons that
        // replace it call showMoreInfoPanel instead, so the extended panel is built once for each
        // text row.
        doCreateMoreInfoPanel(info, overviewPanel, textRowIndex, parentRowIndex);
    }

    /** Maximum characters of visible text info */
    public static int MAXIMUM_VISIBLE_TEXT = 60;
    
    /**
     * Puts the full text into a five-row scrollable area. The panel is named with the same
     * index/row suffix as its toggle so that doShowMoreInfoPanel can find it.
     */
    private void doCreateMoreInfoPanel(String info, JPanel overviewPanel, Integer textRowIndex, Integer parentRowIndex) {
        JPanel extendedInfoPanel = new JPanel(new FormLayout("pref:grow", "pref:grow"));

        extendedInfoPanel.setName(MORE_INFO_PANEL_NAME + parentRowIndex + "/" + textRowIndex);
        extendedInfoPanel.add(SsaViewUtils.createScrollabledTextArea(info, 5, 1), cc.xy(1, 1));
        extendedInfoPanel.setBackground(overviewPanel.getBackground());

        // Extended info goes to the row right below the text row
        overviewPanel.add(extendedInfoPanel, cc.xywh(4, textRowIndex.intValue() + 1, 5, 1, "fill, center"));
        
        // Passing TRUE shows the new panel at once and swaps the "More..." button for "Hide...".
        doShowMoreInfoPanel(info, overviewPanel, Boolean.TRUE, textRowIndex, parentRowIndex);
    }

    /**
     * Action handler of the "More..."/"Hide..." buttons once the extended info panel exists.
     */
    public void showMoreInfoPanel(ActionEvent e, String info, JPanel overviewPanel, Boolean showPanel, Integer textRowIndex, Integer parentRowIndex) {
        // Toggle handler. The showPanel flag is fixed inside each button's argument array when the
        // button is created.
        doShowMoreInfoPanel(info, overviewPanel, showPanel, textRowIndex, parentRowIndex);
    }

    /**
     * Shows or hides the extended info panel and replaces the toggle button accordingly.
     */
    public void doShowMoreInfoPanel(String info, JPanel overviewPanel, Boolean showPanel, Integer textRowIndex, Integer parentRowIndex) {

        // Looks up the extended panel by name. If it has not been built for this item and row,
        // nothing changes.
        JPanel panel = (JPanel) ViewUtils.getComponentByName(
                overviewPanel, MORE_INFO_PANEL_NAME + parentRowIndex + "/" +  textRowIndex);
        
        if (panel == null)
            return;
        
        panel.setVisible(showPanel);
        // The old button row is removed before a replacement is added at the same cell, so the two
        // never overlap.
        overviewPanel.remove(ViewUtils.getComponentByName(
                overviewPanel, MORE_INFO_BUTTON_NAME + parentRowIndex + "/" +  textRowIndex));
        
        JButton moreInfoButton = null;
        // Each new button carries the opposite flag: the "Hide..." button shown with the panel
        // passes FALSE, and the "More..." button shown without it passes TRUE.
        if (showPanel) {
            moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
                    SsaUtils.getPathImage("arrow_grey_up.png"),
                    HIDE_MORE_INFO_BUTTON,
                    HIDE_MORE_INFO_TOOLTIP,
                    this,
                    "showMoreInfoPanel",
                    new Object[] { info, overviewPanel, Boolean.FALSE, textRowIndex, parentRowIndex });	
        } else {
            moreInfoButton = ComponentFactory.createIconButtonWithBoldItalicLabel(
                    SsaUtils.getPathImage("arrow_grey_down.png"),
                    MORE_INFO_BUTTON,
                    MORE_INFO_TOOLTIP,
                    this,
                    "showMoreInfoPanel",
                    new Object[] { info, overviewPanel, Boolean.TRUE, textRowIndex, parentRowIndex });	
        }
        
        FormLayout layout = new FormLayout("left:pref:grow, right:pref",
                "pref:grow");
        
        JPanel moreInfoPanel = new JPanel(layout);
        
        // ADD LABEL WITH TEXT WHERE INFO EXCEEDS MAXIMUM VISIBLE TEXT VALUE
        moreInfoPanel.add(ComponentFactory.createLabel(info.substring(0, MAXIMUM_VISIBLE_TEXT) + " (...)"),
                cc.xy(1, 1));
        
        // ADD "MORE/HIDE" BUTTON AS CALLER TO SHOW ALL HIDDEN TEXT
        moreInfoPanel.add(moreInfoButton, cc.xy(2, 1));
        
        moreInfoPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(parentRowIndex));
        moreInfoPanel.setName(MORE_INFO_BUTTON_NAME + parentRowIndex + "/" + textRowIndex);
        
        // The rebuilt row goes back at the text row, directly above the extended panel. The
        // overview is then repainted and this view revalidated so the layout picks up the change.
        overviewPanel.add(moreInfoPanel, cc.xywh(4, textRowIndex.intValue(), 5, 1));
        overviewPanel.repaint();
        revalidate();
    }
}

/*
 * Identifies a result view by its type and an associated item number, and turns them into a
 * display name. The four-argument constructor sets every field; the shorter ones pass null for the
 * general name or for the display text, and the one taking a name fixes the type to GENERAL.
 * getNameItem, which toString returns, tests the type through the is* methods and fills a
 * MessageFormat pattern with the item text and the general name.
 */
package esac.archive.ssa.cl.ui.model;

import java.text.MessageFormat;

public class ResultViewSignature {

    private ResultViewSignatureType resultViewType;
    private Integer associatedItem;
    /**
     * Text shown in place of associatedItem when set; getNameItem prefers it over the number.
     */
    private String associatedItemToShow;
    private String generalNameItem;

    public ResultViewSignature(ResultViewSignatureType resultViewType, Integer associatedItem) {
        this(resultViewType, null, associatedItem, null);
    }

    public ResultViewSignature(ResultViewSignatureType resultViewType, Integer associatedItem, String associatedItemToShow) {
        this(resultViewType, null, associatedItem, associatedItemToShow);
    }

    public ResultViewSignature(String generalNameItem, Integer associatedItem) {
        this(ResultViewSignatureType.GENERAL, generalNameItem, associatedItem, null);
    }

    public ResultViewSignature(ResultViewSignatureType resultViewType, String generalNameItem, Integer associatedItem,
                               String associatedItemToShow) {
        setResultViewType(resultViewType);
        setAssociatedItem(associatedItem);
        setGeneralNameItem(generalNameItem);
        setAssociatedItemToShow(associatedItemToShow);
    }

    public ResultViewSignatureType getResultViewType() {
        return resultViewType;
    }

    public void setResultViewType(ResultViewSignatureType resultViewType) {
        this.resultViewType = resultViewType;
    }

    public Integer getAssociatedItem() {
        return associatedItem;
    }

    public void setAssociatedItem(Integer associatedItem) {
        this.associatedItem = associatedItem;
    }

    public String getAssociatedItemToShow() {
        return associatedItemToShow;
    }

    public void setAssociatedItemToShow(String associatedItemToShow) {
        this.associatedItemToShow = associatedItemToShow;
    }

    public String getGeneralNameItem() {
        return generalNameItem;
    }

    public void setGeneralNameItem(String generalNameItem) {
        this.generalNameItem = generalNameItem;
    }

    public String toString() {
        return getNameItem();
    }

    /**
     * Each is* method compares through ResultViewSignatureType.equals, so a null type answers
     * false rather than throwing.
     */
    public Boolean isDefaultResultView() {
        return new Boolean(ResultViewSignatureType.GENERAL.equals(getResultViewType()));
    }

    public Boolean isStudyObs() {
        return new Boolean(ResultViewSignatureType.STUDY_OBS.equals(getResultViewType()));
    }

    public Boolean isCampaignStudies() {
        return new Boolean(ResultViewSignatureType.CAMPAIGN_STUDIES_CHILDS.equals(getResultViewType()));
    }

    public Boolean isCampaignObs() {
        return new Boolean(ResultViewSignatureType.CAMPAIGN_OBS_CHILDS.equals(getResultViewType()));
    }

    public Boolean isCampaign() {
        return new Boolean(ResultViewSignatureType.CAMPAIGN.equals(getResultViewType()));
    }

    public Boolean isStudy() {
        return new Boolean(ResultViewSignatureType.STUDY.equals(getResultViewType()));
    }

    /**
     * For example, STUDY with item 42 gives "Study 42", and GENERAL named "Results" with item 3
     * gives "Results #3"; with display text "A-7" set, the study case gives "Study A-7".
     */
    public String getNameItem() {
        String pattern = null;

        if (isStudyObs()) {
            pattern = "Obs of Study {0}";
        } else if (isCampaignStudies()) {
            pattern = "Studies of Campaign {0}";
        } else if (isCampaignObs()) {
            pattern = "Obs of Campaign {0}";
        } else if (isCampaign()) {
            pattern = "Campaign {0}";
        } else if (isStudy()) {
            pattern = "Study {0}";
        } else {
            // Any type not matched above, including null, falls here. The general name is an
            // argument, so apostrophes or braces in it are shown as they are.
            pattern = "{1} #{0}";
        }

        // The item number is turned into text before formatting, so MessageFormat applies no
        // locale number grouping and 12345 stays 12345, not 12,345; with neither display text nor
        // number, {0} is empty. Only the general pattern uses {1}.
        return MessageFormat.format(pattern, new Object[]{
                getAssociatedItemToShow() != null ? getAssociatedItemToShow() : getAssociatedItem() != null ? getAssociatedItem().toString() : "",
                getGeneralNameItem()});
    }
}

/*
 * Defines a fixed set of result view kinds as shared constants, each carrying a text key that
 * serves as its identity for equals, hashCode and toString.
 */
package esac.archive.ssa.cl.ui.model;

import java.io.Serializable;

public class ResultViewSignatureType implements Serializable {

    private static final long serialVersionUID = 4711622719064864709L;

    public final static ResultViewSignatureType GENERAL = new ResultViewSignatureType("general");
    public final static ResultViewSignatureType STUDY_OBS = new ResultViewSignatureType("studyObs");

    public final static ResultViewSignatureType CAMPAIGN_OBS_CHILDS = new ResultViewSignatureType("campaignObsChilds");
    public final static ResultViewSignatureType CAMPAIGN_STUDIES_CHILDS = new ResultViewSignatureType("campaignStudiesChilds");

    public final static ResultViewSignatureType CAMPAIGN = new ResultViewSignatureType("campaign");
    public final static ResultViewSignatureType STUDY = new ResultViewSignatureType("study");

    private String resultDisplay;

    /**
     * Package-private, so code outside this package cannot create new kinds.
     */
    ResultViewSignatureType(String resultDisplay) {
        setResultDisplay(resultDisplay);
    }

    /**
     * Equality goes by the text key rather than by reference, so a deserialized copy, which is a
     * new instance, still equals the matching constant; anything that is not a
     * ResultViewSignatureType, including null, is unequal.
     */
    public boolean equals(Object comparisonItem) {
        if (!(comparisonItem instanceof ResultViewSignatureType)) {
            return false;
        }

        return getResultDisplay().equals(((ResultViewSignatureType) comparisonItem).getResultDisplay());
    }

    public int hashCode() {
        return getResultDisplay().hashCode();
    }

    public String getResultDisplay() {
        return resultDisplay;
    }

    public void setResultDisplay(String resultDisplay) {
        this.resultDisplay = resultDisplay;
    }

    public String toString() {
        return getResultDisplay();
    }
}

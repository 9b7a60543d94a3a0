/*
 * Reads a campaign's values from the inherited attribute map. Each getter is keyed by a CAMPAIGN
 * attribute of the shared model and cast to the expected type, and identity rests on the campaign
 * number alone.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.Date;

/**
 * A campaign row: the server fills the attribute map with the CAMPAIGN attributes.
 */
public class CampaignTO extends ResultBeanItem {

    private static final long serialVersionUID = 1L;
    private static final SSAModel M = SSAModel.getInstance();

    /**
     * Each cast throws ClassCastException if the map holds a value of another type under that
     * attribute.
     */
    public Integer getNumber() { return (Integer) getAttribute(M.CAMPAIGN.NUMBER); }
    public String getName() { return (String) getAttribute(M.CAMPAIGN.NAME); }
    public Date getBeginDate() { return (Date) getAttribute(M.CAMPAIGN.BEGINDATE); }
    public Date getEndDate() { return (Date) getAttribute(M.CAMPAIGN.ENDDATE); }
    public String getObjective() { return (String) getAttribute(M.CAMPAIGN.OBJECTIVE); }
    public String getParticipants() { return (String) getAttribute(M.CAMPAIGN.PARTICIPANTS); }
    public String getCoordinator() { return (String) getAttribute(M.CAMPAIGN.COORDINATOR); }
    public String getComment() { return (String) getAttribute(M.CAMPAIGN.COMMENT); }

    @Override
    public boolean equals(Object o) {
        // Only the number counts: two rows with equal numbers are equal whatever their other
        // values, and a null number makes equals return false.
        return o instanceof CampaignTO && getNumber() != null && getNumber().equals(((CampaignTO) o).getNumber());
    }

    @Override
    public int hashCode() {
        // Matches equals: rows with the same number hash alike, and a null number hashes to 0.
        return getNumber() == null ? 0 : getNumber().hashCode();
    }
}

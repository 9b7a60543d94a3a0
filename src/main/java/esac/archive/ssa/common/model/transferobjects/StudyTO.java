/*
 * Reads a study's values from the inherited attribute map under STUDY attributes and holds its
 * campaign in a separate field. Identity rests on the study OID, not on the value returned by
 * getId.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.Date;

/**
 * A study row: the server fills the attribute map with the STUDY attributes; its campaign, if
 * any, travels as a nested transfer object.
 */
public class StudyTO extends ResultBeanItem {

    private static final long serialVersionUID = 1L;
    private static final SSAModel M = SSAModel.getInstance();

    /**
     * Filled only through setCampaign and null otherwise.
     */
    private CampaignTO campaign;

    public Integer getStudyOid() { return (Integer) getAttribute(M.STUDY.STUDY_OID); }
    public Integer getId() { return (Integer) getAttribute(M.STUDY.ID); }
    public String getName() { return (String) getAttribute(M.STUDY.NAME); }
    /**
     * Keyed by STUDY.INSTRUMENT, unlike the observation row, which reads INSTRUMENT.NAME.
     */
    public String getInstrumentName() { return (String) getAttribute(M.STUDY.INSTRUMENT); }
    public Date getBeginDate() { return (Date) getAttribute(M.STUDY.BEGINDATE); }
    public Date getEndDate() { return (Date) getAttribute(M.STUDY.ENDDATE); }

    public CampaignTO getCampaign() { return campaign; }
    public void setCampaign(CampaignTO campaign) { this.campaign = campaign; }

    @Override
    public boolean equals(Object o) {
        // Compares by getStudyOid only. Two studies with the same ID but different OIDs are not
        // equal, and a null OID makes equals return false.
        return o instanceof StudyTO && getStudyOid() != null && getStudyOid().equals(((StudyTO) o).getStudyOid());
    }

    @Override
    public int hashCode() {
        // Hashes the OID, or returns 0 when it is null, matching equals.
        return getStudyOid() == null ? 0 : getStudyOid().hashCode();
    }
}

/*
 * Base row for observations. Getters read typed values from the inherited attribute map, keyed by
 * attributes of the shared model, while the study and campaign are kept as separate objects set by
 * the caller. Instrument-specific subclasses reuse M and the same map for their extra attributes,
 * and the equality defined here on the observation ID applies to them too.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.util.Date;

/**
 * An observation row. The server fills the attribute map with the OBSERVATION attributes and
 * INSTRUMENT.NAME, OBSERVATORY.NAME, OBSERVING_MODE.NAME, SCIENCE_OBJECT.NAME; the getters read
 * it back. The study and campaign travel as nested transfer objects.
 */
public class ObservationTO extends ResultBeanItem {

    private static final long serialVersionUID = 1L;
    /**
     * Protected so that the instrument subclasses key their getters by the same model instance.
     */
    protected static final SSAModel M = SSAModel.getInstance();

    /**
     * Set through setStudy and setCampaign, not read from the attribute map, so both stay null
     * until assigned.
     */
    private StudyTO study;
    private CampaignTO campaign;

    public Integer getId() { return (Integer) getAttribute(M.OBSERVATION.ID); }
    /**
     * Names of related entities are read from this row's own map, under the INSTRUMENT,
     * OBSERVATORY, OBSERVING_MODE and SCIENCE_OBJECT attributes.
     */
    public String getInstrumentName() { return (String) getAttribute(M.INSTRUMENT.NAME); }
    public String getObservatoryName() { return (String) getAttribute(M.OBSERVATORY.NAME); }
    public String getObservingMode() { return (String) getAttribute(M.OBSERVING_MODE.NAME); }
    public String getScienceObject() { return (String) getAttribute(M.SCIENCE_OBJECT.NAME); }
    public String getObservationType() { return (String) getAttribute(M.OBSERVATION.OBSERVATIONTYPE); }
    public String getScienceObjective() { return (String) getAttribute(M.OBSERVATION.SCIENCEOBJECTIVE); }
    public String getProcessingLevel() { return (String) getAttribute(M.OBSERVATION.PROCESSINGLEVEL); }
    public Date getBeginDate() { return (Date) getAttribute(M.OBSERVATION.BEGINDATE); }
    public Date getEndDate() { return (Date) getAttribute(M.OBSERVATION.ENDDATE); }
    public String getFileName() { return (String) getAttribute(M.OBSERVATION.FILENAME); }
    public String getFileFormat() { return (String) getAttribute(M.OBSERVATION.FILEFORMAT); }
    /**
     * The size is cast to Long, not Integer. A value stored as another type makes the cast throw
     * ClassCastException.
     */
    public Long getFileSize() { return (Long) getAttribute(M.OBSERVATION.FILESIZE); }
    public String getWavelengthRange() { return (String) getAttribute(M.OBSERVATION.WAVELENGTHRANGE); }
    public Boolean getCalibrated() { return (Boolean) getAttribute(M.OBSERVATION.CALIBRATED); }

    public StudyTO getStudy() { return study; }
    public void setStudy(StudyTO study) { this.study = study; }
    public CampaignTO getCampaign() { return campaign; }
    public void setCampaign(CampaignTO campaign) { this.campaign = campaign; }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass row and a base row with the same ID compare equal. A null
        // ID makes the result false.
        return o instanceof ObservationTO && getId() != null
                && getId().equals(((ObservationTO) o).getId());
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, which keeps this consistent with equals.
        return getId() == null ? 0 : getId().hashCode();
    }
}

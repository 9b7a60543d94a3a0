/*
 * Adds EIT getters over the attribute map inherited from ObservationTO, each reading an
 * EIT_OBSERVATION attribute through the shared model M. Identity and the base values come from the
 * parent.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * An EIT observation with its details: the server adds the EIT_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class EitObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getObservationName() { return (String) getAttribute(M.EIT_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.EIT_OBSERVATION.OBSERVATION_MODE); }
    public String getOrigin() { return (String) getAttribute(M.EIT_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.EIT_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.EIT_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.EIT_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.EIT_OBSERVATION.SPATIAL_RESOLUTION); }
    /**
     * Only the exposure count is cast to Integer. Every other getter here casts to String, and a
     * differently typed stored value throws ClassCastException.
     */
    public Integer getExposureCount() { return (Integer) getAttribute(M.EIT_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.EIT_OBSERVATION.EXPOSURE_TIMES); }
    public String getWaveList() { return (String) getAttribute(M.EIT_OBSERVATION.WAVE_LIST); }
}

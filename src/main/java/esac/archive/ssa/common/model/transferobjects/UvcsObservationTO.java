/*
 * Adds UVCS getters over the inherited attribute map, each keyed by a UVCS_OBSERVATION attribute
 * of the shared model, and holds a slit object in its own field. Identity and the base values come
 * from ObservationTO.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A UVCS observation with its details: the server adds the UVCS_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class UvcsObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    /**
     * Set only through setScienceSlit, never from the attribute map, so it is null until then.
     */
    private ScienceSlitTO scienceSlit;

    public String getObservationName() { return (String) getAttribute(M.UVCS_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.UVCS_OBSERVATION.OBSERVATION_MODE); }
    public String getCoordinateSystem() { return (String) getAttribute(M.UVCS_OBSERVATION.COORDINATE_SYSTEM); }
    public String getCoordinateUnits() { return (String) getAttribute(M.UVCS_OBSERVATION.COORDINATE_UNITS); }
    public String getOrigin() { return (String) getAttribute(M.UVCS_OBSERVATION.ORIGIN); }
    public String getObserver() { return (String) getAttribute(M.UVCS_OBSERVATION.OBSERVER); }
    public String getPositionOfFov() { return (String) getAttribute(M.UVCS_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.UVCS_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.UVCS_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.UVCS_OBSERVATION.SPATIAL_RESOLUTION); }
    /**
     * Spectral resolution is cast to Double and exposure count to Integer, while every other
     * getter casts to String. A mismatched stored type throws ClassCastException.
     */
    public Double getSpectralResolution() { return (Double) getAttribute(M.UVCS_OBSERVATION.SPECTRAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.UVCS_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.UVCS_OBSERVATION.EXPOSURE_TIMES); }
    public String getWaveList() { return (String) getAttribute(M.UVCS_OBSERVATION.WAVE_LIST); }

    public ScienceSlitTO getScienceSlit() { return scienceSlit; }
    public void setScienceSlit(ScienceSlitTO scienceSlit) { this.scienceSlit = scienceSlit; }
}

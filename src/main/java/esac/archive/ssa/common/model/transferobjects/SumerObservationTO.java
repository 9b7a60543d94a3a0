/*
 * Adds SUMER getters over the inherited attribute map, each keyed by a SUMER_OBSERVATION attribute
 * of the shared model, and keeps a slit object in its own field. Identity and the common
 * observation values come from ObservationTO.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A SUMER observation with its details: the server adds the SUMER_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class SumerObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    /**
     * Not read from the attribute map, so it stays null until setScienceSlit is called.
     */
    private ScienceSlitTO scienceSlit;

    public String getObservationName() { return (String) getAttribute(M.SUMER_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.SUMER_OBSERVATION.OBSERVATION_MODE); }
    public String getUnits() { return (String) getAttribute(M.SUMER_OBSERVATION.UNITS); }
    public String getDataDimensions() { return (String) getAttribute(M.SUMER_OBSERVATION.DATA_DIMENSIONS); }
    public String getOrigin() { return (String) getAttribute(M.SUMER_OBSERVATION.ORIGIN); }
    /**
     * Observer is read as text. Only the spectral resolution and exposure count below are cast to
     * non-String types.
     */
    public String getObserver() { return (String) getAttribute(M.SUMER_OBSERVATION.OBSERVER); }
    public String getPositionOfFov() { return (String) getAttribute(M.SUMER_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.SUMER_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.SUMER_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.SUMER_OBSERVATION.SPATIAL_RESOLUTION); }
    /**
     * Cast to Double. A stored value of another type makes the cast throw ClassCastException.
     */
    public Double getSpectralResolution() { return (Double) getAttribute(M.SUMER_OBSERVATION.SPECTRAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.SUMER_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.SUMER_OBSERVATION.EXPOSURE_TIMES); }
    public String getWaveList() { return (String) getAttribute(M.SUMER_OBSERVATION.WAVE_LIST); }

    public ScienceSlitTO getScienceSlit() { return scienceSlit; }
    public void setScienceSlit(ScienceSlitTO scienceSlit) { this.scienceSlit = scienceSlit; }
}

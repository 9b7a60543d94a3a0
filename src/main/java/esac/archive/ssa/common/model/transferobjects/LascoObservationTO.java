package esac.archive.ssa.common.model.transferobjects;

/**
 * A LASCO observation with its details: the server adds the LASCO_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class LascoObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    private LascoObservationTO associatedRawLascoObs;

    public String getObservationName() { return (String) getAttribute(M.LASCO_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.LASCO_OBSERVATION.OBSERVATION_MODE); }
    public String getFilter() { return (String) getAttribute(M.LASCO_OBSERVATION.FILTER); }
    public String getPolarizer() { return (String) getAttribute(M.LASCO_OBSERVATION.POLARIZER); }
    public String getOrigin() { return (String) getAttribute(M.LASCO_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.LASCO_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.LASCO_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.LASCO_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.LASCO_OBSERVATION.SPATIAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.LASCO_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.LASCO_OBSERVATION.EXPOSURE_TIMES); }
    public String getCompression() { return (String) getAttribute(M.LASCO_OBSERVATION.COMPRESSION); }

    /** The raw observation a CalibratedL1 one was made from (its postcards are stored under it), or null. */
    public LascoObservationTO getAssociatedRawLascoObs() { return associatedRawLascoObs; }
    public void setAssociatedRawLascoObs(LascoObservationTO raw) { this.associatedRawLascoObs = raw; }
}

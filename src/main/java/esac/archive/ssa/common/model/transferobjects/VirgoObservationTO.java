package esac.archive.ssa.common.model.transferobjects;

/**
 * A VIRGO observation with its details: the server adds the VIRGO_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class VirgoObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getOrigin() { return (String) getAttribute(M.VIRGO_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.VIRGO_OBSERVATION.POSITION_OF_FOV); }
    public Double getTemporalResolution() { return (Double) getAttribute(M.VIRGO_OBSERVATION.TEMPORAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.VIRGO_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.VIRGO_OBSERVATION.EXPOSURE_TIMES); }
}

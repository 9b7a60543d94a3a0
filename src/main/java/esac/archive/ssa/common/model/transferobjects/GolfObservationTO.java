package esac.archive.ssa.common.model.transferobjects;

/**
 * A GOLF observation with its details: the server adds the GOLF_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class GolfObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getDataDimensions() { return (String) getAttribute(M.GOLF_OBSERVATION.DATA_DIMENSIONS); }
    public String getOrigin() { return (String) getAttribute(M.GOLF_OBSERVATION.ORIGIN); }
    public Double getTemporalResolution() { return (Double) getAttribute(M.GOLF_OBSERVATION.TEMPORAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.GOLF_OBSERVATION.EXPOSURE_COUNT); }
}

package esac.archive.ssa.common.model.transferobjects;

/**
 * A CELIAS observation with its details: the server adds the CELIAS_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class CeliasObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getDataDimensions() { return (String) getAttribute(M.CELIAS_OBSERVATION.DATA_DIMENSIONS); }
    public String getCoordinateSystem() { return (String) getAttribute(M.CELIAS_OBSERVATION.COORDINATE_SYSTEM); }
    public String getUnits() { return (String) getAttribute(M.CELIAS_OBSERVATION.UNITS); }
    public Double getTemporalResolution() { return (Double) getAttribute(M.CELIAS_OBSERVATION.TEMPORAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.CELIAS_OBSERVATION.EXPOSURE_COUNT); }
}

package esac.archive.ssa.common.model.transferobjects;

/**
 * A SWAN observation with its details: the server adds the SWAN_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class SwanObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getCoordinateSystem() { return (String) getAttribute(M.SWAN_OBSERVATION.COORDINATE_SYSTEM); }
    public String getCoordinateUnits() { return (String) getAttribute(M.SWAN_OBSERVATION.COORDINATE_UNITS); }
    public String getPositionOfFov() { return (String) getAttribute(M.SWAN_OBSERVATION.POSITION_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.SWAN_OBSERVATION.SIZE_OF_FOV); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.SWAN_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.SWAN_OBSERVATION.EXPOSURE_TIMES); }
}

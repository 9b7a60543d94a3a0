/*
 * Adds MDI getters over the inherited attribute map, each reading an MDI_OBSERVATION attribute
 * through the shared model M. Equality still compares the observation ID only, as defined in
 * ObservationTO.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * An MDI observation with its details: the server adds the MDI_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class MdiObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getObservationName() { return (String) getAttribute(M.MDI_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.MDI_OBSERVATION.OBSERVATION_MODE); }
    public String getOrigin() { return (String) getAttribute(M.MDI_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.MDI_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.MDI_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.MDI_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.MDI_OBSERVATION.SPATIAL_RESOLUTION); }
    /**
     * The one non-text value in this class: it is read as Integer, so a stored value of another
     * type makes the cast throw ClassCastException.
     */
    public Integer getExposureCount() { return (Integer) getAttribute(M.MDI_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.MDI_OBSERVATION.EXPOSURE_TIMES); }
    /**
     * Coordinate system and units are read as separate text values, as in the CDS, UVCS and SWAN
     * rows.
     */
    public String getCoordinateSystem() { return (String) getAttribute(M.MDI_OBSERVATION.COORDINATE_SYSTEM); }
    public String getCoordinateUnits() { return (String) getAttribute(M.MDI_OBSERVATION.COORDINATE_UNITS); }
}

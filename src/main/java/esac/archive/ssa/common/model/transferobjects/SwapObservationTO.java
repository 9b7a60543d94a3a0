/*
 * Adds SWAP getters over the inherited attribute map, each keyed by a SWAP_OBSERVATION attribute
 * of the shared model M.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A Proba2/SWAP observation with its details: the server adds the SWAP_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class SwapObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getObservationMode() { return (String) getAttribute(M.SWAP_OBSERVATION.OBSERVATION_MODE); }
    public String getOrigin() { return (String) getAttribute(M.SWAP_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.SWAP_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.SWAP_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.SWAP_OBSERVATION.SIZE_OF_FOV); }
    public String getSpatialResolution() { return (String) getAttribute(M.SWAP_OBSERVATION.SPATIAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.SWAP_OBSERVATION.EXPOSURE_COUNT); }
    /**
     * Reads EXPOSURE_TIME as a single String, whereas the other instrument rows read
     * EXPOSURE_TIMES through getExposureTimes.
     */
    public String getExposureTime() { return (String) getAttribute(M.SWAP_OBSERVATION.EXPOSURE_TIME); }
    public String getFilter() { return (String) getAttribute(M.SWAP_OBSERVATION.FILTER); }
    /**
     * Compression is read as String here, unlike the CDS row, which casts it to Integer.
     */
    public String getCompression() { return (String) getAttribute(M.SWAP_OBSERVATION.COMPRESSION); }
}

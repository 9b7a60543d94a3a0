/*
 * Extends the observation row with CDS values, read from the same attribute map under
 * CDS_OBSERVATION attributes, plus a slit object kept in a plain field. Equality and the base
 * getters come from ObservationTO, so two rows are equal on the observation ID alone.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A CDS observation with its details: the server adds the CDS_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class CdsObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    /**
     * Not part of the attribute map, so it stays null until setSlit is called.
     */
    private ScienceSlitTO slit;

    public String getObservationName() { return (String) getAttribute(M.CDS_OBSERVATION.OBSERVATION_NAME); }
    public String getObservationMode() { return (String) getAttribute(M.CDS_OBSERVATION.OBSERVATION_MODE); }
    public String getCoordinateSystem() { return (String) getAttribute(M.CDS_OBSERVATION.COORDINATE_SYSTEM); }
    public String getCoordinateUnits() { return (String) getAttribute(M.CDS_OBSERVATION.COORDINATE_UNITS); }
    public String getDataDimensions() { return (String) getAttribute(M.CDS_OBSERVATION.DATA_DIMENSIONS); }
    public String getOrigin() { return (String) getAttribute(M.CDS_OBSERVATION.ORIGIN); }
    public String getPositionOfFov() { return (String) getAttribute(M.CDS_OBSERVATION.POSITION_OF_FOV); }
    public String getAngleOfFov() { return (String) getAttribute(M.CDS_OBSERVATION.ANGLE_OF_FOV); }
    public String getSizeOfFov() { return (String) getAttribute(M.CDS_OBSERVATION.SIZE_OF_FOV); }
    /**
     * Resolutions and counts are read as Double or Integer and the rest as String. A stored value
     * of another type makes the cast throw ClassCastException.
     */
    public Double getTemporalResolution() { return (Double) getAttribute(M.CDS_OBSERVATION.TEMPORAL_RESOLUTION); }
    public String getSpatialResolution() { return (String) getAttribute(M.CDS_OBSERVATION.SPATIAL_RESOLUTION); }
    public Double getSpectralResolution() { return (Double) getAttribute(M.CDS_OBSERVATION.SPECTRAL_RESOLUTION); }
    public Integer getExposureCount() { return (Integer) getAttribute(M.CDS_OBSERVATION.EXPOSURE_COUNT); }
    public String getExposureTimes() { return (String) getAttribute(M.CDS_OBSERVATION.EXPOSURE_TIMES); }
    /**
     * Read as Integer here, while the LASCO and SWAP rows read their compression as String.
     */
    public Integer getCompression() { return (Integer) getAttribute(M.CDS_OBSERVATION.COMPRESSION); }
    public String getWaveList() { return (String) getAttribute(M.CDS_OBSERVATION.WAVE_LIST); }

    public ScienceSlitTO getSlit() { return slit; }
    public void setSlit(ScienceSlitTO slit) { this.slit = slit; }
}

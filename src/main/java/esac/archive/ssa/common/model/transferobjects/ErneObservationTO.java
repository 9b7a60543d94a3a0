package esac.archive.ssa.common.model.transferobjects;

/**
 * An ERNE observation with its details: the server adds the ERNE_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class ErneObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getDataDimensions() { return (String) getAttribute(M.ERNE_OBSERVATION.DATA_DIMENSIONS); }
    public String getUnits() { return (String) getAttribute(M.ERNE_OBSERVATION.UNITS); }
}

package esac.archive.ssa.common.model.transferobjects;

/**
 * A COSTEP observation with its details: the server adds the COSTEP_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class CostepObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getDataDimensions() { return (String) getAttribute(M.COSTEP_OBSERVATION.DATA_DIMENSIONS); }
    public String getUnits() { return (String) getAttribute(M.COSTEP_OBSERVATION.UNITS); }
}

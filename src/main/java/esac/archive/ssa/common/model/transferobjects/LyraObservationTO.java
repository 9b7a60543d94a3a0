package esac.archive.ssa.common.model.transferobjects;

/**
 * A Proba2/LYRA observation with its details: the server adds the LYRA_OBSERVATION attributes to the
 * map of {@link ObservationTO}.
 */
public class LyraObservationTO extends ObservationTO {

    private static final long serialVersionUID = 1L;

    public String getObservationMode() { return (String) getAttribute(M.LYRA_OBSERVATION.OBSERVATION_MODE); }
    public String getOrigin() { return (String) getAttribute(M.LYRA_OBSERVATION.ORIGIN); }
}

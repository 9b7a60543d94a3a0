package esac.archive.ssa.common.model.exceptions;

import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;

/**
 * More results were asked for than the archive delivers at once ("max.results.exceeded").
 */
public class MaxResultsExceededException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public MaxResultsExceededException(String message) {
        super(message);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The user exceeded the data quota; the message is an ErrorMap key.
 */
public class QuotaExceededException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public QuotaExceededException(String message) {
        super(message);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Failure reported by the remote service; the message is an ErrorMap key.
 */
public class RemoteServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public RemoteServiceException(String message) {
        super(message);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * No such user; the message is an ErrorMap key.
 */
public class UnknownUserException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public UnknownUserException(String message) {
        super(message);
    }
}

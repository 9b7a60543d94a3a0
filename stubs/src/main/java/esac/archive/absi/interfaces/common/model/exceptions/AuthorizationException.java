// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * The user may not perform the action; the message is an ErrorMap key.
 */
public class AuthorizationException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public AuthorizationException(String message) {
        super(message);
    }
}

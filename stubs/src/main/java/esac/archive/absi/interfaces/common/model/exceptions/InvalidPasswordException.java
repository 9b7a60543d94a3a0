// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * Wrong password; the message is an ErrorMap key.
 */
public class InvalidPasswordException extends RemoteServiceException {

    private static final long serialVersionUID = 1L;

    public InvalidPasswordException(String message) {
        super(message);
    }
}

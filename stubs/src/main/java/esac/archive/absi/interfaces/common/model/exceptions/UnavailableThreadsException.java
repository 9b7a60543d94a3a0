// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.model.exceptions;

/**
 * No free worker thread; the message is an ErrorMap key.
 */
public class UnavailableThreadsException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnavailableThreadsException(String message) {
        super(message);
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Unchecked exception of the UI. Its message is a key of the error map.
 */
public class UIArchiveRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UIArchiveRuntimeException(Throwable cause, String key) {
        super(key, cause);
    }
}

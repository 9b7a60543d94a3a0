// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * An error of the server while processing the application context.
 */
public class AppContextProcessingException extends UIArchiveException {

    private static final long serialVersionUID = 1L;

    public AppContextProcessingException(String key) {
        super(key);
    }
}

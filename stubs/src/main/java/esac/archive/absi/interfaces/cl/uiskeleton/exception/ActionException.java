// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * An error while running a user action.
 */
public class ActionException extends UIArchiveException {

    private static final long serialVersionUID = 1L;

    public ActionException(String key) {
        super(key);
    }
}

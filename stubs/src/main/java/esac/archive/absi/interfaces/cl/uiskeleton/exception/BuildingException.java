// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * An error while building a part of the UI.
 */
public class BuildingException extends UIArchiveException {

    private static final long serialVersionUID = 1L;

    public BuildingException(String key) {
        super(key);
    }

    public BuildingException(Throwable cause, String key) {
        super(cause, key);
    }
}

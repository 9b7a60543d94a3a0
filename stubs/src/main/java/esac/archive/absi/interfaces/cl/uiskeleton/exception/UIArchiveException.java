// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * Checked exception of the UI. Its message is a key of the error map; the optional arguments fill
 * the key's placeholders.
 */
public class UIArchiveException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Object[] args;

    public UIArchiveException(String key) {
        this(null, key, null);
    }

    public UIArchiveException(Throwable cause, String key) {
        this(cause, key, null);
    }

    public UIArchiveException(Throwable cause, String key, Object[] args) {
        super(key, cause);
        this.args = args;
    }

    public String getKey() {
        return getMessage();
    }

    public Object[] getArgs() {
        return args;
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception;

/**
 * The help set could not be found or opened.
 */
public class HelpContentsNotFoundException extends UIArchiveException {

    private static final long serialVersionUID = 1L;

    public HelpContentsNotFoundException(String key) {
        super(key);
    }
}

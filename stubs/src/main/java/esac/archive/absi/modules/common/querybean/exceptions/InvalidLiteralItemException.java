// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean.exceptions;

/**
 * A literal value does not fit its literal type.
 */
public class InvalidLiteralItemException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidLiteralItemException(String message) {
        super(message);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * SQL LIKE match: in the pattern "%" stands for any run of characters and "_" for one.
 */
public class Like extends Condition {

    private static final long serialVersionUID = 1L;

    private final ScalarItem left;
    private final ScalarItem pattern;

    public Like(ScalarItem left, ScalarItem pattern) {
        this.left = left;
        this.pattern = pattern;
    }

    public ScalarItem getLeft() {
        return left;
    }

    public ScalarItem getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return left + " LIKE " + pattern;
    }
}

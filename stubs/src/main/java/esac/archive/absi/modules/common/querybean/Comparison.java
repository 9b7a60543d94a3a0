// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * Compares two scalar items, e.g. OBSERVATION.ID = 3. With the negated flag the result is
 * reversed; the 3-argument form is the same as a flag of false.
 */
public class Comparison extends Condition {

    private static final long serialVersionUID = 1L;

    /** Comparison operators. */
    public static enum Type {
        EQ("="), NE("<>"), LT("<"), LE("<="), GT(">"), GE(">=");

        private final String symbol;

        private Type(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    private final Type type;
    private final ScalarItem left;
    private final ScalarItem right;
    private final boolean negated;

    public Comparison(Type type, ScalarItem left, ScalarItem right) {
        this(type, left, right, false);
    }

    public Comparison(Type type, ScalarItem left, ScalarItem right, boolean negated) {
        this.type = type;
        this.left = left;
        this.right = right;
        this.negated = negated;
    }

    public Type getType() {
        return type;
    }

    public ScalarItem getLeft() {
        return left;
    }

    public ScalarItem getRight() {
        return right;
    }

    public boolean isNegated() {
        return negated;
    }

    @Override
    public String toString() {
        String s = left + " " + type.getSymbol() + " " + right;
        return negated ? "NOT (" + s + ")" : s;
    }
}

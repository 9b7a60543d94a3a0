// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * A search filter. {@link #toString()} is deterministic and built from the content only, so it
 * serves as a cache key.
 */
public abstract class Condition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** Deep copy. */
    @Override
    public Condition clone() {
        try {
            return (Condition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

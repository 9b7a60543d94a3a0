// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.List;

/**
 * All conditions hold (AND).
 */
public class Conjunction extends Junction {

    private static final long serialVersionUID = 1L;

    public Conjunction(List<Condition> conditions) {
        super(conditions, "AND");
    }
}

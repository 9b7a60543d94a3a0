// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.List;

/**
 * At least one condition holds (OR).
 */
public class Disjunction extends Junction {

    private static final long serialVersionUID = 1L;

    public Disjunction(List<Condition> conditions) {
        super(conditions, "OR");
    }
}

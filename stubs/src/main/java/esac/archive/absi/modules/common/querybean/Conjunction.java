// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.List;

/**
 * All conditions hold (AND).
 */
public class Conjunction extends Condition {

    private static final long serialVersionUID = 1L;

    private List<Condition> conditions;

    public Conjunction(List<Condition> conditions) {
        this.conditions = new ArrayList<Condition>(conditions);
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public Conjunction clone() {
        Conjunction copy = (Conjunction) super.clone();
        copy.conditions = new ArrayList<Condition>();
        for (Condition c : conditions) {
            copy.conditions.add(c.clone());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < conditions.size(); i++) {
            sb.append(i > 0 ? " AND " : "").append(conditions.get(i));
        }
        return sb.append(')').toString();
    }
}

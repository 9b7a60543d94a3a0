// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by one operator: the common part of {@link Conjunction} and {@link Disjunction}.
 */
public abstract class Junction extends Condition {

    private static final long serialVersionUID = 1L;

    private final String operator;

    private List<Condition> conditions;

    Junction(List<Condition> conditions, String operator) {
        this.conditions = new ArrayList<Condition>(conditions);
        this.operator = operator;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public Junction clone() {
        Junction copy = (Junction) super.clone();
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
            sb.append(i > 0 ? " " + operator + " " : "").append(conditions.get(i));
        }
        return sb.append(')').toString();
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.Conjunction;
import esac.archive.absi.modules.common.querybean.Disjunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the query bean factories.
 */
public abstract class AbstractQueryBeanFactory {

    /**
     * Both conditions joined with AND (conjunction) or OR; when one is null the other is returned.
     */
    public static Condition convertConditionListToCondition(Condition first, Condition second, boolean conjunction) {
        if (first == null || second == null) {
            return first == null ? second : first;
        }
        List<Condition> list = new ArrayList<Condition>();
        list.add(first);
        list.add(second);
        return conjunction ? new Conjunction(list) : new Disjunction(list);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.util.ArrayList;
import java.util.List;

/**
 * An aggregate function over scalar items, e.g. SUM(OBSERVATION.FILESIZE).
 */
public class FunctionItem extends ScalarItem {

    private static final long serialVersionUID = 1L;

    private final SQLFunction function;
    private final List<ScalarItem> arguments;

    public FunctionItem(SQLFunction function, List<ScalarItem> arguments) {
        this.function = function;
        this.arguments = new ArrayList<ScalarItem>(arguments);
    }

    public List<ScalarItem> getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(function.name()).append('(');
        for (int i = 0; i < arguments.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(arguments.get(i));
        }
        return sb.append(')').toString();
    }
}

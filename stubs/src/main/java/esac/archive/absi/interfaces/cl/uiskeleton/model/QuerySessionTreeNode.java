// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stored query: the property values of a search model and, by name, the nodes of its child
 * models.
 */
public class QuerySessionTreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<Object, Object> values;

    private final LinkedHashMap<String, QuerySessionTreeNode> children =
            new LinkedHashMap<String, QuerySessionTreeNode>();

    @SuppressWarnings("unchecked")
    public QuerySessionTreeNode(Map values) {
        this.values = new HashMap<Object, Object>(values);
    }

    public Map getValues() {
        return values;
    }

    public Map<String, QuerySessionTreeNode> getChildren() {
        return children;
    }
}

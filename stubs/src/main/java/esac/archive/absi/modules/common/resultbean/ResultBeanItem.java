// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.querybean.AttributeItem;

/**
 * A result row: values keyed by entity {@link Attribute}s or query items, plus child rows.
 */
public class ResultBeanItem implements IResultBeanItem {

    private static final long serialVersionUID = 1L;

    private final Map<Object, Object> attributes = new LinkedHashMap<Object, Object>();
    private final List<ScalarTO> children = new ArrayList<ScalarTO>();

    @SuppressWarnings("rawtypes")
    public Map getAttributes() {
        return attributes;
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    /** The value under the key; an attribute and its {@link AttributeItem} wrapper find each other. */
    public Object getAttribute(Object key) {
        Object value = attributes.get(key);
        if (value == null && key instanceof Attribute) {
            value = attributes.get(AttributeItem.wrapAttribute((Attribute) key));
        } else if (value == null && key instanceof AttributeItem) {
            value = attributes.get(((AttributeItem) key).getAttribute());
        }
        return value;
    }

    @SuppressWarnings("rawtypes")
    public List getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.Conjunction;
import esac.archive.absi.modules.common.querybean.Like;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model of a search form. Its filter map ties bean properties to {@link FormField}s, from
 * which the query condition is made; a property holding null, blank text or "All" sets no filter.
 * Child models (e.g. one per instrument) are stored and restored with it in the session.
 */
public abstract class AbstractSearchModel extends AbstractModel {

    private static final long serialVersionUID = 1L;

    private Map<String, FormField> filterMap;

    private Map<String, AbstractSearchModel> children;

    public AbstractSearchModel() {
        createFilterMap();
    }

    /** Builds the filter map and sets it with {@link #setFilterMap(Map)}. */
    public abstract void createFilterMap();

    public Map<String, FormField> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map<String, FormField> filterMap) {
        this.filterMap = filterMap;
    }

    public Map<String, AbstractSearchModel> getChildren() {
        return children;
    }

    public void setChildren(Map<String, AbstractSearchModel> children) {
        this.children = children;
    }

    /**
     * The AND of one condition per set field (children not included), or null when none is set.
     */
    public Condition createAssociatedCondition() throws InvalidLiteralItemException, ParseException {
        List<Condition> conditions = new ArrayList<Condition>();
        for (Map.Entry<String, FormField> entry : fields().entrySet()) {
            FormField field = entry.getValue();
            Object value = isSet(field) ? readProperty(entry.getKey()) : null;
            if (!isSet(value)) {
                continue;
            }
            AttributeItem attribute = new AttributeItem(field.getAttribute());
            LiteralType type = field.getAttribute().getLiteralType() == null ? LiteralType.STRING
                    : field.getAttribute().getLiteralType();
            if (field.getComparisonType() == null) {
                conditions.add(new Like(attribute, new LiteralItem("%" + value + "%", LiteralType.STRING)));
            } else {
                ScalarItem literal = field.isTypedValue() ? new LiteralItem(value, type)
                        : new LiteralItem(value.toString(), type);
                conditions.add(new Comparison(field.getComparisonType(), attribute, literal, false));
            }
        }
        if (conditions.isEmpty()) {
            return null;
        }
        return conditions.size() == 1 ? conditions.get(0) : new Conjunction(conditions);
    }

    /**
     * True when a field of the instrument's own table is set, which already limits the query to
     * that instrument.
     */
    public boolean isInstrumentRedundant() {
        for (Map.Entry<String, FormField> entry : fields().entrySet()) {
            if (entry.getValue() != null && entry.getValue().isInstrumentSpecific()
                    && isSet(readProperty(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }

    /** The current value of every property of the filter map. */
    public Map createValuesMap() throws Exception {
        Map<String, Object> values = new HashMap<String, Object>();
        for (String key : fields().keySet()) {
            values.put(key, readProperty(key));
        }
        return values;
    }

    /**
     * Sets the filter-map properties found in the map; other keys are left alone. A second pass
     * sets again the values that changing another property has overwritten.
     */
    public void updateModel(Map values) throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            for (String key : new ArrayList<String>(fields().keySet())) {
                PropertyDescriptor pd = getDescriptor(key);
                if (values.containsKey(key) && pd != null && pd.getWriteMethod() != null) {
                    Object value = values.get(key);
                    Object current = readProperty(key);
                    if (value == null ? current != null : !value.equals(current)) {
                        pd.getWriteMethod().invoke(this, value);
                    }
                }
            }
        }
    }

    /** A session node holding this model's values and a node per child model. */
    public QuerySessionTreeNode createAssociatedSessionQuery(QuerySessionTreeNode parent) throws Exception {
        QuerySessionTreeNode node = new QuerySessionTreeNode(createValuesMap());
        if (children != null) {
            for (Map.Entry<String, AbstractSearchModel> child : children.entrySet()) {
                node.getChildren().put(child.getKey(), child.getValue().createAssociatedSessionQuery(node));
            }
        }
        return node;
    }

    /** Restores this model and its children from a session node. */
    public void updateFromSession(QuerySessionTreeNode node) throws Exception {
        updateModel(node.getValues());
        if (children != null) {
            for (Map.Entry<String, AbstractSearchModel> child : children.entrySet()) {
                QuerySessionTreeNode childNode = node.getChildren().get(child.getKey());
                if (childNode != null) {
                    child.getValue().updateFromSession(childNode);
                }
            }
        }
    }

    private Map<String, FormField> fields() {
        return filterMap == null ? new HashMap<String, FormField>() : filterMap;
    }

    private static boolean isSet(FormField field) {
        return field != null && field.getAttribute() != null;
    }

    private static boolean isSet(Object value) {
        return !Utils.isEmpty(value) && !"All".equals(value);
    }

    private PropertyDescriptor getDescriptor(String property) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(property)) {
                    return pd;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object readProperty(String property) {
        PropertyDescriptor pd = getDescriptor(property);
        try {
            return pd == null || pd.getReadMethod() == null ? null : pd.getReadMethod().invoke(this);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + property, e);
        }
    }
}

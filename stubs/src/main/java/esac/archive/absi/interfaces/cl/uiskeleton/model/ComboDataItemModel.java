// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.SelectionItem;

import java.util.Comparator;
import java.util.List;

/**
 * The definition and loaded values of a combo box: a key, the item selected (distinct) from the
 * archive, an optional constraint, order and renderer.
 */
public class ComboDataItemModel {

    /** Shows a combo value as text. */
    public interface IComboRenderer {
        String getRenderedValue(Object value);
    }

    private final String key;
    private final SelectionItem selectionItem;
    private final Condition constraint;
    private final List orderBy;
    private final IComboRenderer renderer;
    private Object[] values;

    /** The values of an attribute, without constraint; the key is its complete name. */
    public ComboDataItemModel(Attribute attribute) {
        this(attribute.getCompleteName(), new AttributeItem(attribute), null, null, null, null);
    }

    /** The comparator is not kept: the values come in the order the query gives. */
    public ComboDataItemModel(String key, SelectionItem selectionItem, Condition constraint, List orderBy,
            IComboRenderer renderer, Comparator comparator) {
        this.key = key;
        this.selectionItem = selectionItem;
        this.constraint = constraint;
        this.orderBy = orderBy;
        this.renderer = renderer;
    }

    public String getKey() {
        return key;
    }

    public SelectionItem getSelectionItem() {
        return selectionItem;
    }

    public Condition getConstraint() {
        return constraint;
    }

    public List getOrderBy() {
        return orderBy;
    }

    public IComboRenderer getRenderer() {
        return renderer;
    }

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] values) {
        this.values = values;
    }
}

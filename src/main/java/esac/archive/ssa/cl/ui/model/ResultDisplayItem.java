/*
 * Pairs an entity with a table of labelled sort attributes for result display: getItem wraps the
 * entity as a selection item, the labels are listed in sorted order for a chooser, and a chosen
 * label plus a direction becomes an OrderBy.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.SelectionItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultDisplayItem {

    private Map orderBy;
    private IEntity entity;

    public ResultDisplayItem(IEntity entity) {
        setEntity(entity);
    }

    public SelectionItem getItem() {
        return getEntity() == null ? null : new EntityItem(getEntity());
    }

    public Map getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Map orderBy) {
        this.orderBy = orderBy;
    }

    public void addOrderBy(String label, Attribute attribute) {
        // The map is created on the first add; adding a label that is already present replaces its
        // attribute.
        if (orderBy == null) orderBy = new HashMap();
        orderBy.put(label, attribute);
    }

    public List getOrderByLabels() {
        if (orderBy == null) return null;

        // Sorting a list built over a copied key array leaves the map untouched; the keys must be
        // mutually comparable, as the String labels from addOrderBy are.
        List labels = Arrays.asList(orderBy.keySet().toArray());

        Collections.sort(labels);

        return labels;
    }

    public OrderBy getOrderByItem(String label, String direction) {
        if (getOrderBy() == null) return null;

        Attribute sortAttribute = (Attribute) getOrderBy().get(label);

        // Only the exact text "Ascending" sorts ascending; "ascending", "Descending" or null all
        // give false.
        Boolean ascending = new Boolean("Ascending".equals(direction));

        return new OrderBy(new AttributeItem(sortAttribute), ascending);
    }

    public IEntity getEntity() {
        return entity;
    }

    public void setEntity(IEntity entity) {
        this.entity = entity;
    }
}

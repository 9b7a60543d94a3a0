// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.model.ComboDataItemModel;
import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.SelectionItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the values of the combo boxes from the archive once, and keeps them by key.
 */
public abstract class AbstractComboDataHandler {

    private Map comboDataModelsMap;

    protected AbstractComboDataHandler() {
    }

    /** The combos to load. */
    public abstract List<ComboDataItemModel> getComboDataList();

    /** Runs the query and returns the combo values. */
    public abstract Object[] requestComboData(QueryBean queryBean);

    /** The key of the combo of an attribute under a constraint (null: none). */
    public abstract String getKeyComboData(Attribute attribute, Condition constraint);

    public Map getComboDataModelsMap() {
        return comboDataModelsMap;
    }

    public void setComboDataModelsMap(Map comboDataModelsMap) {
        this.comboDataModelsMap = comboDataModelsMap;
    }

    /** Gives the model its values and stores it under its key. */
    @SuppressWarnings("unchecked")
    protected void addComboData(ComboDataItemModel model, Object[] values) {
        model.setValues(values);
        if (comboDataModelsMap == null) {
            comboDataModelsMap = Collections.synchronizedMap(new LinkedHashMap());
        }
        comboDataModelsMap.put(model.getKey(), model);
    }

    /**
     * For each combo, selects the distinct values of its item under its constraint, in its order
     * (an attribute item ascending by default), and stores them.
     */
    @SuppressWarnings("unchecked")
    public void loadComboData() {
        for (ComboDataItemModel model : getComboDataList()) {
            QueryBean query = new QueryBean();
            query.setDistinct(true);
            query.setSelectionItems(Arrays.asList(new SelectionItem[] {model.getSelectionItem()}));
            query.setSearchFilter(model.getConstraint());
            if (model.getOrderBy() != null) {
                query.setOrderByList(model.getOrderBy());
            } else if (model.getSelectionItem() instanceof AttributeItem) {
                query.setOrderByList(Arrays.asList(new OrderBy((AttributeItem) model.getSelectionItem(), true)));
            }
            addComboData(model, requestComboData(query));
        }
    }

    public ComboDataItemModel getComboDataItemModel(String key) {
        return comboDataModelsMap == null ? null : (ComboDataItemModel) comboDataModelsMap.get(key);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query: selection list, distinct flag, search filter (null: none), order-by list and page
 * (null: all rows).
 */
public class QueryBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private List<SelectionItem> selectionItems = new ArrayList<SelectionItem>();
    private boolean distinct;
    private Condition searchFilter;
    private List<OrderBy> orderByList = new ArrayList<OrderBy>();
    private PaginationQB paginationQB;

    public List<SelectionItem> getSelectionItems() {
        return selectionItems;
    }

    public void setSelectionItems(List<SelectionItem> selectionItems) {
        this.selectionItems = selectionItems == null
                ? new ArrayList<SelectionItem>() : new ArrayList<SelectionItem>(selectionItems);
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public Condition getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(Condition searchFilter) {
        this.searchFilter = searchFilter;
    }

    public List<OrderBy> getOrderByList() {
        return orderByList;
    }

    public void setOrderByList(List<OrderBy> orderByList) {
        this.orderByList = orderByList == null ? new ArrayList<OrderBy>() : new ArrayList<OrderBy>(orderByList);
    }

    public PaginationQB getPaginationQB() {
        return paginationQB;
    }

    public void setPaginationQB(PaginationQB paginationQB) {
        this.paginationQB = paginationQB;
    }

    /** Copy with its own lists and search filter. */
    @Override
    public QueryBean clone() {
        try {
            QueryBean copy = (QueryBean) super.clone();
            copy.selectionItems = new ArrayList<SelectionItem>(selectionItems);
            copy.orderByList = new ArrayList<OrderBy>(orderByList);
            copy.searchFilter = searchFilter == null ? null : searchFilter.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SELECT ").append(distinct ? "DISTINCT " : "");
        for (int i = 0; i < selectionItems.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(selectionItems.get(i));
        }
        if (searchFilter != null) {
            sb.append(" WHERE ").append(searchFilter);
        }
        for (int i = 0; i < orderByList.size(); i++) {
            sb.append(i > 0 ? ", " : " ORDER BY ").append(orderByList.get(i));
        }
        return paginationQB == null ? sb.toString() : sb.append(' ').append(paginationQB).toString();
    }
}

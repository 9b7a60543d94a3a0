// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * A sort key of a query.
 */
public class OrderBy implements Serializable {

    private static final long serialVersionUID = 1L;

    private final AttributeItem item;
    private final boolean ascending;

    public OrderBy(AttributeItem item, boolean ascending) {
        this.item = item;
        this.ascending = ascending;
    }

    public AttributeItem getItem() {
        return item;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public String toString() {
        return item + (ascending ? " ASC" : " DESC");
    }
}

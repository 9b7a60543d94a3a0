// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of query results with its pagination data.
 */
public interface IResultBean extends Serializable {

    List<IResultBeanItem> getResultBeanItems();

    int size();

    /** Cursor over the items; after returning false it starts again from the first item. */
    boolean hasNextItem();

    IResultBeanItem nextItem();

    IPaginationRB getPaginationRB();

    void accept(IResultBeanVisitor visitor);
}

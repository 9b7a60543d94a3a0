// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import java.util.ArrayList;
import java.util.List;

import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanVisitor;

/**
 * The rows of one result page with their pagination.
 */
public class ResultBean implements IResultBean {

    private static final long serialVersionUID = 1L;

    private final List<IResultBeanItem> items = new ArrayList<IResultBeanItem>();
    private final IPaginationRB paginationRB;
    private transient int cursor;

    public ResultBean() {
        this.paginationRB = null;
    }

    public ResultBean(List<? extends IResultBeanItem> items, IPaginationRB paginationRB) {
        this.items.addAll(items);
        this.paginationRB = paginationRB;
    }

    public void addItem(IResultBeanItem item) {
        items.add(item);
    }

    public List<IResultBeanItem> getResultBeanItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public boolean hasNextItem() {
        if (cursor < items.size()) {
            return true;
        }
        cursor = 0;
        return false;
    }

    public IResultBeanItem nextItem() {
        return items.get(cursor++);
    }

    /** The pagination; without one, a single page holding every row. */
    public IPaginationRB getPaginationRB() {
        return paginationRB != null ? paginationRB : new PaginationRB(size(), 1, size());
    }

    public void accept(IResultBeanVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return size() + " items, " + getPaginationRB();
    }
}

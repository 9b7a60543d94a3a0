// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;

/**
 * Pagination of a result: page size, 1-based page and the total count of matching rows.
 */
public class PaginationRB implements IPaginationRB {

    private static final long serialVersionUID = 1L;

    private Integer pageSize;
    private Integer page;
    private final Integer countItems;

    public PaginationRB(Integer pageSize, Integer page) {
        this(pageSize, page, null);
    }

    public PaginationRB(Integer pageSize, Integer page, Integer countItems) {
        this.pageSize = pageSize;
        this.page = page;
        this.countItems = countItems;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getCountItems() {
        return countItems;
    }

    @Override
    public String toString() {
        return "page " + page + " size " + pageSize + " of " + countItems;
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * The page a query asks for: 1-based page number (below 1 means the first page) and page size.
 */
public class PaginationQB implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer page;
    private final Integer pageSize;

    public PaginationQB(Integer page, Integer pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public String toString() {
        return "PAGE " + page + " SIZE " + pageSize;
    }
}

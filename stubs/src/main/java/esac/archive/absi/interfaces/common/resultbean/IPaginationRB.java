// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;

/**
 * Pagination of a result: 1-based page, page size and the total number of matching rows.
 */
public interface IPaginationRB extends Serializable {

    Integer getPage();

    Integer getPageSize();

    Integer getCountItems();
}

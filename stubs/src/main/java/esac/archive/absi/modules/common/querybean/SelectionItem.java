// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * An item of the selection list of a query.
 */
public abstract class SelectionItem implements Serializable {

    private static final long serialVersionUID = 1L;
}

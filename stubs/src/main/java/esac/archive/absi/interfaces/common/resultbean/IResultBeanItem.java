// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;

/**
 * A row of a result bean.
 */
public interface IResultBeanItem extends Serializable {
}

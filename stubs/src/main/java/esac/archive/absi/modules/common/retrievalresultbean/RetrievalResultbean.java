// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.retrievalresultbean;

import java.io.Serializable;
import java.net.URL;
import java.util.List;

/**
 * Result of a retrieval: the URLs where the data can be fetched.
 */
public class RetrievalResultbean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<URL> dataLocationsArray;

    public RetrievalResultbean(List<URL> dataLocationsArray) {
        this.dataLocationsArray = dataLocationsArray;
    }

    public List<URL> getDataLocationsArray() {
        return dataLocationsArray;
    }
}

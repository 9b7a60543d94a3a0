// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Set;

/**
 * A retrieval request: user, event type (packaging, e.g. "TAR") and the set of
 * {@link RetrievalElement}s.
 */
public class RetrievalBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userName;
    private final String eventType;
    @SuppressWarnings("rawtypes")
    private final Set retrievalElementSet;

    @SuppressWarnings("rawtypes")
    public RetrievalBean(String userName, String eventType, Set retrievalElements) {
        this.userName = userName;
        this.eventType = eventType;
        this.retrievalElementSet = retrievalElements;
    }

    /** The id is not kept: nothing reads it. */
    @SuppressWarnings("rawtypes")
    public RetrievalBean(int id, String userName, String eventType, Set retrievalElements) {
        this(userName, eventType, retrievalElements);
    }

    @SuppressWarnings("rawtypes")
    public Set getRetrievalElementSet() {
        return retrievalElementSet;
    }

    @Override
    public String toString() {
        return eventType + " for " + userName + ": " + retrievalElementSet;
    }
}

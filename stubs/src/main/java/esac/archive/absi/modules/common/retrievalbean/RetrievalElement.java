// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.retrievalbean;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One thing to retrieve, described by a table of keys (OBSERVATION_OID, STUDY_OID,
 * CAMPAIGN_NUMBER, RetrievalType, INSTRUMENT, FILTER, ...). Equal when the tables are equal.
 */
public class RetrievalElement implements Serializable {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("rawtypes")
    private final Hashtable hashtable;

    @SuppressWarnings("rawtypes")
    public RetrievalElement(Hashtable hashtable) {
        this.hashtable = hashtable;
    }

    @SuppressWarnings("rawtypes")
    public Hashtable getHashtable() {
        return hashtable;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RetrievalElement && hashtable.equals(((RetrievalElement) o).hashtable);
    }

    @Override
    public int hashCode() {
        return hashtable.hashCode();
    }

    @Override
    public String toString() {
        return hashtable.toString();
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Builds retrieval requests: products ("PRODUCT") and postcards ("POSTCARD"), packed as TAR.
 */
public class RetrievalBeanFactory {

    /** A TAR request for the postcards of the item whose key has the given value. */
    public static RetrievalBean createPostcardRetrievalBean(String key, String value, String userName) {
        Set<RetrievalElement> elements = new HashSet<RetrievalElement>();
        elements.add(createElement(key, value, "POSTCARD"));
        return new RetrievalBean(userName, "TAR", elements);
    }

    /** A request element for the products of the item whose key has the given value. */
    public static RetrievalElement createRetrievalElement(String key, String value) {
        return createElement(key, value, "PRODUCT");
    }

    private static RetrievalElement createElement(String key, String value, String type) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put(key, value);
        table.put("RetrievalType", type);
        return new RetrievalElement(table);
    }
}

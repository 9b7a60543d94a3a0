// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.model.QuerySessionTreeNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the queries of past sessions in a file, newest first, at most {@link #MAX_QUERIES}.
 */
public class SessionHandler {

    private static final int MAX_QUERIES = 20;

    /** Stores the query as the newest entry (index 0); an unreadable file is started afresh. */
    public static synchronized void appendQueryToSession(QuerySessionTreeNode query, String file) throws Exception {
        List<QuerySessionTreeNode> queries;
        try {
            queries = loadSessionQueries(file);
        } catch (Exception e) {
            queries = new ArrayList<QuerySessionTreeNode>();
        }
        queries.add(0, query);
        while (queries.size() > MAX_QUERIES) {
            queries.remove(queries.size() - 1);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(new ArrayList<QuerySessionTreeNode>(queries));
        } finally {
            out.close();
        }
    }

    /** The stored queries, newest first; empty when there is no file. */
    @SuppressWarnings("unchecked")
    public static synchronized List loadSessionQueries(String file) throws Exception {
        if (!new File(file).isFile()) {
            return new ArrayList<QuerySessionTreeNode>();
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return (List<QuerySessionTreeNode>) in.readObject();
        } finally {
            in.close();
        }
    }

    public static int getNumberOfQueries(String file) throws Exception {
        return loadSessionQueries(file).size();
    }

    public static synchronized void removeSessionFile(String file) {
        new File(file).delete();
    }
}

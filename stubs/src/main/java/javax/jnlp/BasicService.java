// Stand-in for Java Web Start's javax.jnlp.BasicService (no longer in the JDK): written from the project's calls.
package javax.jnlp;

import java.net.URL;

/**
 * The service that shows a document in the user's browser.
 */
public interface BasicService {

    /**
     * @return true when the document was handed on
     */
    boolean showDocument(URL url);
}

// Stand-in for Java Web Start's javax.jnlp.ServiceManager (no longer in the JDK): written from the project's calls.
package javax.jnlp;

import java.net.URL;

/**
 * Gives the services of the launcher. Outside Java Web Start there is no browser to hand on to, so
 * the basic service prints the URL it is asked to show.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    /**
     * @param name "javax.jnlp.BasicService", the only service offered
     */
    public static Object lookup(String name) {
        if (!BasicService.class.getName().equals(name)) {
            throw new IllegalArgumentException("Unavailable service: " + name);
        }
        return new BasicService() {
            public boolean showDocument(URL url) {
                System.out.println("showDocument " + url);
                return true;
            }
        };
    }
}

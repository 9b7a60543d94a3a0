// Stand-in for the maker's UI framework (esac.archive.absi...): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

/**
 * A component that waits for a login and is called back once the user has signed in.
 */
public interface AuthenticatedComponent {

    void postAuthentication();
}

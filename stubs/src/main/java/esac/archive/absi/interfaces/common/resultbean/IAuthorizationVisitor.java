// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.resultbean;

/**
 * Decides whether the user may act on a result item.
 */
public interface IAuthorizationVisitor {

    boolean isAuthorized(IResultBeanItem item);
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.resultbean;

/**
 * Visitor passed to {@link IResultBean#accept}.
 */
public interface IResultBeanVisitor {

    void visit(IResultBean resultBean);
}

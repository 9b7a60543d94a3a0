// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * A selection item that stands for one value: an attribute, a literal or a function.
 */
public abstract class ScalarItem extends SelectionItem {

    private static final long serialVersionUID = 1L;
}

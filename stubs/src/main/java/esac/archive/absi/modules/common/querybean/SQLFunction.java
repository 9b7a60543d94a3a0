// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

/**
 * Aggregate functions a query may select.
 */
public enum SQLFunction {
    SUM
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.entitymodel;

/**
 * Type of an attribute value or a literal.
 */
public enum LiteralType {
    STRING, INTEGER, LONG, DOUBLE, FLOAT, BOOLEAN, DATE, BIGDECIMAL
}

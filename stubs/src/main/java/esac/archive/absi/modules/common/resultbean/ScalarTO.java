// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * A row holding one value, the result of a single attribute or function selection.
 */
public class ScalarTO extends ResultBeanItem {

    private static final long serialVersionUID = 1L;

    private final Object value;
    private final LiteralType type;

    public ScalarTO(Object value, LiteralType type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public LiteralType getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;

/**
 * An attribute used as a query item; equal when the attributes are equal.
 */
public class AttributeItem extends ScalarItem {

    private static final long serialVersionUID = 1L;

    private final Attribute attribute;

    public AttributeItem(Attribute attribute) {
        this.attribute = attribute;
    }

    public static AttributeItem wrapAttribute(Attribute attribute) {
        return new AttributeItem(attribute);
    }

    public Attribute getAttribute() {
        return attribute;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AttributeItem)) {
            return false;
        }
        Attribute other = ((AttributeItem) o).attribute;
        return attribute == null ? other == null : attribute.equals(other);
    }

    @Override
    public int hashCode() {
        return attribute == null ? 0 : attribute.hashCode();
    }

    @Override
    public String toString() {
        return attribute == null ? "null" : attribute.getCompleteName();
    }
}

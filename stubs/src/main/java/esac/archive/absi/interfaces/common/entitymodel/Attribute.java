// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;

/**
 * An attribute of an entity; equal attributes have the same complete name "ENTITY.NAME".
 */
public class Attribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private final IEntity entity;
    private final String name;
    private final LiteralType literalType;

    public Attribute(IEntity entity, String name, LiteralType type) {
        this.entity = entity;
        this.name = name;
        this.literalType = type;
    }

    public IEntity getEntity() {
        return entity;
    }

    public LiteralType getLiteralType() {
        return literalType;
    }

    public String getCompleteName() {
        return entity.getEntityName() + "." + name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attribute && getCompleteName().equals(((Attribute) o).getCompleteName());
    }

    @Override
    public int hashCode() {
        return getCompleteName().hashCode();
    }

    @Override
    public String toString() {
        return getCompleteName();
    }
}

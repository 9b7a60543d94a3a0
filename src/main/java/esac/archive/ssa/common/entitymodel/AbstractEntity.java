package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the SSA entities: a named singleton holding its attributes. It travels by name and is
 * read back as the local singleton, so identity comparisons survive remoting.
 */
public abstract class AbstractEntity implements IEntity {

    private static final long serialVersionUID = 1L;

    private final String entityName;
    private final List<Attribute> attributes = new ArrayList<Attribute>();

    protected AbstractEntity(String entityName) {
        this.entityName = entityName;
    }

    /** Creates and registers an attribute of this entity. */
    protected final Attribute attr(String name, LiteralType type) {
        Attribute attribute = new Attribute(this, name, type);
        attributes.add(attribute);
        return attribute;
    }

    public String getEntityName() {
        return entityName;
    }

    public List<Attribute> getAttributes() {
        return Collections.unmodifiableList(attributes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IEntity && entityName.equals(((IEntity) o).getEntityName());
    }

    @Override
    public int hashCode() {
        return entityName.hashCode();
    }

    @Override
    public String toString() {
        return entityName;
    }

    protected Object writeReplace() throws ObjectStreamException {
        return new Ref(entityName);
    }

    /** Serialized form of an entity: its name, resolved to the singleton of SSAModel. */
    private static final class Ref implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;

        Ref(String name) {
            this.name = name;
        }

        private Object readResolve() throws ObjectStreamException {
            return SSAModel.getInstance().getEntity(name);
        }
    }
}

// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;

/**
 * Selects whole rows of an entity.
 */
public class EntityItem extends SelectionItem {

    private static final long serialVersionUID = 1L;

    private final IEntity entity;

    public EntityItem(IEntity entity) {
        this.entity = entity;
    }

    public String getEntityName() {
        return entity.getEntityName();
    }

    @Override
    public String toString() {
        return getEntityName();
    }
}

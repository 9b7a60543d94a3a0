// Stand-in for the maker's framework (esac.archive.absi common data model): written from the project's calls.
package esac.archive.absi.interfaces.common.entitymodel;

import java.io.Serializable;
import java.util.List;

/**
 * An entity of the archive data model. Implementations compare by entity name.
 */
public interface IEntity extends Serializable {

    String getEntityName();

    List<Attribute> getAttributes();
}

/*
 * Defines the SCIENCE_OBJECT entity as a singleton with one STRING attribute, NAME.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity SCIENCE_OBJECT: the observed target.
 */
public final class EScienceObject extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EScienceObject INSTANCE = new EScienceObject();

    public final Attribute NAME = attr("NAME", LiteralType.STRING);

    /**
     * Private: INSTANCE is the only SCIENCE_OBJECT object, and its name drives equals, hashCode
     * and deserialization.
     */
    private EScienceObject() {
        super("SCIENCE_OBJECT");
    }

    public static EScienceObject getInstance() {
        return INSTANCE;
    }
}

/*
 * Defines the OBSERVING_MODE entity as a singleton with one STRING attribute, NAME.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity OBSERVING_MODE: a detector of an instrument.
 */
public final class EObservingMode extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EObservingMode INSTANCE = new EObservingMode();

    public final Attribute NAME = attr("NAME", LiteralType.STRING);

    /**
     * Private: INSTANCE is the only OBSERVING_MODE object, and its name drives equals, hashCode
     * and deserialization.
     */
    private EObservingMode() {
        super("OBSERVING_MODE");
    }

    public static EObservingMode getInstance() {
        return INSTANCE;
    }
}

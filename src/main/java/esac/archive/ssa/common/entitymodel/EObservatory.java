/*
 * Defines the OBSERVATORY entity as a singleton with one STRING attribute, NAME.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity OBSERVATORY: the spacecraft carrying an instrument (SOHO, PROBA2).
 */
public final class EObservatory extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EObservatory INSTANCE = new EObservatory();

    public final Attribute NAME = attr("NAME", LiteralType.STRING);

    /**
     * Private: INSTANCE is the only OBSERVATORY object, and the name passed to super is what
     * equals, hashCode and deserialization use.
     */
    private EObservatory() {
        super("OBSERVATORY");
    }

    public static EObservatory getInstance() {
        return INSTANCE;
    }
}

/*
 * Defines the ERNE_OBSERVATION entity as a singleton with two STRING attributes, DATA_DIMENSIONS
 * then UNITS.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity ERNE_OBSERVATION: ERNE details of an observation.
 */
public final class EErneObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EErneObservation INSTANCE = new EErneObservation();

    public final Attribute DATA_DIMENSIONS = attr("DATA_DIMENSIONS", LiteralType.STRING);
    public final Attribute UNITS = attr("UNITS", LiteralType.STRING);

    /**
     * Private constructor: the only ERNE_OBSERVATION is INSTANCE, and the name given to super
     * drives equals, hashCode and serialization.
     */
    private EErneObservation() {
        super("ERNE_OBSERVATION");
    }

    public static EErneObservation getInstance() {
        return INSTANCE;
    }
}

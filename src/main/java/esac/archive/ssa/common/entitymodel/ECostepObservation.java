/*
 * Defines the COSTEP_OBSERVATION entity as a singleton with two STRING attributes, DATA_DIMENSIONS
 * and UNITS, in that registration order.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity COSTEP_OBSERVATION: COSTEP details of an observation.
 */
public final class ECostepObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Built once when the class is initialized; the private constructor keeps it the only
     * COSTEP_OBSERVATION object.
     */
    private static final ECostepObservation INSTANCE = new ECostepObservation();

    public final Attribute DATA_DIMENSIONS = attr("DATA_DIMENSIONS", LiteralType.STRING);
    public final Attribute UNITS = attr("UNITS", LiteralType.STRING);

    private ECostepObservation() {
        super("COSTEP_OBSERVATION");
    }

    public static ECostepObservation getInstance() {
        return INSTANCE;
    }
}

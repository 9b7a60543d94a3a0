/*
 * Defines the GOLF_OBSERVATION entity as a singleton of four attributes, listed by getAttributes
 * in declaration order.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity GOLF_OBSERVATION: GOLF details of an observation.
 */
public final class EGolfObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EGolfObservation INSTANCE = new EGolfObservation();

    public final Attribute DATA_DIMENSIONS = attr("DATA_DIMENSIONS", LiteralType.STRING);
    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);
    /**
     * TEMPORAL_RESOLUTION (DOUBLE) and EXPOSURE_COUNT (INTEGER) are the two numeric attributes
     * here; DATA_DIMENSIONS and ORIGIN are STRING.
     */
    public final Attribute TEMPORAL_RESOLUTION = attr("TEMPORAL_RESOLUTION", LiteralType.DOUBLE);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);

    /**
     * Private, so it runs only once, from the INSTANCE initializer.
     */
    private EGolfObservation() {
        super("GOLF_OBSERVATION");
    }

    public static EGolfObservation getInstance() {
        return INSTANCE;
    }
}

/*
 * Defines the VIRGO_OBSERVATION entity as a singleton of five attributes, registered by attr in
 * declaration order.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity VIRGO_OBSERVATION: VIRGO details of an observation.
 */
public final class EVirgoObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EVirgoObservation INSTANCE = new EVirgoObservation();

    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);
    public final Attribute POSITION_OF_FOV = attr("POSITION_OF_FOV", LiteralType.STRING);
    /**
     * TEMPORAL_RESOLUTION is DOUBLE and EXPOSURE_COUNT is INTEGER; ORIGIN, POSITION_OF_FOV and
     * EXPOSURE_TIMES are STRING.
     */
    public final Attribute TEMPORAL_RESOLUTION = attr("TEMPORAL_RESOLUTION", LiteralType.DOUBLE);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);
    public final Attribute EXPOSURE_TIMES = attr("EXPOSURE_TIMES", LiteralType.STRING);

    /**
     * Private, so it runs only for INSTANCE, and it passes the name that equals, hashCode and
     * serialization use.
     */
    private EVirgoObservation() {
        super("VIRGO_OBSERVATION");
    }

    public static EVirgoObservation getInstance() {
        return INSTANCE;
    }
}

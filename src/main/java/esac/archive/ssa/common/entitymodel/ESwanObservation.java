/*
 * Defines the SWAN_OBSERVATION entity as a singleton of six attributes, appended by attr in the
 * order declared. EXPOSURE_COUNT is the only numeric one, as INTEGER.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity SWAN_OBSERVATION: SWAN details of an observation.
 */
public final class ESwanObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Built once at class initialization; the private constructor keeps it the only
     * SWAN_OBSERVATION object.
     */
    private static final ESwanObservation INSTANCE = new ESwanObservation();

    /**
     * Attribute names repeat across entities, but each attr call ties its attribute to this entity
     * through the this argument.
     */
    public final Attribute COORDINATE_SYSTEM = attr("COORDINATE_SYSTEM", LiteralType.STRING);
    public final Attribute COORDINATE_UNITS = attr("COORDINATE_UNITS", LiteralType.STRING);
    public final Attribute POSITION_OF_FOV = attr("POSITION_OF_FOV", LiteralType.STRING);
    public final Attribute SIZE_OF_FOV = attr("SIZE_OF_FOV", LiteralType.STRING);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);
    public final Attribute EXPOSURE_TIMES = attr("EXPOSURE_TIMES", LiteralType.STRING);

    private ESwanObservation() {
        super("SWAN_OBSERVATION");
    }

    public static ESwanObservation getInstance() {
        return INSTANCE;
    }
}

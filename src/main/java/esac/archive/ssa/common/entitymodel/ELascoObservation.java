/*
 * Defines the LASCO_OBSERVATION entity as a singleton of twelve attributes, appended by attr in
 * declaration order, which getAttributes preserves. All of them are STRING except EXPOSURE_COUNT,
 * which is INTEGER.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity LASCO_OBSERVATION: LASCO details of an observation.
 */
public final class ELascoObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Created during class initialization; the private constructor keeps it the only
     * LASCO_OBSERVATION, so object identity and the name-based equals agree.
     */
    private static final ELascoObservation INSTANCE = new ELascoObservation();

    public final Attribute OBSERVATION_NAME = attr("OBSERVATION_NAME", LiteralType.STRING);
    public final Attribute OBSERVATION_MODE = attr("OBSERVATION_MODE", LiteralType.STRING);
    public final Attribute FILTER = attr("FILTER", LiteralType.STRING);
    public final Attribute POLARIZER = attr("POLARIZER", LiteralType.STRING);
    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);
    public final Attribute POSITION_OF_FOV = attr("POSITION_OF_FOV", LiteralType.STRING);
    public final Attribute ANGLE_OF_FOV = attr("ANGLE_OF_FOV", LiteralType.STRING);
    public final Attribute SIZE_OF_FOV = attr("SIZE_OF_FOV", LiteralType.STRING);
    public final Attribute SPATIAL_RESOLUTION = attr("SPATIAL_RESOLUTION", LiteralType.STRING);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);
    public final Attribute EXPOSURE_TIMES = attr("EXPOSURE_TIMES", LiteralType.STRING);
    /**
     * COMPRESSION is STRING here, while CDS_OBSERVATION types its COMPRESSION as INTEGER, so the
     * two share a name but not a literal type.
     */
    public final Attribute COMPRESSION = attr("COMPRESSION", LiteralType.STRING);

    private ELascoObservation() {
        super("LASCO_OBSERVATION");
    }

    public static ELascoObservation getInstance() {
        return INSTANCE;
    }
}

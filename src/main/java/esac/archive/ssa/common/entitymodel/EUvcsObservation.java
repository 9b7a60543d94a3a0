/*
 * Defines the UVCS_OBSERVATION entity as a singleton of fourteen attributes, registered by attr in
 * declaration order. Only SPECTRAL_RESOLUTION (DOUBLE) and EXPOSURE_COUNT (INTEGER) are numeric.
 * Its attributes match SUMER_OBSERVATION's in name, type and position, except that
 * COORDINATE_SYSTEM and COORDINATE_UNITS stand where SUMER has UNITS and DATA_DIMENSIONS.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity UVCS_OBSERVATION: UVCS details of an observation.
 */
public final class EUvcsObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Sole instance, built during class initialization; the private constructor prevents any other
     * UVCS_OBSERVATION object.
     */
    private static final EUvcsObservation INSTANCE = new EUvcsObservation();

    public final Attribute OBSERVATION_NAME = attr("OBSERVATION_NAME", LiteralType.STRING);
    public final Attribute OBSERVATION_MODE = attr("OBSERVATION_MODE", LiteralType.STRING);
    public final Attribute COORDINATE_SYSTEM = attr("COORDINATE_SYSTEM", LiteralType.STRING);
    public final Attribute COORDINATE_UNITS = attr("COORDINATE_UNITS", LiteralType.STRING);
    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);
    public final Attribute OBSERVER = attr("OBSERVER", LiteralType.STRING);
    public final Attribute POSITION_OF_FOV = attr("POSITION_OF_FOV", LiteralType.STRING);
    public final Attribute ANGLE_OF_FOV = attr("ANGLE_OF_FOV", LiteralType.STRING);
    public final Attribute SIZE_OF_FOV = attr("SIZE_OF_FOV", LiteralType.STRING);
    public final Attribute SPATIAL_RESOLUTION = attr("SPATIAL_RESOLUTION", LiteralType.STRING);
    public final Attribute SPECTRAL_RESOLUTION = attr("SPECTRAL_RESOLUTION", LiteralType.DOUBLE);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);
    public final Attribute EXPOSURE_TIMES = attr("EXPOSURE_TIMES", LiteralType.STRING);
    public final Attribute WAVE_LIST = attr("WAVE_LIST", LiteralType.STRING);

    /**
     * The name passed to super is what equals, hashCode and the by-name lookup after
     * deserialization rely on.
     */
    private EUvcsObservation() {
        super("UVCS_OBSERVATION");
    }

    public static EUvcsObservation getInstance() {
        return INSTANCE;
    }
}

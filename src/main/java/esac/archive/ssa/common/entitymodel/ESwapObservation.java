/*
 * Defines the SWAP_OBSERVATION entity as a singleton of ten attributes, registered in declaration
 * order. All are STRING except EXPOSURE_COUNT, which is INTEGER.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity SWAP_OBSERVATION: SWAP details of an observation.
 */
public final class ESwapObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Sole instance, created at class initialization; getInstance returns it and no other
     * constructor call is possible.
     */
    private static final ESwapObservation INSTANCE = new ESwapObservation();

    public final Attribute OBSERVATION_MODE = attr("OBSERVATION_MODE", LiteralType.STRING);
    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);
    public final Attribute POSITION_OF_FOV = attr("POSITION_OF_FOV", LiteralType.STRING);
    public final Attribute ANGLE_OF_FOV = attr("ANGLE_OF_FOV", LiteralType.STRING);
    public final Attribute SIZE_OF_FOV = attr("SIZE_OF_FOV", LiteralType.STRING);
    public final Attribute SPATIAL_RESOLUTION = attr("SPATIAL_RESOLUTION", LiteralType.STRING);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);
    /**
     * Named EXPOSURE_TIME, singular, whereas the other entities use EXPOSURE_TIMES, so lookups by
     * name must use this spelling.
     */
    public final Attribute EXPOSURE_TIME = attr("EXPOSURE_TIME", LiteralType.STRING);
    public final Attribute FILTER = attr("FILTER", LiteralType.STRING);
    /**
     * COMPRESSION is STRING here but INTEGER in CDS_OBSERVATION.
     */
    public final Attribute COMPRESSION = attr("COMPRESSION", LiteralType.STRING);

    private ESwapObservation() {
        super("SWAP_OBSERVATION");
    }

    public static ESwapObservation getInstance() {
        return INSTANCE;
    }
}

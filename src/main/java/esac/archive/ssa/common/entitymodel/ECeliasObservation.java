/*
 * Defines the CELIAS_OBSERVATION entity as a singleton with five attributes, registered by attr in
 * declaration order, which is the order getAttributes reports.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity CELIAS_OBSERVATION: CELIAS details of an observation.
 */
public final class ECeliasObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final ECeliasObservation INSTANCE = new ECeliasObservation();

    public final Attribute DATA_DIMENSIONS = attr("DATA_DIMENSIONS", LiteralType.STRING);
    public final Attribute COORDINATE_SYSTEM = attr("COORDINATE_SYSTEM", LiteralType.STRING);
    public final Attribute UNITS = attr("UNITS", LiteralType.STRING);
    public final Attribute TEMPORAL_RESOLUTION = attr("TEMPORAL_RESOLUTION", LiteralType.DOUBLE);
    public final Attribute EXPOSURE_COUNT = attr("EXPOSURE_COUNT", LiteralType.INTEGER);

    /**
     * The name passed to super drives equality, hashing and the lookup by name after
     * deserialization, so it must stay unique among entities.
     */
    private ECeliasObservation() {
        super("CELIAS_OBSERVATION");
    }

    public static ECeliasObservation getInstance() {
        return INSTANCE;
    }
}

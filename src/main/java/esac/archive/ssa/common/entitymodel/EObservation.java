/*
 * Defines the OBSERVATION entity as a singleton whose eleven attributes hold the common file
 * fields: identifier, time range, name, format, size, classification and calibration flag. The
 * attr calls register them in declaration order.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity OBSERVATION: one data product (file) of an instrument.
 */
public final class EObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Sole instance, created at class initialization and unreachable by any other constructor
     * call.
     */
    private static final EObservation INSTANCE = new EObservation();

    public final Attribute ID = attr("ID", LiteralType.INTEGER);
    /**
     * BEGINDATE and ENDDATE are DATE attributes bounding the product's time range.
     */
    public final Attribute BEGINDATE = attr("BEGINDATE", LiteralType.DATE);
    public final Attribute ENDDATE = attr("ENDDATE", LiteralType.DATE);
    public final Attribute FILENAME = attr("FILENAME", LiteralType.STRING);
    public final Attribute FILEFORMAT = attr("FILEFORMAT", LiteralType.STRING);
    /**
     * FILESIZE is typed LONG, unlike the INTEGER ID.
     */
    public final Attribute FILESIZE = attr("FILESIZE", LiteralType.LONG);
    public final Attribute OBSERVATIONTYPE = attr("OBSERVATIONTYPE", LiteralType.STRING);
    public final Attribute PROCESSINGLEVEL = attr("PROCESSINGLEVEL", LiteralType.STRING);
    public final Attribute SCIENCEOBJECTIVE = attr("SCIENCEOBJECTIVE", LiteralType.STRING);
    public final Attribute WAVELENGTHRANGE = attr("WAVELENGTHRANGE", LiteralType.STRING);
    /**
     * CALIBRATED is the only BOOLEAN attribute among these entities.
     */
    public final Attribute CALIBRATED = attr("CALIBRATED", LiteralType.BOOLEAN);

    private EObservation() {
        super("OBSERVATION");
    }

    public static EObservation getInstance() {
        return INSTANCE;
    }
}

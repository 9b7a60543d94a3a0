/*
 * Defines the SCIENCE_SLIT entity as a singleton with four attributes, registered in this order: a
 * STRING SLITID, DOUBLE WIDTH and LENGTH, and an INTEGER ROWORDER.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity SCIENCE_SLIT: a spectrometer slit (CDS, SUMER, UVCS).
 */
public final class EScienceSlit extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Sole instance; the private constructor prevents any second SCIENCE_SLIT object.
     */
    private static final EScienceSlit INSTANCE = new EScienceSlit();

    public final Attribute SLITID = attr("SLITID", LiteralType.STRING);
    public final Attribute WIDTH = attr("WIDTH", LiteralType.DOUBLE);
    public final Attribute LENGTH = attr("LENGTH", LiteralType.DOUBLE);
    public final Attribute ROWORDER = attr("ROWORDER", LiteralType.INTEGER);

    private EScienceSlit() {
        super("SCIENCE_SLIT");
    }

    public static EScienceSlit getInstance() {
        return INSTANCE;
    }
}

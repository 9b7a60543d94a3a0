/*
 * Defines the STUDY entity as a singleton of six attributes, registered by attr in declaration
 * order.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity STUDY: a study of one instrument, optionally part of a campaign.
 */
public final class EStudy extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EStudy INSTANCE = new EStudy();

    /**
     * STUDY_OID and ID are separate attributes, both typed INTEGER.
     */
    public final Attribute STUDY_OID = attr("STUDY_OID", LiteralType.INTEGER);
    public final Attribute ID = attr("ID", LiteralType.INTEGER);
    public final Attribute NAME = attr("NAME", LiteralType.STRING);
    /**
     * INSTRUMENT is a STRING attribute of this entity, not a reference to the INSTRUMENT entity
     * object.
     */
    public final Attribute INSTRUMENT = attr("INSTRUMENT", LiteralType.STRING);
    public final Attribute BEGINDATE = attr("BEGINDATE", LiteralType.DATE);
    public final Attribute ENDDATE = attr("ENDDATE", LiteralType.DATE);

    /**
     * Private, so INSTANCE is the only STUDY, and its name drives equals and hashCode.
     */
    private EStudy() {
        super("STUDY");
    }

    public static EStudy getInstance() {
        return INSTANCE;
    }
}

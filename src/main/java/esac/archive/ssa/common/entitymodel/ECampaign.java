/*
 * Defines the CAMPAIGN entity as a single ECampaign object whose eight attributes are registered
 * through attr in declaration order, so getAttributes lists NUMBER first and COMMENT last.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity CAMPAIGN: a coordinated observing campaign.
 */
public final class ECampaign extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Created at class initialization; the private constructor makes this the only ECampaign, and
     * a serialized reference is looked up again by name through SSAModel.
     */
    private static final ECampaign INSTANCE = new ECampaign();

    /**
     * Field initializers run after the AbstractEntity constructor has built its attribute list, so
     * each attr call here can append to it.
     */
    public final Attribute NUMBER = attr("NUMBER", LiteralType.INTEGER);
    public final Attribute NAME = attr("NAME", LiteralType.STRING);
    public final Attribute BEGINDATE = attr("BEGINDATE", LiteralType.DATE);
    public final Attribute ENDDATE = attr("ENDDATE", LiteralType.DATE);
    public final Attribute OBJECTIVE = attr("OBJECTIVE", LiteralType.STRING);
    public final Attribute PARTICIPANTS = attr("PARTICIPANTS", LiteralType.STRING);
    public final Attribute COORDINATOR = attr("COORDINATOR", LiteralType.STRING);
    public final Attribute COMMENT = attr("COMMENT", LiteralType.STRING);

    private ECampaign() {
        super("CAMPAIGN");
    }

    public static ECampaign getInstance() {
        return INSTANCE;
    }
}

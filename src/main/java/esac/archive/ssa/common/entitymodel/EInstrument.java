/*
 * Defines the INSTRUMENT entity as a singleton with a single STRING attribute, NAME.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity INSTRUMENT: an instrument (CDS, EIT, Proba2/SWAP...).
 */
public final class EInstrument extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    private static final EInstrument INSTANCE = new EInstrument();

    public final Attribute NAME = attr("NAME", LiteralType.STRING);

    /**
     * Private, so INSTANCE is the one instance, and serialized references are looked up again
     * through SSAModel by the name INSTRUMENT.
     */
    private EInstrument() {
        super("INSTRUMENT");
    }

    public static EInstrument getInstance() {
        return INSTANCE;
    }
}

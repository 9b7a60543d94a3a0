/*
 * Defines the LYRA_OBSERVATION entity as a singleton with two STRING attributes, OBSERVATION_MODE
 * then ORIGIN.
 */
package esac.archive.ssa.common.entitymodel;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

/**
 * Entity LYRA_OBSERVATION: LYRA details of an observation.
 */
public final class ELyraObservation extends AbstractEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Sole instance, built at class initialization; getInstance returns it, and deserialized
     * references are looked up by name.
     */
    private static final ELyraObservation INSTANCE = new ELyraObservation();

    public final Attribute OBSERVATION_MODE = attr("OBSERVATION_MODE", LiteralType.STRING);
    public final Attribute ORIGIN = attr("ORIGIN", LiteralType.STRING);

    private ELyraObservation() {
        super("LYRA_OBSERVATION");
    }

    public static ELyraObservation getInstance() {
        return INSTANCE;
    }
}

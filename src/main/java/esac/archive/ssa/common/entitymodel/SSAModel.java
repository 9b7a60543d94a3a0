/*
 * Holds one shared instance that exposes each entity singleton as a public field and also indexes
 * the same entities by their entity name. Construction runs once, when the class is first used.
 * The field initializers fetch every singleton, and then the constructor copies them into an
 * ordered map. Lookups by name go through getEntity, and getEntities gives a read-only view of all
 * of them in the order the constructor lists them.
 */
package esac.archive.ssa.common.entitymodel;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SSA data model: one field per entity singleton, so that
 * <code>SSAModel.getInstance().OBSERVATION.BEGINDATE</code> names an attribute.
 */
public final class SSAModel {

    /**
     * Created eagerly during class initialization, so every call to getInstance returns this same
     * object without any locking.
     */
    private static final SSAModel INSTANCE = new SSAModel();

    /**
     * Instance field initializers run before the constructor body, so all of these fields are
     * already set when the loop in the constructor reads them.
     */
    public final EObservation OBSERVATION = EObservation.getInstance();
    public final ECampaign CAMPAIGN = ECampaign.getInstance();
    public final EStudy STUDY = EStudy.getInstance();
    public final EInstrument INSTRUMENT = EInstrument.getInstance();
    public final EObservatory OBSERVATORY = EObservatory.getInstance();
    public final EObservingMode OBSERVING_MODE = EObservingMode.getInstance();
    public final EScienceObject SCIENCE_OBJECT = EScienceObject.getInstance();
    public final EScienceSlit SCIENCE_SLIT = EScienceSlit.getInstance();
    public final ECdsObservation CDS_OBSERVATION = ECdsObservation.getInstance();
    public final ECeliasObservation CELIAS_OBSERVATION = ECeliasObservation.getInstance();
    public final ECostepObservation COSTEP_OBSERVATION = ECostepObservation.getInstance();
    public final EEitObservation EIT_OBSERVATION = EEitObservation.getInstance();
    public final EErneObservation ERNE_OBSERVATION = EErneObservation.getInstance();
    public final EGolfObservation GOLF_OBSERVATION = EGolfObservation.getInstance();
    public final ELascoObservation LASCO_OBSERVATION = ELascoObservation.getInstance();
    public final ELyraObservation LYRA_OBSERVATION = ELyraObservation.getInstance();
    public final EMdiObservation MDI_OBSERVATION = EMdiObservation.getInstance();
    public final ESumerObservation SUMER_OBSERVATION = ESumerObservation.getInstance();
    public final ESwanObservation SWAN_OBSERVATION = ESwanObservation.getInstance();
    public final ESwapObservation SWAP_OBSERVATION = ESwapObservation.getInstance();
    public final EUvcsObservation UVCS_OBSERVATION = EUvcsObservation.getInstance();
    public final EVirgoObservation VIRGO_OBSERVATION = EVirgoObservation.getInstance();

    /**
     * Keyed by getEntityName(). A LinkedHashMap keeps the constructor's listing order, which
     * getEntities then reports.
     */
    private final Map<String, AbstractEntity> entities = new LinkedHashMap<String, AbstractEntity>();

    private SSAModel() {
        for (AbstractEntity e : new AbstractEntity[] {OBSERVATION, CAMPAIGN, STUDY, INSTRUMENT, OBSERVATORY,
                OBSERVING_MODE, SCIENCE_OBJECT, SCIENCE_SLIT, CDS_OBSERVATION, CELIAS_OBSERVATION,
                COSTEP_OBSERVATION, EIT_OBSERVATION, ERNE_OBSERVATION, GOLF_OBSERVATION, LASCO_OBSERVATION,
                LYRA_OBSERVATION, MDI_OBSERVATION, SUMER_OBSERVATION, SWAN_OBSERVATION, SWAP_OBSERVATION,
                UVCS_OBSERVATION, VIRGO_OBSERVATION}) {
            // If two entities reported the same name, the later one would replace the earlier
            // value but keep the first one's position in the order.
            entities.put(e.getEntityName(), e);
        }
    }

    public static SSAModel getInstance() {
        return INSTANCE;
    }

    /** The entity with this name, or null. */
    public AbstractEntity getEntity(String entityName) {
        // A name not registered in the constructor yields null.
        return entities.get(entityName);
    }

    public Collection<AbstractEntity> getEntities() {
        // A view over the map's values that rejects changes. The map is only filled in the
        // constructor, so the view lists the same entities for the life of the instance.
        return Collections.unmodifiableCollection(entities.values());
    }
}

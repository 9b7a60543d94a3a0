/*
 * Builds the LASCO search form: six combo boxes, plus text fields for observation name and file
 * name, laid out in three rows on the panel returned by the parent class. createPanel calls
 * createCombos first, because the later add calls place the combo fields that createCombos
 * assigns. Detector and processing level values come from queries restricted by the LASCO
 * instrument constraint. The other four combos are built from a LASCO_OBSERVATION column without
 * that constraint. Each control starts from getAttributeValue for its own key, and only the two
 * text fields get validation message keys.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.LascoSearchModel;
import esac.archive.ssa.cl.ui.validator.search.LascoSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LascoSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 5074005711903662332L;
    /**
     * Instrument name used both by the parent constructor and by the two constrained combo
     * queries.
     */
    private static String INSTRUMENT_NAME = "LASCO";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JComboBox comboCompression;
    private JComboBox comboObsMode;
    private JComboBox comboFilter;
    private JComboBox comboPolarizer;
    private JTextField obsName;
    private JTextField fileName;

    public LascoSearchView(UISoho mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new LascoSearchValidator());
    }

    /**
     * Creates the controls for the panel, lays them out and returns the panel
     */
    @Override
    protected Component createPanel() throws InvalidLiteralItemException {

        // The combo fields are null until this call, so it has to come before the add calls that
        // place them.
        createCombos();

        JPanel panelInstrument = (JPanel) super.createPanel();
        JLabel labelDetector = ComponentFactory
                .createLabel("Detector");

        JLabel labelProcLevel = ComponentFactory
                .createLabel("Proc Level");

        JLabel labelFileName = ComponentFactory
                .createLabel("File Name");

        // Prefilled with the value stored under "file"; initComponentAnnotations refers to this
        // field, so that method needs createPanel to have run first.
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        JLabel labelCompression = ComponentFactory
                .createLabel("Compression");

        JLabel labelObsName = ComponentFactory
                .createLabel("Obs Name");

        obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));

        JLabel labelObsMode = ComponentFactory
                .createLabel("Obs Mode");

        JLabel labelFilter = ComponentFactory
                .createLabel("Filter");

        JLabel labelPolarizer = ComponentFactory
                .createLabel("Polarizer");

        // Layout uses rows 2, 4 and 6, with label/control pairs at 2/4, 6/8 and 10/12. The third
        // row fills only the first two pairs, so the last pair on row 6 is left empty.
        panelInstrument.add(labelDetector, cc.xy(2, 2));
        panelInstrument.add(comboDetector, cc.xy(4, 2));

        panelInstrument.add(labelObsMode, cc.xy(2, 4));
        panelInstrument.add(comboObsMode, cc.xy(4, 4));

        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));

        panelInstrument.add(labelObsName, cc.xy(6, 4));
        panelInstrument.add(obsName, cc.xy(8, 4));

        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        panelInstrument.add(labelCompression, cc.xy(10, 4));
        panelInstrument.add(comboCompression, cc.xy(12, 4));

        panelInstrument.add(labelFilter, cc.xy(2, 6));
        panelInstrument.add(comboFilter, cc.xy(4, 6));

        panelInstrument.add(labelPolarizer, cc.xy(6, 6));
        panelInstrument.add(comboPolarizer, cc.xy(8, 6));

        return panelInstrument;

    }

    /**
     * Creates the combo boxes for instrument parameters
     * 
     * @throws InvalidLiteralItemException
     */
    private void createCombos() throws InvalidLiteralItemException {

        // Detector values come from the observing mode name, limited to LASCO; no comparator is
        // passed, unlike the processing level combo below.
        comboDetector = SsaViewUtils
                .createComboBox(
                        SSAMODEL.OBSERVING_MODE.NAME,
                        QueryBeanFactory
                                .createInstrumentConstraint(INSTRUMENT_NAME),
                        getAttributeValue("detector"));
        // The extra comparator from SsaUtils.createProcLevelComp controls the order of processing
        // levels in the list.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

        // This and the next three combos read LASCO-specific columns, so they are built without an
        // instrument constraint.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.LASCO_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

        comboCompression = SsaViewUtils.createComboBox(
                SSAMODEL.LASCO_OBSERVATION.COMPRESSION,
                getAttributeValue("compression"));

        comboFilter = SsaViewUtils.createComboBox(
                SSAMODEL.LASCO_OBSERVATION.FILTER, getAttributeValue("filter"));

        comboPolarizer = SsaViewUtils.createComboBox(
                SSAMODEL.LASCO_OBSERVATION.POLARIZER,
                getAttributeValue("polarizer"));
    }

    /**
     * Resets the panel to its default values.
     */
    public void reset() {
        this.getCastedModel().reset();
    }

    public LascoSearchModel getCastedModel() {
        // Throws ClassCastException if the constructor received a model other than a
        // LascoSearchModel.
        return (LascoSearchModel) this.getModel();
    }

    /**
     * Assigns keyed validation messages to each input component.
     */
    public void initComponentAnnotations() {
        // The keys are built from the same text used on the labels, run through
        // formatPropertyName, so a label rename should keep them matched.
        ValidationComponentUtils.setMessageKey(obsName,
                LascoSearchModel.formatPropertyName("Obs Name"));

        ValidationComponentUtils.setMessageKey(fileName,
                LascoSearchModel.formatPropertyName("File Name"));
    }

}

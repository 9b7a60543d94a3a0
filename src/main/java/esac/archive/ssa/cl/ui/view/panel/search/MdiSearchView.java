/*
 * Builds the MDI search form on the panel returned by the parent class: combos for detector,
 * processing level and observation mode, plus text fields for observation name and file name, in
 * two rows. createPanel calls createCombos first, so the combo fields exist before they are added.
 * The detector and processing level combos query with the MDI instrument constraint. The
 * observation mode combo reads an MDI-specific column. All controls start from getAttributeValue
 * for their key. reset and getCastedModel forward to the constructor's model, and
 * initComponentAnnotations links the two text fields to validation message keys.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.MdiSearchModel;
import esac.archive.ssa.cl.ui.validator.search.MdiSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MdiSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = -2219921116354134111L;
    /**
     * Passed to the parent constructor and to both constrained combo queries.
     */
    private static String INSTRUMENT_NAME = "MDI";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JComboBox comboObsMode;
    private JTextField obsName;
    private JTextField fileName;

    public MdiSearchView(UISoho mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new MdiSearchValidator());
    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {
        // Has to precede the add calls, since comboDetector, comboProcLevel and comboObsMode are
        // null until it runs.
        createCombos();
        JPanel panelInstrument = (JPanel) super.createPanel();
        JLabel labelDetector = ComponentFactory
                .createLabel("Detector");

        JLabel labelProcLevel = ComponentFactory
                .createLabel("Proc Level");

        JLabel labelFileName = ComponentFactory
                .createLabel("File Name");

        // Text fields are built here rather than in createCombos, each prefilled from its
        // attribute key ("file", "obsName").
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        JLabel labelObsName = ComponentFactory
                .createLabel("Obs Name");

        obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));

        JLabel labelObsMode = ComponentFactory
                .createLabel("Obs Mode");

        // Row 2 holds detector, processing level and file name; row 4 holds observation mode and
        // observation name under the first two pairs, leaving columns 10/12 of row 4 empty.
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

        return panelInstrument;
    }

    private void createCombos() throws InvalidLiteralItemException {

        // Detector values come from the observing mode name, restricted to MDI.
        comboDetector = SsaViewUtils
                .createComboBox(
                        SSAMODEL.OBSERVING_MODE.NAME,
                        QueryBeanFactory
                                .createInstrumentConstraint(INSTRUMENT_NAME),
                        getAttributeValue("detector"));

        // Ordered with the comparator from SsaUtils.createProcLevelComp, the same one the GOLF,
        // LASCO and SUMER views use.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

        // Reads an MDI-specific column, so no instrument constraint is added.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.MDI_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

    }

    public void reset() {
        this.getCastedModel().reset();
    }

    public MdiSearchModel getCastedModel() {
        // Throws ClassCastException if the model given to the constructor is not an
        // MdiSearchModel.
        return (MdiSearchModel) this.getModel();
    }

    /**
     * Assigns keyed validation messages to each input component.
     */
    public void initComponentAnnotations() {

        // Keys are the label texts passed through formatPropertyName; the combos receive none.
        // Both fields must already exist, so createPanel must have run.
        ValidationComponentUtils.setMessageKey(obsName,
                MdiSearchModel.formatPropertyName("Obs Name"));

        ValidationComponentUtils.setMessageKey(fileName,
                MdiSearchModel.formatPropertyName("File Name"));

    }

}

/*
 * Builds the EIT search panel. createCombos fills detector, proc-level and obs-mode combos, then
 * the base grid receives them with obs-name and file-name text fields in rows 2 and 4. Inputs are
 * seeded from getAttributeValue under their keys. initComponentAnnotations ties both text fields
 * to validation message keys, and reset and getCastedModel go through the EitSearchModel.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.EitSearchModel;
import esac.archive.ssa.cl.ui.validator.search.EitSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EitSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 683894913879876341L;

    private static String INSTRUMENT_NAME = "EIT";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JComboBox comboObsMode;

    private JTextField obsName;
    private JTextField fileName;

    public EitSearchView(UISoho mainObject, AbstractModel model) {

        super(mainObject, INSTRUMENT_NAME, model, new EitSearchValidator());

    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {

        // Runs first so the combo fields exist when the adds below place them; an exception leaves
        // the panel unbuilt.
        this.createCombos();

        JPanel panelInstrument = (JPanel) super.createPanel();

        JLabel labelDetector = ComponentFactory.createLabel("Detector");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelFileName = ComponentFactory.createLabel("File Name");
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        JLabel labelObsName = ComponentFactory.createLabel("Obs Name");
        obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));
        JLabel labelObsMode = ComponentFactory.createLabel("Obs Mode");

        // Cell constraints, not add order, fix each position. Row 2 shows detector, proc level and
        // file name; row 4 shows obs mode and obs name. That leaves columns 10 to 12 of row 4, and
        // all of row 6, empty.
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

        // Detector and proc level carry the EIT instrument constraint; only proc level gets a
        // comparator.
        comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVING_MODE.NAME,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("detector"));

        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

        // Obs mode reads an EIT_OBSERVATION field and gets no instrument constraint.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.EIT_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

    }

    public void reset() {
        // Delegates to the model; the inputs are not cleared here.
        this.getCastedModel().reset();
    }

    public EitSearchModel getCastedModel() {
        // Throws ClassCastException if the view got a model of another type.
        return (EitSearchModel) this.getModel();
    }

    public void initComponentAnnotations() {

        // Needs obsName and fileName, which createPanel assigns. The keys let validation messages
        // colour those fields in updateValidationDisplay.
        ValidationComponentUtils.setMessageKey(obsName,
                EitSearchModel.formatPropertyName("Obs Name"));
        ValidationComponentUtils.setMessageKey(fileName,
                EitSearchModel.formatPropertyName("File Name"));
    }

}

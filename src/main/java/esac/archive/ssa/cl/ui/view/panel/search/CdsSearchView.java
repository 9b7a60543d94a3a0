/*
 * Builds the CDS search panel. createPanel first fills five combo boxes, then takes the bordered
 * grid from the base class and places labels, combos and two text fields in its three rows. Combos
 * and text fields are seeded from getAttributeValue under their keys. initComponentAnnotations
 * ties the text fields to validation message keys, and reset and getCastedModel work through the
 * CdsSearchModel the view was given.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.CdsSearchModel;
import esac.archive.ssa.cl.ui.validator.search.CdsSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CdsSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = -3701678968064811918L;

    /**
     * Passed to the base constructor, and used for the instrument constraint on three of the
     * combos.
     */
    private static String INSTRUMENT_NAME = "CDS";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JComboBox comboCompression;
    private JComboBox comboObsMode;
    private JComboBox comboSlit;

    private JTextField obsName;
    private JTextField fileName;

    public CdsSearchView(UISoho mainObject, AbstractModel model) {

        super(mainObject, INSTRUMENT_NAME, model, new CdsSearchValidator());

    }

    @Override
    public Component createPanel() throws InvalidLiteralItemException {

        // Runs before the grid is filled, because the adds below need the combo fields assigned;
        // an exception here stops the panel from being built.
        this.createCombos();

        JPanel panelInstrument = (JPanel) super.createPanel();

        JLabel labelDetector = ComponentFactory.createLabel("Detector");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelFileName = ComponentFactory.createLabel("File Name");
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));
        JLabel labelCompression = ComponentFactory.createLabel("Compression");
        JLabel labelObsName = ComponentFactory.createLabel("Obs Name");
        obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));

        JLabel labelSlit = ComponentFactory.createLabel("Slit Id");
        JLabel labelObsMode = ComponentFactory.createLabel("Obs Mode");

        // Row 2 holds detector, proc level and file name. Labels go in columns 2, 6 and 10, and
        // inputs in the equal-width columns 4, 8 and 12.
        panelInstrument.add(labelDetector, cc.xy(2, 2));
        panelInstrument.add(comboDetector, cc.xy(4, 2));
        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));
        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        panelInstrument.add(labelObsMode, cc.xy(2, 4));
        panelInstrument.add(comboObsMode, cc.xy(4, 4));
        panelInstrument.add(labelObsName, cc.xy(6, 4));
        panelInstrument.add(obsName, cc.xy(8, 4));
        panelInstrument.add(labelCompression, cc.xy(10, 4));
        panelInstrument.add(comboCompression, cc.xy(12, 4));

        // Row 6 holds only the slit pair, so columns 6 to 12 of that row stay empty.
        panelInstrument.add(labelSlit, cc.xy(2, 6));
        panelInstrument.add(comboSlit, cc.xy(4, 6));

        return panelInstrument;
    }

    private void createCombos() throws InvalidLiteralItemException {

        // The detector list comes from the observing-mode name field and is given the CDS
        // instrument constraint.
        comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVING_MODE.NAME,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("detector"));

        // Only the proc-level combo gets an ordering, the comparator from
        // SsaUtils.createProcLevelComp.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

        // Obs mode and compression come from CDS_OBSERVATION fields and, unlike the other combos,
        // get no instrument constraint.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.CDS_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

        comboCompression = SsaViewUtils.createComboBox(
                SSAMODEL.CDS_OBSERVATION.COMPRESSION,
                getAttributeValue("compression"));

        comboSlit = SsaViewUtils.createComboBox(
                SSAMODEL.SCIENCE_SLIT.SLITID,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("slit"));

    }

    public void reset() {
        // Delegates to the model only; the components are not touched here.
        this.getCastedModel().reset();
    }

    public CdsSearchModel getCastedModel() {
        // Throws ClassCastException if the view was built with a model of another type.
        return (CdsSearchModel) this.getModel();
    }

    public void initComponentAnnotations() {

        // Uses obsName and fileName, which createPanel assigns, so this needs the panel built
        // first. The keys let validation messages mark these fields in updateValidationDisplay.
        ValidationComponentUtils.setMessageKey(obsName,
                CdsSearchModel.formatPropertyName("Obs Name"));
        ValidationComponentUtils.setMessageKey(fileName,
                CdsSearchModel.formatPropertyName("File Name"));
    }

}

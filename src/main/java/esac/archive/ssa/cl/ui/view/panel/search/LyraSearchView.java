/*
 * Builds the LYRA search form on the panel returned by the parent class: an observation mode
 * combo, a processing level combo and a file name text field on one row. createPanel calls
 * createCombos before adding anything, because the combos are created there. Each control is
 * prefilled with getAttributeValue for its key. reset and getCastedModel forward to the model
 * given to the constructor, which must be a LyraSearchModel.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.LyraSearchModel;
import esac.archive.ssa.cl.ui.validator.search.LyraSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LyraSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = -5353247720750134316L;
    /**
     * The instrument constraint and the parent constructor both receive this exact string,
     * including the slash.
     */
    private static String INSTRUMENT_NAME = "Proba2/LYRA";

    private JComboBox comboObsMode;
    private JComboBox comboProcLevel;
    private JTextField fileName;

    public LyraSearchView(UISoho mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new LyraSearchValidator());
    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {
        // Assigns comboObsMode and comboProcLevel, which the add calls below would otherwise
        // receive as null.
        createCombos();
        JPanel panelInstrument = (JPanel) super.createPanel();
        JLabel labelObsMode = ComponentFactory
                .createLabel("Obs Mode");

        JLabel labelProcLevel = ComponentFactory
                .createLabel("Proc Level");

        JLabel labelFileName = ComponentFactory
                .createLabel("File Name");

        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        // Three label/control pairs at columns 2/4, 6/8 and 10/12, all on row 2.
        panelInstrument.add(labelObsMode, cc.xy(2, 2));
        panelInstrument.add(comboObsMode, cc.xy(4, 2));

        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));

        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        return panelInstrument;

    }

    private void createCombos() throws InvalidLiteralItemException {

        // Read from a LYRA-specific column, so no instrument constraint is passed here.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.LYRA_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

        // Unlike the other instrument views in this package, no processing level comparator is
        // passed, so the list keeps whatever order createComboBox gives by default.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"));

    }

    public void reset() {
        this.getCastedModel().reset();
    }

    public LyraSearchModel getCastedModel() {
        // Throws ClassCastException if the model passed in is not a LyraSearchModel.
        return (LyraSearchModel) this.getModel();
    }

    /**
     * Assigns keyed validation messages to each input component.
     */
    public void initComponentAnnotations() {

        // fileName is null until createPanel has run, so this must be called afterwards.
        ValidationComponentUtils.setMessageKey(fileName,
                LyraSearchModel.formatPropertyName("File Name"));
    }

}

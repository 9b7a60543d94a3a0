/*
 * Builds the GOLF search form inside the panel returned by the parent class. createPanel first
 * fills two combo boxes from queries limited to this instrument. It then adds labels, those combos
 * and a file name text field, each prefilled with getAttributeValue for its key. reset and
 * getCastedModel forward to the model given to the constructor, which has to be a GolfSearchModel.
 * initComponentAnnotations ties the text field to its validation message key.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.GolfSearchModel;
import esac.archive.ssa.cl.ui.validator.search.GolfSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GolfSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 641438789650090739L;
    /**
     * Sent to the parent constructor and used to build the instrument constraint for both combo
     * queries.
     */
    private static String INSTRUMENT_NAME = "GOLF";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JTextField fileName;

    public GolfSearchView(UISoho mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new GolfSearchValidator());
    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {
        // Must run before the add calls below, because they read comboDetector and comboProcLevel,
        // which stay null until createCombos assigns them.
        createCombos();
        JPanel panelInstrument = (JPanel) super.createPanel();
        JLabel labelDetector = ComponentFactory
                .createLabel("Detector");

        JLabel labelProcLevel = ComponentFactory
                .createLabel("Proc Level");

        JLabel labelFileName = ComponentFactory
                .createLabel("File Name");

        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        // Labels and controls are added in pairs on one row; each control's first cc.xy argument
        // is two above its label's, so the pairs start at 2, 6 and 10.
        panelInstrument.add(labelDetector, cc.xy(2, 2));
        panelInstrument.add(comboDetector, cc.xy(4, 2));

        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));

        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        return panelInstrument;
    }

    /**
     * Both combos query with the same GOLF instrument constraint; the processing level combo also
     * takes the comparator from SsaUtils.createProcLevelComp, while the detector combo gets none.
     */
    private void createCombos() throws InvalidLiteralItemException {
        comboDetector = SsaViewUtils
                .createComboBox(
                        SSAMODEL.OBSERVING_MODE.NAME,
                        QueryBeanFactory
                                .createInstrumentConstraint(INSTRUMENT_NAME),
                        getAttributeValue("detector"));
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

    }

    public void reset() {
        this.getCastedModel().reset();
    }

    public GolfSearchModel getCastedModel() {
        // Throws ClassCastException if the model passed to the constructor is not a
        // GolfSearchModel.
        return (GolfSearchModel) this.getModel();
    }

    /**
     * Assigns keyed validation messages to each input component.
     */
    public void initComponentAnnotations() {
        // fileName is only assigned in createPanel, so this must be called after it. The combos
        // get no message key.
        ValidationComponentUtils.setMessageKey(fileName,
                GolfSearchModel.formatPropertyName("File Name"));
    }

}

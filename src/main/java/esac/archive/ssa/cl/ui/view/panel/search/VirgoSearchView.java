/*
 * Builds the VIRGO search panel from detector and processing-level combos and a file-name field,
 * each bound to a model attribute through getAttributeValue. createPanel creates the combos first,
 * then fills the panel it gets from the base view with three label and component pairs on row 2.
 * Both combos use the preloaded combo data limited to VIRGO. initComponentAnnotations sets the
 * validation message key of the file-name field.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.VirgoSearchModel;
import esac.archive.ssa.cl.ui.validator.search.VirgoSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * VIRGO search panel: one row with detector, processing level and file name.
 */
public class VirgoSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 3197300017L;

    /**
     * Given to the base view and used in both instrument constraints, so it selects the preloaded
     * combo values offered.
     */
    private static String INSTRUMENT_NAME = "VIRGO";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;

    private JTextField fileName;

    public VirgoSearchView(UISoho mainObject, AbstractModel model) {

        super(mainObject, INSTRUMENT_NAME, model, new VirgoSearchValidator());

    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {

        // This must come before the add calls below, which place both combos.
        this.createCombos();

        JPanel panelInstrument = (JPanel) super.createPanel();

        JLabel labelDetector = ComponentFactory.createLabel("Detector");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelFileName = ComponentFactory.createLabel("File Name");
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        // Each label takes an even column and its component the next even one, in columns 2 to 12
        // of row 2, using the inherited cell constraints.
        panelInstrument.add(labelDetector, cc.xy(2, 2));
        panelInstrument.add(comboDetector, cc.xy(4, 2));
        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));
        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        return panelInstrument;
    }

    private void createCombos() throws InvalidLiteralItemException {

        // Detector choices come from observing-mode names limited to VIRGO.
        comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVING_MODE.NAME,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("detector"));

        // The comparator orders the (value, shown text) entries; without loaded values the combo
        // offers only the default combo value.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

    }

    public void initComponentAnnotations() {
        // The combos get no message key; only this text field does.
        ValidationComponentUtils.setMessageKey(fileName,
                VirgoSearchModel.formatPropertyName("File Name"));
    }

}

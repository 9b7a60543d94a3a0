/*
 * Builds the CELIAS search panel with one row: a detector combo, a proc-level combo and a
 * file-name text field, each seeded from getAttributeValue. createCombos runs before the base grid
 * is fetched, so the adds find the combos already set. The detector combo gets a comparator keyed
 * on Constants.CeliasDetectorOrder. initComponentAnnotations links fileName to a validation
 * message key, and reset and getCastedModel go through the CeliasSearchModel.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.CeliasSearchModel;
import esac.archive.ssa.cl.ui.validator.search.CeliasSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;
import java.util.Comparator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CeliasSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 6028935203187703163L;

    private static String INSTRUMENT_NAME = "CELIAS";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;

    private JTextField fileName;

    public CeliasSearchView(UISoho mainObject, AbstractModel model) {

        super(mainObject, INSTRUMENT_NAME, model, new CeliasSearchValidator());

    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {

        this.createCombos();

        JPanel panelInstrument = (JPanel) super.createPanel();

        JLabel labelDetector = ComponentFactory.createLabel("Detector");
        JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
        JLabel labelFileName = ComponentFactory.createLabel("File Name");
        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        // Only row 2 is used. Rows 4 and 6 stay empty, though their fixed 6dlu gaps still take
        // space.
        panelInstrument.add(labelDetector, cc.xy(2, 2));
        panelInstrument.add(comboDetector, cc.xy(4, 2));
        panelInstrument.add(labelProcLevel, cc.xy(6, 2));
        panelInstrument.add(comboProcLevel, cc.xy(8, 2));
        panelInstrument.add(labelFileName, cc.xy(10, 2));
        panelInstrument.add(fileName, cc.xy(12, 2));

        return panelInstrument;
    }

    /**
     * Both combos get the CELIAS instrument constraint.
     */
    private void createCombos() throws InvalidLiteralItemException {

        // detectors are sorted by their position in the predefined CELIAS order
        comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVING_MODE.NAME,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("detector"),

                new Comparator<Map.Entry<Object, Object>>() {
                    @Override
                    public int compare(Map.Entry<Object, Object> o1,
                            Map.Entry<Object, Object> o2) {

                        // Only entry keys are compared; the values are ignored. The index of each
                        // key in the order list decides placement: with indexes 0 and 2, the
                        // result is negative, so the first entry sorts ahead.
                        Integer idxo1 = Constants.CeliasDetectorOrder.indexOf(
                                o1.getKey());
                        Integer idxo2 = Constants.CeliasDetectorOrder.indexOf(
                                o2.getKey());

                        return idxo1.compareTo(idxo2);
                    }
                });

        // Proc levels use the shared comparator from SsaUtils.createProcLevelComp.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

    }

    public void reset() {
        // Delegates to the model; the combos and the text field are left as they are.
        this.getCastedModel().reset();
    }

    public CeliasSearchModel getCastedModel() {
        // Throws ClassCastException if the view got a model of another type.
        return (CeliasSearchModel) this.getModel();
    }

    public void initComponentAnnotations() {

        // Needs fileName, which createPanel assigns. The key lets validation messages colour this
        // field.
        ValidationComponentUtils.setMessageKey(fileName,
                CeliasSearchModel.formatPropertyName("File Name"));
    }

}

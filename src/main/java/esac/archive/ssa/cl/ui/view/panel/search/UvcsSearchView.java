/*
 * Builds the UVCS search panel from four combos and two text fields, each bound to a model
 * attribute through getAttributeValue. createPanel builds the combos, takes the panel from the
 * base view and places the pairs on a grid of rows 2, 4 and 6. Three combos are limited to UVCS by
 * an instrument constraint; the observing-mode combo is not. initComponentAnnotations keys only
 * the two text fields for validation messages.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.search.UvcsSearchModel;
import esac.archive.ssa.cl.ui.validator.search.UvcsSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel for UVCS. It has detector, processing-level, observing-mode and slit combos, plus
 * observation-name and file-name fields.
 */
public class UvcsSearchView extends AbstractInstrumentView {

    private static final long serialVersionUID = 6190834421457330274L;
    /**
     * Both the base view and three of the combo constraints use this name, so it selects which
     * preloaded combo data the panel shows.
     */
    private static String INSTRUMENT_NAME = "UVCS";

    private JComboBox comboDetector;
    private JComboBox comboProcLevel;
    private JComboBox comboObsMode;
    private JComboBox comboSlit;
    private JTextField obsName;
    private JTextField fileName;

    public UvcsSearchView(UISoho mainObject, AbstractModel model) {
        super(mainObject, INSTRUMENT_NAME, model, new UvcsSearchValidator());
    }

    @Override
    protected Component createPanel() throws InvalidLiteralItemException {

        // The combos are built before the panel is filled, because the add calls below need them
        // non-null.
        createCombos();
        JPanel panelInstrument = (JPanel) super.createPanel();
        JLabel labelDetector = ComponentFactory
                .createLabel("Detector");

        JLabel labelProcLevel = ComponentFactory
                .createLabel("Proc Level");

        JLabel labelFileName = ComponentFactory
                .createLabel("File Name");

        fileName = ComponentFactory.createTextField(getAttributeValue("file"));

        JLabel labelObsName = ComponentFactory
                .createLabel("Obs Name");

        obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));

        JLabel labelSlit = ComponentFactory
                .createLabel("Slit Id");

        JLabel labelObsMode = ComponentFactory
                .createLabel("Obs Mode");

        // Detector, observing mode and slit share columns 2 and 4 on rows 2, 4 and 6; processing
        // level and observation name take columns 6 and 8, and file name takes columns 10 and 12
        // on row 2 only.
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

        panelInstrument.add(labelSlit, cc.xy(2, 6));
        panelInstrument.add(comboSlit, cc.xy(4, 6));

        return panelInstrument;

    }

    private void createCombos() throws InvalidLiteralItemException {
        // Detector choices are the observing-mode names loaded for UVCS.
        comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVING_MODE.NAME,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("detector"));

        // Of all the combos, only this one is sorted, by a comparator over (value, shown text)
        // entries; an attribute with no loaded values yields just the default combo value.
        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("procLevel"),
                SsaUtils.createProcLevelComp());

        // The observing mode is taken from UVCS_OBSERVATION with no instrument constraint or
        // comparator.
        comboObsMode = SsaViewUtils.createComboBox(
                SSAMODEL.UVCS_OBSERVATION.OBSERVATION_MODE,
                getAttributeValue("obsMode"));

        // Slit ids come from the science-slit data limited to UVCS.
        comboSlit = SsaViewUtils.createComboBox(
                SSAMODEL.SCIENCE_SLIT.SLITID,
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
                getAttributeValue("slit"));
    }

    /**
     * Assigns keyed validation messages to each input component.
     */
    public void initComponentAnnotations() {

        // The key is the model's formatted property name, so a validation result reported under
        // that key can be tied to this field.
        ValidationComponentUtils.setMessageKey(obsName,
                UvcsSearchModel.formatPropertyName("Obs Name"));

        ValidationComponentUtils.setMessageKey(fileName,
                UvcsSearchModel.formatPropertyName("File Name"));
    }

}

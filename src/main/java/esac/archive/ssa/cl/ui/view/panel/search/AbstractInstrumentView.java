/*
 * Base class for the per-instrument search panels. initViewComponent builds the panel through the
 * overridable createPanel, then sets view properties, and rethrows a literal error as a runtime
 * exception. The base createPanel returns a bordered JPanel on the shared grid, with a help label
 * in its corner; subclasses add their labels and inputs to that grid. updateValidationDisplay
 * shows a validation result in the status bar and as component background colours.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.entitymodel.SSAModel;

import java.awt.Component;

import javax.swing.JPanel;

public abstract class AbstractInstrumentView extends AbstractValidatedView {

    private static final long serialVersionUID = 508593005042047864L;

    /**
     * Labels sit in columns 2, 6 and 10, and inputs sit in columns 4, 8 and 12, with growing
     * fillers in columns 5 and 9 between them. Rows 2, 4 and 6 hold content, separated by 6dlu
     * gaps.
     */
    protected static final FormLayout DEF_INSTRUMENT_PANEL_LAYOUT = new FormLayout(
            "5dlu, "
                    + "right:pref, 4dlu, "
                    + "min(60dlu;pref), "
                    + "pref:grow,"
                    + "right:pref, 4dlu, "
                    + "min(60dlu;pref), "
                    + "pref:grow,"
                    + "right:pref, 4dlu, "
                    + "min(60dlu;pref), "
                    + "10dlu",
            "6dlu, pref, 6dlu, "
                    + "pref, 6dlu, "
                    + "pref, 10dlu");

    protected static final SSAModel SSAMODEL = SSAModel.getInstance();

    protected static CellConstraints cc = new CellConstraints();

    public AbstractInstrumentView(UISoho mainObject,
            String instrument,
            AbstractModel model,
            ViewValidator validator) {

        super(mainObject, instrument, model, validator);
    }

    public java.awt.Component initViewComponent() {
        try {
            java.awt.Component searchPanel = this.createPanel();
            this.configureComponents();
            return searchPanel;
        } catch (InvalidLiteralItemException e) {
            // Any InvalidLiteralItemException from a subclass's combo setup surfaces here, under
            // the message key invalid.literal.type.
            throw new UIArchiveRuntimeException(e, "invalid.literal.type");
        }
    }

    private void configureComponents() {
        this.getViewProperties().setAlwaysShowTitle(false);
    }

    protected Component createPanel() throws InvalidLiteralItemException {

        JPanel panelInstrument = new JPanel();
        panelInstrument.setBorder(SsaViewUtils.createDefaultBorder());
        panelInstrument.setLayout(this.getInstrumentLayout());
        // (13, 7) is the last column and the last row, so the help label sits at the bottom right
        // of the panel.
        panelInstrument.add(SsaViewUtils.createLabelWithHelpIcon("", "search.instruments"),
                cc.xy(13, 7, "center, top"));

        return panelInstrument;
    }

    public UISoho getCastedMainObject() {
        return (UISoho) this.getMainObject();
    }

    /**
     * Show validation results (errors or warning) in this view
     */
    public void updateValidationDisplay(ValidationResult result) {
        if (this.getCastedMainObject().getStatusBar() != null) {
            // Only the first error message reaches the status bar. A result with only warnings, or
            // with no messages, writes an empty string, which clears any earlier text.
            String resultInfo = (result.hasErrors())
                    ? result.getMessages().get(0).formattedText() : "";
            this.getCastedMainObject().getCastedStatusBar().updateErrorMsg(resultInfo);
        }
        ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
    }

    public FormLayout getInstrumentLayout() {
        // The groups give columns 4, 8 and 12 one common width, and columns 5 and 9 another. The
        // layout is static, so every panel built from it shares the same object.
        DEF_INSTRUMENT_PANEL_LAYOUT.setColumnGroups(new int[][] { { 4, 8, 12 }, { 5, 9 } });
        return DEF_INSTRUMENT_PANEL_LAYOUT;
    }

}

/*
 * Shows a form for choosing the five archive skin colours, previews each on its button, and then
 * applies and optionally saves them or reverts to the defaults. createMainPanel seeds each colour
 * button's background from the shared UIConfig colours. Each button's handler opens a colour
 * chooser and changes only that button's background, so nothing reaches UIConfig until
 * doApplyColors copies all five backgrounds back. The last string passed to each ComponentFactory
 * call matches a handler method name below, so the two must be renamed together. Apply and cancel
 * both close the view, and the default view is rebuilt after any change to the stored colours.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Configure colors for the UI Archive skin.
 *
 */
public class ConfigSkinView extends AbstractView {

	private static final long serialVersionUID = -2269784023970611283L;

	private JPanel mainPanel;

	private JLabel labelDark;
	/**
	 * The colour buttons double as the store of pending choices: their backgrounds hold the picked
	 * colours until they are applied.
	 */
	private JButton dark;
	private JLabel labelMedium;
	private JButton medium;
	private JLabel labelPale;
	private JButton pale;
	private JLabel labelPyjamas0;
	private JButton pyjamas0;
	private JLabel labelPyjamas1;
	private JButton pyjamas1;
	private JButton buttonOk;
	private JButton buttonCancel;  


	public ConfigSkinView(UISoho mainObject) {
		super(mainObject, "Config UI");
	}
	
	@Override
	public Component initViewComponent() {
		Component panel = createMainPanel();
		configureComponents();
		return panel;
	}

	private void configureComponents() {

		// Hides the view title.
		this.getViewProperties().setAlwaysShowTitle(false);
	}

	private Component createMainPanel() {

		// Read once to seed all five buttons; later handlers read UIConfig afresh.
		UIConfig.ColorsArchiveModel archiveColors = UIConfig.INSTANCE.getColorsArchive();
		mainPanel = new JPanel();

		labelDark = ComponentFactory.createLabel("Dark");
		dark = ComponentFactory.
				createColouredButton("Choose Color", "Set Dark Color", 
				archiveColors.getDark(), this, "setDarkColor");

		labelMedium = ComponentFactory.createLabel("Medium");
		medium = ComponentFactory.
				createColouredButton("Choose Color", "Set Medium Color", 
				archiveColors.getMedium(), this, "setMediumColor");

		labelPale = ComponentFactory.createLabel("Pale");
		pale = ComponentFactory.
				createColouredButton("Choose Color", "Set Pale Color", 
				archiveColors.getPale(), this, "setPaleColor");
		// Text on the pale and both pyjamas buttons is drawn in the current dark colour.
		pale.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		labelPyjamas0 = ComponentFactory.createLabel("Pyjamas 0");
		pyjamas0 = ComponentFactory.
				createColouredButton("Choose Color", "Set Pyjamas0 Color", 
				archiveColors.getPyjamas0(), this, "setPyjamas0Color");
		pyjamas0.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		labelPyjamas1 = ComponentFactory.createLabel("Pyjamas 1");
		pyjamas1 = ComponentFactory.
				createColouredButton("Choose Color", "Set Pyjamas1 Color", 
				archiveColors.getPyjamas1(), this, "setPyjamas1Color");
		pyjamas1.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		buttonCancel = ComponentFactory.
				createBorderIconButton(SsaUtils.getPathImage("stop.png"),
				"Cancel", "Cancel Action", this, "doCancel");

		buttonOk = ComponentFactory.
				createBorderIconButton(SsaUtils.getPathImage("accept.png"),
				"Apply", "Apply Colors", this, "doApplyColors");

		CellConstraints cc = new CellConstraints();

		mainPanel.setBorder(ViewUtils
				.createDefaultPanelBorder("Choose your favourite colours for SSA"));
		mainPanel.setPreferredSize(new Dimension(300, 250));

		// Column 1 holds right-aligned 45-dlu labels, columns 3 and 5 are 42-dlu fill columns with
		// gaps at 2 and 4; rows alternate gap and content, so content sits on rows 2 to 10 and the
		// 25-dlu row 12 holds the action buttons.
		mainPanel.setLayout(new FormLayout(new ColumnSpec[] {
				new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(45), 0.0),
				FormFactory.UNRELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0.0),
				FormFactory.RELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0.0), }, new RowSpec[] {
				FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC, new RowSpec(RowSpec.CENTER, Sizes.dluX(25),
						0.0), }));

		mainPanel.add(labelDark, cc.xy(1, 2));
		// Each colour button spans columns 3 to 5, both button columns and the gap between.
		mainPanel.add(dark, cc.xywh(3, 2, 3, 1));

		mainPanel.add(labelMedium, cc.xy(1, 4));
		mainPanel.add(medium, cc.xywh(3, 4, 3, 1));

		mainPanel.add(labelPale, cc.xy(1, 6));
		mainPanel.add(pale, cc.xywh(3, 6, 3, 1));

		mainPanel.add(labelPyjamas0, cc.xy(1, 8));
		mainPanel.add(pyjamas0, cc.xywh(3, 8, 3, 1));

		mainPanel.add(labelPyjamas1, cc.xy(1, 10));
		mainPanel.add(pyjamas1, cc.xywh(3, 10, 3, 1));

		
		buttonOk.setToolTipText("Apply Colors");    	
    	buttonOk.setIcon(SsaUtils.readImageIcon("accept.png"));
    	buttonOk.setSize(5, 5);
    	
    	buttonCancel.setToolTipText("Cancel");    	
    	buttonCancel.setIcon(SsaUtils.readImageIcon("stop.png"));
    	
    	// Cancel sits under the first button column and Apply under the second.
    	mainPanel.add(buttonCancel, cc.xy(3, 12));
		mainPanel.add(buttonOk, cc.xy(5, 12));
		
		return mainPanel;
	}

	/**
	 * Sets initial values.
	 */
	public void reset() {

		// Restores the button backgrounds from the stored colours, discarding picks that were not
		// applied; foregrounds are left as they are.
		UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
		dark.setBackground(colorsArchive.getDark());
		medium.setBackground(colorsArchive.getMedium());  		  
		pale.setBackground(colorsArchive.getPale());
		pyjamas0.setBackground(colorsArchive.getPyjamas0());
		pyjamas1.setBackground(colorsArchive.getPyjamas1());
	}

	/**
	 * Sets a colour.
	 * 
	 * @param e Action source
	 */
	public void setDarkColor(ActionEvent e) {       
		// The label feeds the chooser title, e.g. "Choose the darkest SSA color, please". The
		// initial selection is the stored colour, not the button's pending one.
		doSetColor(dark, "darkest", UIConfig.INSTANCE.getColorsArchive().getDark());
	}

	/**
	 * Sets a colour.
	 * 
	 * @param e Action source
	 */
	public void setMediumColor(ActionEvent e) {       
		doSetColor(medium, "medium", UIConfig.INSTANCE.getColorsArchive().getMedium());
	}

	/**
	 * Sets a colour.
	 * 
	 * @param e Action source
	 */
	public void setPaleColor(ActionEvent e) {       
		doSetColor(pale, "palest", UIConfig.INSTANCE.getColorsArchive().getPale());
	}

	/**
	 * Sets a colour.
	 * 
	 * @param e Action source
	 */
	public void setPyjamas0Color(ActionEvent e) {       
		doSetColor(pyjamas0, "pyjamas 0", UIConfig.INSTANCE.getColorsArchive().getPyjamas0());
	}

	/**
	 * Sets a colour.
	 * 
	 * @param e Action source
	 */
	public void setPyjamas1Color(ActionEvent e) {       
		doSetColor(pyjamas1, "pyjamas 1", UIConfig.INSTANCE.getColorsArchive().getPyjamas1());
	}


	/**
	 * Sets a colour.
	 * 
	 * @param button Button to change background
	 * @param colorLabel Colour label
	 * @param defaultColor Colour initially selected in the chooser
	 */
	private void doSetColor(JButton button, String colorLabel, Color defaultColor) {

		Color newColor = JColorChooser.showDialog(this, "Choose the "
				+ colorLabel + " SSA color, please", defaultColor); 
		// The chooser returns null when the user cancels it, which leaves the pending colour
		// unchanged.
		if (newColor != null) {
			button.setBackground(newColor);
		}
	}  

	/**
	 * Resets to default colours.
	 *
	 * @param e
	 *            the source of the event
	 */
	public void doCancel(ActionEvent e) {
		// Only OK resets UIConfig to its defaults and rebuilds the default view; the view closes
		// either way and pending picks are dropped.
		if (JOptionPane.showConfirmDialog(this.getMainObject().getAssociatedFrame(),
				"Please, confirm you want to recover the default colours, " +
						"or just cancel.", "Cancel UI Setting Task", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			UIConfig.INSTANCE.reset();
			((UISoho) getMainObject()).setDefaultView(Boolean.TRUE);
		}
		this.close();
	}

	/**
	 * Applies and saves selected colors.
	 * 
	 * @param e Action source
	 */
	public void doApplyColors(ActionEvent e) {

		// Only an explicit cancel aborts. Closing the dialog returns CLOSED_OPTION, which falls
		// into the apply branch.
		if (JOptionPane.showConfirmDialog(this.getMainObject().getAssociatedFrame(), 
				"Please, confirm you want to apply the new colours to the Archive. Views will be reseted!", 
				"UI Setting Task", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION) {
			this.close();
		} else {

			//change background colors
			UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
			// Copies the five previewed backgrounds into the shared model before storing it and
			// applying it to the UI.
			colorsArchive.setDark(dark.getBackground());
			colorsArchive.setMedium(medium.getBackground());
			colorsArchive.setPale(pale.getBackground());
			colorsArchive.setPyjamas0(pyjamas0.getBackground());
			colorsArchive.setPyjamas1(pyjamas1.getBackground());
			UIConfig.INSTANCE.setColorsArchive(colorsArchive);
			UIConfig.INSTANCE.applyUIColors();

			((UISoho) getMainObject()).setDefaultView(Boolean.TRUE);
			this.close();

			// The applied colours stay in effect for the session even if saving is declined; here
			// too, closing the dialog counts as confirming.
			if (JOptionPane.showConfirmDialog(this.getMainObject().getAssociatedFrame(), 
					"Please, confirm you want to save the new UI Layout.", 
					"Setting UI", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION) {
				this.close();
			} else {

				try {
					// A save failure is shown as an error dialog, and the applied colours remain
					// active.
					UIConfig.INSTANCE.saveUIConfigFile();
				} catch (BuildingException be) {                	
					SsaViewUtils.showError(be, "Saving UI layout", this);
				}
			}
		}
	}
}

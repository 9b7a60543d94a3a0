package esac.archive.ssa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * This class is used to implement common behaviour for Details View on the
 * items returned by the Searches.
 * 
 */
public abstract class AbstractDetailsView extends JPanel {

	// /////////////////////////////////////// //
	// ///////// Constants Block ///////// //
	// /////////////////////////////////////// //

	/** Serial Version UID. */
	private static final long serialVersionUID = -748234991663058811L;

	/**
	 * This must be set before the panel is built, because building reads it through the title, the
	 * common rows and the subclass rows.
	 */
	private ResultBeanItem itemToShow;

	// ///////////////////////////////// //
	// ///////// Constructor Block////////// //
	// ///////////////////////////////// //

	/** Global Cells Constraints for organizing inner components of the Panel. */
	protected static final CellConstraints cc = new CellConstraints();

	/**
	 * Constructor of class.
	 * 
	 * @param mainObject
	 *            main object of the controller.
	 * @param item
	 *            - item to be shown on Details View.
	 */
	public AbstractDetailsView(UISoho mainObject, ResultBeanItem item) {
		// The item is set first because initViewComponent is called from this constructor.
		// Subclass overrides therefore run before any subclass constructor body, so they may rely
		// only on static constants and the item.
		setItemToShow(item);
		initViewComponent();
	}

	// /////////////////////////////////// //
	// ///////// GUI Building ////////// //
	// /////////////////////////////////// //

	/**
	 * Method that creates the View components represented by this View
	 */
	public void initViewComponent() {
		/* Common Layout with only one column and increasing number of rows */
		FormLayout layout = new FormLayout("pref:grow", "");

		/* Form builder for content panel */
		DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);
		// The title comes from the subclass and is read while the object is still being
		// constructed.
		setBorder(ViewUtils.createPanelBorder(getDetailsTitle()));

		// Adds Common details to Details View
		addCommonDetails(builder, 0);
		// Subclass rows are always appended after the common rows.
		List<ItemDetailsModel> data = getItemDetails();

		// Adds to Builder extra items, numbered on from the common rows (the builder's row count
		// also holds its gap rows).
		int cont = builder.getContainer().getComponentCount();
		for (ItemDetailsModel dataUnit : data) {
			builder.append(createItemPanel(dataUnit, cont++));
		}
	}

	/**
	 * @return String represented the title of the details.
	 */
	public abstract String getDetailsTitle();

	/**
	 * Method to return a list of Details to be created for showing the
	 * information.
	 * 
	 * @return List of Details.
	 */
	protected abstract List<ItemDetailsModel> getItemDetails();

	/**
	 * Method that adds common items for showing in any Details View.
	 * 
	 * @param builder
	 *            - builder that is creating the Details View.
	 * @param cont
	 *            - index of the first item to be added.
	 */
	private void addCommonDetails(DefaultFormBuilder builder, int cont) {
		// This builds fourteen common rows in a fixed order, from Id down to Wavelength Range.
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		// The item must be an ObservationTO, otherwise the cast throws ClassCastException. A null
		// item fails with NullPointerException on the first getter.
		ObservationTO observation = (ObservationTO) getItemToShow();
		// Common part of obsDetails
		data.add(new ItemDetailsModel("Id:", SsaUtils.formatString(observation
				.getId())));
		data.add(new ItemDetailsModel("Instrument:", observation
				.getInstrumentName()));
		data.add(new ItemDetailsModel("Observatory:", observation
				.getObservatoryName()));
		data.add(new ItemDetailsModel("Detector:",
				obtainObservingMode(observation)));
		data.add(new ItemDetailsModel("Obs Type:", observation
				.getObservationType()));
		data.add(new ItemDetailsModel("Object:", SsaUtils
				.formatString(observation.getScienceObject())));
		data.add(new ItemDetailsModel("Objective:", observation
				.getScienceObjective()));
		data.add(new ItemDetailsModel("Proc Level:", observation
				.getProcessingLevel()));
		data.add(new ItemDetailsModel("Begin Date:", SsaUtils
				.formatDate(observation.getBeginDate())));
		data.add(new ItemDetailsModel("End Date:", SsaUtils
				.formatDate(observation.getEndDate())));
		data.add(new ItemDetailsModel("File Name:", observation.getFileName()));
		data.add(new ItemDetailsModel("File Format:", observation
				.getFileFormat()));
		data.add(new ItemDetailsModel("File Size:", SsaUtils.formatString(
				observation.getFileSize(), "{0} bytes")));
		data.add(new ItemDetailsModel("Wavelength Range:", SsaUtils
				.formatString(observation.getWavelengthRange(),
						"{0} Angstrom")));

		// Adds to Builder common items
		for (ItemDetailsModel dataUnit : data) {
			builder.append(createItemPanel(dataUnit, cont++));
		}
	}

	/**
	 * Method to obtain the full text that corresponds to the Detector inside
	 * the Observation.
	 * 
	 * @param observation
	 *            - observation which detector might be replaced by a good
	 *            string value.
	 * @return String with the detector formatted.
	 */
	private String obtainObservingMode(ObservationTO observation) {
		// The instrument name is compared ignoring case, and a null name throws
		// NullPointerException. Only CELIAS and SUMER modes that are keys in their map are
		// replaced. Every other mode is shown unchanged.
		if (observation.getInstrumentName().equalsIgnoreCase("celias")
				&& Constants.CeliasDetectorMap.containsKey(observation
						.getObservingMode()))
			return Constants.CeliasDetectorMap.get(observation
					.getObservingMode());
		else if (observation.getInstrumentName().equalsIgnoreCase("sumer")
				&& Constants.SumerDetectorMap.containsKey(observation
						.getObservingMode()))
			return Constants.SumerDetectorMap.get(observation
					.getObservingMode());
		return observation.getObservingMode();
	}

	/**
	 * Method that creates a JPanel with the description of an item to be shown
	 * on the Details View.
	 * 
	 * @param item
	 *            - item to be rendered.
	 * @param index
	 *            - current map order.
	 * @return JPanel that represents the ItemDetailsTO.
	 */
	private JPanel createItemPanel(ItemDetailsModel item, int index) {

		// The five columns are a 5dlu margin, a right-aligned 60dlu label, a 2dlu gap, a growing
		// value column and a 5dlu margin. The cc.xy(2, 1) and cc.xy(4, 1) calls below depend on
		// these column positions.
		JPanel itemPanel = new JPanel(new FormLayout("5dlu, right:60dlu, 2dlu, "
				+ "left:pref:grow, 5dlu", "pref"));

		// This label can receive a null tooltip when the row was built with the two-argument
		// constructor.
		itemPanel.add(SsaViewUtils.createColouredLabel(item.getAttribute(),
				item.getToolTip()), cc.xy(2, 1));
		itemPanel.add(ComponentFactory.createLabel(item.getValue()),
				cc.xy(4, 1));
		// The background is chosen from the row index, so callers must keep counting the index
		// across every row they add.
		itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));
		return itemPanel;
	}

	/**
	 * @return the itemToShow
	 */
	public ResultBeanItem getItemToShow() {
		return itemToShow;
	}

	/**
	 * @param itemToShow
	 *            the itemToShow to set
	 */
	public void setItemToShow(ResultBeanItem itemToShow) {
		this.itemToShow = itemToShow;
	}

	// ///////////////////////////////////////////////////////// //
	// /////////////////////// Inner Classes /////////// //
	// ///////////////////////////////////////////////////////// //

	/**
	 * Inner model class for those attributes that should appear in the
	 * Metadata.
	 */
	protected class ItemDetailsModel {

		/** Attribute of the ItemDetail for showing */
		String attribute;

		/** Value of the ItemDetail */
		String value;

		/** Tooltip that explain what it is the attribute. */
		String toolTip;

		/**
		 * Class constructor. Creates a new ItemDetailsModel with the input
		 * parameters.
		 * 
		 * 
		 * @param attribute
		 *            - to be associated to this bean.
		 * @param value
		 *            - to be associated to this bean.
		 */
		public ItemDetailsModel(String attribute, String value) {
			// The tooltip is left null for rows created without one.
			setAttribute(attribute);
			setValue(value);
			setToolTip(null);
		}

		/**
		 * Class constructor. Creates a new ItemDetailsModel with the input
		 * parameters.
		 * 
		 * 
		 * @param attribute
		 *            - to be associated to this bean.
		 * @param value
		 *            - to be associated to this bean.
		 * @param tooltip
		 *            - to be associated to this bean.
		 */
		public ItemDetailsModel(String attribute, String value, String tooltip) {
			setAttribute(attribute);
			setValue(value);
			setToolTip(tooltip);
		}

		// /////////////////////////////////// //
		// ///////// Getter Methods ///////// //
		// /////////////////////////////////// //

		/**
		 * @return the attribute
		 */
		public String getAttribute() {
			return attribute;
		}

		// /////////////////////////////////// //
		// ///////// Setter Methods ///////// //
		// /////////////////////////////////// //

		/**
		 * @param attribute
		 *            the attribute to set.
		 */
		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @param value
		 *            the value to set.
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * @return the toolTip
		 */
		public String getToolTip() {
			return toolTip;
		}

		/**
		 * @param toolTip
		 *            the toolTip to set.
		 */
		public void setToolTip(String toolTip) {
			this.toolTip = toolTip;
		}
	}
}

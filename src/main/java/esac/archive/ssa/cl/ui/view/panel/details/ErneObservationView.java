package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ErneObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a ERNE observation.
 * 
 * 
 */
public class ErneObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	
	/** Generated Serial Version UID. */
	private static final long serialVersionUID = 5067750831133739019L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Erne Obs Details";

	// //////////////////////////////////////////////////// //
	// /////////////// Constructor Block //////////// //
	// //////////////////////////////////////////////////// //

	public ErneObservationView(UISoho mainObject, ResultBeanItem item) {
		// The panel is built by the super constructor, which calls the two overrides below before
		// this body runs.
		super(mainObject, item);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		// The item must be an ErneObservationTO, otherwise the cast throws ClassCastException.
		ErneObservationTO observation = getCastedObservation();
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		data.add(new ItemDetailsModel("Dimensions:", observation
				.getDataDimensions()));
		data.add(new ItemDetailsModel("Units:", observation.getUnits()));
		// Only two rows are added after the fourteen common ones.
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public ErneObservationTO getCastedObservation() {
		return (ErneObservationTO) getItemToShow();
	}

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		return DETAILS_TITLE + " ["
				+ getCastedObservation().getId() + "]";
	}



}

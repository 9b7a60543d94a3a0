package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.CostepObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a COSTEP observation.
 * 
 * 
 */
public class CostepObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	
	/** Generated Serial Version UID. */
	private static final long serialVersionUID = -5947379567999439551L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Costep Obs Details";

	// //////////////////////////////////////////////////// //
	// /////////////// Constructor Block //////////// //
	// //////////////////////////////////////////////////// //
	public CostepObservationView(UISoho mainObject, ResultBeanItem item) {
		// The panel is built by the super constructor, which calls the two overrides below before
		// this body runs.
		super(mainObject, item);
	}

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		// The item must be a CostepObservationTO, otherwise the cast throws ClassCastException.
		CostepObservationTO observation = getCastedObservation();
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		data.add(new ItemDetailsModel("Dimensions:", observation
				.getDataDimensions()));
		data.add(new ItemDetailsModel("Units:", observation.getUnits()));
		// Only two rows are added after the common ones.
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public CostepObservationTO getCastedObservation() {
		return (CostepObservationTO) getItemToShow();
	}


	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		return DETAILS_TITLE + " ["
				+ getCastedObservation().getId() + "]";
	}
}

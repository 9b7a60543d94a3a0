package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.GolfObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a GOLF observation.
 * 
 * 
 */
public class GolfObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	
	/** Generated Serial Version UID. */
	private static final long serialVersionUID = 6060049955510159019L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Golf Obs Details";

	// //////////////////////////////////////////////////// //
	// /////////////// Constructor Block //////////// //
	// //////////////////////////////////////////////////// //

	public GolfObservationView(UISoho mainObject, ResultBeanItem item) {
		// The panel is built by the super constructor before this body runs.
		super(mainObject, item);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		// The item must be a GolfObservationTO, otherwise the cast throws ClassCastException.
		GolfObservationTO observation = getCastedObservation();
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		data.add(new ItemDetailsModel("Dimensions:", observation
				.getDataDimensions()));
		data.add(new ItemDetailsModel("Temp Res:", SsaUtils.formatString(
				observation.getTemporalResolution(), "{0} seconds")));
		data.add(new ItemDetailsModel("Exp. Count:", SsaUtils.formatString(
				observation.getExposureCount())));
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		// This gives four rows, appended after the common ones, with the row numbering continued.
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public GolfObservationTO getCastedObservation() {
		// This is used by both getItemDetails and getDetailsTitle while the object is still being
		// constructed.
		return (GolfObservationTO) getItemToShow();
	}


	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		return DETAILS_TITLE + " ["
				+ getCastedObservation().getId() + "]";
	}

}

package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CeliasObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a CELIAS observation.
 * 
 * 
 */
public class CeliasObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	/** Generated Serial Version. */
	private static final long serialVersionUID = 4579338902710196630L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Celias Obs Details";

	// //////////////////////////////////////////////////// //
	// /////////////// Constructor Block ///////// //
	// //////////////////////////////////////////////////// //

	/**
	 * Constructor of the class.
	 * 
	 * @param mainObject
	 *            main object of the controller.
	 * @param item
	 *            - item to be shown on Details View.
	 */
	public CeliasObservationView(UISoho mainObject, ResultBeanItem item) {
		// The panel, including these rows, is built by the super constructor before this body
		// runs.
		super(mainObject, item);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		// The item must be a CeliasObservationTO, otherwise the cast throws ClassCastException.
		CeliasObservationTO observation = getCastedObservation();
		// This gives five rows, appended after the fourteen common rows. The detector row in the
		// common part is mapped through the CELIAS detector map only when the instrument name is
		// "celias", ignoring case.
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		data.add(new ItemDetailsModel("Dimensions:", observation
				.getDataDimensions()));
		data.add(new ItemDetailsModel("C. System:", observation
				.getCoordinateSystem()));
		data.add(new ItemDetailsModel("Units:", observation.getUnits()));
		data.add(new ItemDetailsModel("Temp Res:", SsaUtils.formatString(
				observation.getTemporalResolution(), "{0} seconds")));
		data.add(new ItemDetailsModel("Exp. Count:", SsaUtils.formatString(
				observation.getExposureCount())));
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public CeliasObservationTO getCastedObservation() {
		// This is used by both getItemDetails and getDetailsTitle while the object is still being
		// constructed.
		return (CeliasObservationTO) getItemToShow();
	}

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		return DETAILS_TITLE + " ["
				+ getCastedObservation().getId() + "]";
	}
}

/*
 * Supplies the border title and the extra rows of the details panel for an EIT observation, as a
 * subclass whose hooks the inherited constructor calls while building the panel. getItemDetails
 * reads the EIT-specific fields through getCastedObservation and, before adding the spatial
 * resolution row, collapses a bracketed pair of equal values into a single value. The rows come
 * after the common observation rows, in the order they are added.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.EitObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a EIT observation.
 * 
 * 
 */
public class EitObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	
	/** Generated Serial Version UID. */
	private static final long serialVersionUID = 1807169810375276874L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Eit Obs Details";

	// //////////////////////////////////////////////////// //
	// /////////////// Constructor Block //////////// //
	// //////////////////////////////////////////////////// //

	public EitObservationView(UISoho mainObject, ResultBeanItem item) {
		// Builds the panel at once by calling getDetailsTitle and getItemDetails; the item must be
		// an EitObservationTO or their casts throw.
		super(mainObject, item);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		EitObservationTO observation = getCastedObservation();
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		data.add(new ItemDetailsModel("Obs Name:", observation
				.getObservationName()));
		data.add(new ItemDetailsModel("Obs Mode:", observation
				.getObservationMode()));
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(
				observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(
				observation.getAngleOfFov(), "{0} degrees")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(
				observation.getSizeOfFov(), "{0} arcsec")));

		// A 2D spatial resolution "[x],[y]" with equal values is shown as a
		// single value
		String spatRes = observation.getSpatialResolution();
		// The two capture groups take the text inside each pair of brackets in a whole-string
		// "[x],[y]" value.
		List<String> itemsFilter = Utils.fitsGroupedPattern(
				"^\\[(.*)\\]\\,\\[(.*)\\]$", spatRes);
		// Only a non-null list of exactly two equal groups replaces the value: "[2.6],[2.6]"
		// becomes "2.6", while "[2.6],[5.2]" is shown unchanged.
		if ((itemsFilter != null && itemsFilter.size() == 2)
				&& itemsFilter.get(0).equals(itemsFilter.get(1)))
			spatRes = itemsFilter.get(0);

		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(
				spatRes, "{0} arcsec")));
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation
				.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(
				observation.getExposureTimes(), "{0} seconds")));
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		data.add(new ItemDetailsModel("Wave List:", SsaUtils.formatString(
				observation.getWaveList(), "{0} Angstrom")));
		// Every path returns the same ten rows, since no row depends on a null check.
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public EitObservationTO getCastedObservation() {
		return (EitObservationTO) getItemToShow();
	}


	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		// For an observation whose getId gives 7 this yields "Eit Obs Details [7]".
		return DETAILS_TITLE + " ["
				+ getCastedObservation().getId() + "]";
	}

}

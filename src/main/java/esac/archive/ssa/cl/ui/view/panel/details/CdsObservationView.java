/*
 * Supplies the border title and the extra rows of the details panel for a CDS observation. The
 * inherited constructor builds the panel by calling getDetailsTitle and then getItemDetails, so
 * both run while this object is still being constructed and may rely only on the item passed in
 * and on static constants. The rows returned here are appended below the common observation rows,
 * in list order, and a second group of slit rows is added only when the observation carries a
 * slit.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CdsObservationTO;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a specialization of <code>AbstractDetailsView</code> for
 * representing all the details of a CDS observation.
 * 
 * 
 */
public class CdsObservationView extends AbstractDetailsView {

	// //////////////////////////////////////////////////// //
	// /////////////// Constants Block /////////// //
	// //////////////////////////////////////////////////// //
	
	/** Generated Serial Version. */
	private static final long serialVersionUID = 8360617913392600332L;

	/** Title of the Details of this Class. */
	private static final String DETAILS_TITLE = "Cds Obs Details";

	/**
	 * The item must be a CdsObservationTO, because both overridden methods cast it and fail with a
	 * ClassCastException otherwise.
	 */
	public CdsObservationView(UISoho mainObject, ResultBeanItem item) {
		// The super call builds the whole panel, so any state that getItemDetails or
		// getDetailsTitle reads must already be available before this returns.
		super(mainObject, item);
	}

	// ///////////////////////////////// //
	// ///////// Public Methods ///////// //
	// ///////////////////////////////// //

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getItemDetails()
	 */
	public List<ItemDetailsModel> getItemDetails() {
		CdsObservationTO observation = getCastedObservation();
		// List order is display order; each row's index, and so its background colour, follows
		// from its position after the common rows.
		List<ItemDetailsModel> data = new ArrayList<ItemDetailsModel>();

		// Specific part of obsDetails
		data.add(new ItemDetailsModel("Obs Name:", observation
				.getObservationName()));
		data.add(new ItemDetailsModel("Obs Mode:", observation
				.getObservationMode()));
		data.add(new ItemDetailsModel("C System:", observation
				.getCoordinateSystem()));
		data.add(new ItemDetailsModel("C Units:", observation
				.getCoordinateUnits()));
		data.add(new ItemDetailsModel("Dimensions:", observation
				.getDataDimensions()));
		// Measured values go through SsaUtils.formatString with a pattern whose {0} placeholder
		// receives the value, so the unit text follows it.
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(
				observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(
				observation.getAngleOfFov(), "{0} degrees")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(
				observation.getSizeOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Temp Res:", SsaUtils.formatString(
				observation.getTemporalResolution(), "{0} seconds")));
		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(
				observation.getSpatialResolution(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Spectral Res:", SsaUtils.formatString(
				observation.getSpectralResolution(), "{0} Angstrom")));
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation
				.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(
				observation.getExposureTimes(), "{0} seconds")));
		data.add(new ItemDetailsModel("Compression:", SsaUtils.formatString(
				observation.getCompression())));
		data.add(new ItemDetailsModel("Origin:", observation
				.getOrigin()));
		data.add(new ItemDetailsModel("Wave List:", SsaUtils.formatString(
				observation.getWaveList(), "{0} Angstrom")));
		// If slit does not exists, return details
		if (observation.getSlit() == null)
			return data;

		// Slit details
		data.add(new ItemDetailsModel("Slit Id:", observation.getSlit()
				.getSlitId()));
		// The null check above guarantees getSlit is non-null here, so the list grows from 16 rows
		// to 19 for an observation with a slit.
		data.add(new ItemDetailsModel("Slit Width:", SsaUtils.formatString(
				observation.getSlit().getWidth(), "{0}''''")));
		data.add(new ItemDetailsModel("Slit Length:", SsaUtils.formatString(
				observation.getSlit().getLength(), "{0}''''")));
		return data;
	}

	/**
	 * @return casted ObservationTO for easy access to items.
	 */
	public CdsObservationTO getCastedObservation() {
		// Recomputed on each call rather than kept in a field, since the base constructor calls
		// getItemDetails before any subclass field could be assigned.
		return (CdsObservationTO) getItemToShow();
	}

	/**
	 * @see esac.archive.ssa.cl.ui.view.panel.details.AbstractDetailsView#getDetailsTitle()
	 */
	public String getDetailsTitle() {
		// For an observation whose getId gives 42 this yields "Cds Obs Details [42]"; it is read
		// once, when the base sets the panel border.
		return DETAILS_TITLE + " [" + getCastedObservation().getId() + "]";
	}
}

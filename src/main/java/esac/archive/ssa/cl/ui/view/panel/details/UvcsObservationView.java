/*
 * Supplies the details panel for one UVCS observation. The title carries its id, and the rows hold
 * name, mode, coordinate system and units, field-of-view, resolution, exposure, origin, observer
 * and wave list values, the measured ones formatted with unit patterns through
 * SsaUtils.formatString. Three slit rows follow only when a science slit is present, so the list
 * has fourteen or seventeen rows, in the order added.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.UvcsObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class UvcsObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 7600509109604900512L;
	
	private static final String DETAILS_TITLE = "Uvcs Obs Details";
	
	
	/* Constructor(s) */
	public UvcsObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	
	/* Methods */
	public UvcsObservationTO getCastedObservation()
	{
		// Throws ClassCastException if the shown item is not a UvcsObservationTO; the title and
		// the rows both depend on it.
		return (UvcsObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// An id of 11 gives "Uvcs Obs Details [11]".
		return DETAILS_TITLE + " [" +
				getCastedObservation().getId() +
			"]";
	}

	@Override
	public List<ItemDetailsModel> getItemDetails() 
	{
		//*************
		// Get the observation:
		//*************
		UvcsObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		
		// Coordinate system and units go in as they stand, with no formatString call.
		data.add(new ItemDetailsModel("C System:", observation.getCoordinateSystem()));
		data.add(new ItemDetailsModel("C Units:", observation.getCoordinateUnits()));
		
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degrees")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Spectral Res:", SsaUtils.formatString(observation.getSpectralResolution(), "{0} Angstrom")));
		
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} seconds")));
		
		
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		data.add(new ItemDetailsModel("Observer:", observation.getObserver()));
		
		//*************
		// Wave list:
		//*************
		data.add(new ItemDetailsModel("Wave List:", SsaUtils.formatString(observation.getWaveList(), "{0} Angstrom")));
		
		// Slit Detector:
		if (observation.getScienceSlit() == null) {
			// Without a science slit the list ends after the wave list row, so the three slit rows
			// and their getScienceSlit dereferences are skipped.
			return data;
		}
		
		// getScienceSlit is called again for each of these rows, and only the null check above
		// keeps those calls off a null slit.
		data.add(new ItemDetailsModel("Slit Id:", observation.getScienceSlit().getSlitId()));
		data.add(new ItemDetailsModel("Slit Width:", SsaUtils.formatString(observation.getScienceSlit().getWidth(), "{0}''''")));
		data.add(new ItemDetailsModel("Slit Length:", SsaUtils.formatString(observation.getScienceSlit().getLength(), "{0}''''")));
		
		//*************
		// Return the model:
		//*************
		return data;		
	}
	
	

	
}

/*
 * Builds the details panel content for one LASCO observation result. The title carries the
 * observation id, and the row list pairs labels with values read from the observation, most of
 * them passed through SsaUtils.formatString with a unit pattern. A field-of-view angle whose two
 * bracketed halves are equal is shown once. A raw file row is added only for calibrated data that
 * has an associated raw observation.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class LascoObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 6270116939145218862L;
	
	private static final String DETAILS_TITLE = "Lasco Obs Details";
	
	
	/* Constructor(s) */
	public LascoObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	
	/* Methods */
	public LascoObservationTO getCastedObservation()
	{
		// The cast throws ClassCastException when the constructor's item holds another observation
		// type; both the title and the rows go through this method.
		return (LascoObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// With an id of 42 this gives "Lasco Obs Details [42]".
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
		LascoObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		
		data.add(new ItemDetailsModel("Filter:", observation.getFilter()));
		data.add(new ItemDetailsModel("Polarizer:", observation.getPolarizer()));
		
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		
		// Check FOV Angle:
		String fovAngle = observation.getAngleOfFov();
		// The regex has two capture groups for values shaped like "[a],[b]", so "[12.5],[12.5]"
		// yields "12.5" and "12.5".
		List<String> itemsFilter = Utils.fitsGroupedPattern("^\\[(.*)\\]\\,\\[(.*)\\]$", fovAngle);
		if (itemsFilter!= null && itemsFilter.size()==2) {
			// Identical halves are collapsed, so "[12.5],[12.5]" is shown as "12.5"; differing
			// halves, or any other shape, keep the raw string before the degrees unit is applied.
			if (itemsFilter.get(0).equals(itemsFilter.get(1))) {
				fovAngle = itemsFilter.get(0);
			}
		}
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(fovAngle, "{0} degrees")));
		
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec")));
		
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} seconds")));
		
		data.add(new ItemDetailsModel("Compression:", SsaUtils.formatString(observation.getCompression())));
		
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		
		// Is it Calibrated L1, also show the associated raw file:
		if ("CalibratedL1".equalsIgnoreCase(observation.getProcessingLevel()) && 
				observation.getAssociatedRawLascoObs() != null) {
			// The constant is the receiver of equalsIgnoreCase, so a null processing level just
			// fails the test. Any other level, or a null raw observation, leaves this row out, and
			// the null check also keeps getFileName off a null.
			data.add(new ItemDetailsModel("Raw Observation:", observation.getAssociatedRawLascoObs().getFileName()));
		} 
		
		//*************
		// Return the model:
		//*************
		return data;		
	}
	
	

	
}

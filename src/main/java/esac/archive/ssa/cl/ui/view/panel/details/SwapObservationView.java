/*
 * Supplies the details panel for one Proba2/SWAP observation: a title with its id and rows for
 * mode, field of view, spatial resolution, exposure, origin, filter and compression, in that
 * order. Mode and origin go in as they stand; every other value passes through
 * SsaUtils.formatString, with a unit pattern where one applies.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.SwapObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class SwapObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 2467337238104878520L;
	
	private static final String DETAILS_TITLE = "Proba2/Swap Obs Details";
	
	
	/* Constructor(s) */
	public SwapObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	/* Methods */
	public SwapObservationTO getCastedObservation()
	{
		// Throws ClassCastException if the shown item is not a SwapObservationTO; the title and
		// the rows both depend on it.
		return (SwapObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// An id of 3 gives "Proba2/Swap Obs Details [3]".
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
		SwapObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degrees")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		
		// Spatial resolution is labelled per pixel here, through the "{0} arcsec/pixel" pattern.
		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(observation.getSpatialResolution(), "{0} arcsec/pixel")));
		
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		// Exposure time is read through getExposureTime on this type.
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTime(), "{0} seconds")));
		
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		// Filter and compression use the one-argument formatString, with no unit pattern.
		data.add(new ItemDetailsModel("Filter:", SsaUtils.formatString(observation.getFilter())));
		data.add(new ItemDetailsModel("Compression:", SsaUtils.formatString(observation.getCompression())));
		
		//*************
		// Return the model:
		//*************
		return data;
	}
	
	

	
}

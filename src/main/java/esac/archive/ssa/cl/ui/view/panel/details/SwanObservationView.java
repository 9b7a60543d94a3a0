/*
 * Supplies the details panel for one SWAN observation: a title with its id and six rows covering
 * coordinate system and units, field-of-view position and size, and exposure count and time.
 * Coordinate values go in as they stand; the others pass through SsaUtils.formatString, with unit
 * patterns for position, size and time.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.SwanObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class SwanObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 6937249054269963565L;
	
	private static final String DETAILS_TITLE = "Swan Obs Details";
	
	
	/* Constructor(s) */
	public SwanObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	
	/* Methods */
	public SwanObservationTO getCastedObservation()
	{
		// Throws ClassCastException if the shown item is not a SwanObservationTO.
		return (SwanObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// An id of 5 gives "Swan Obs Details [5]".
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
		SwanObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("C. System:", observation.getCoordinateSystem()));
		data.add(new ItemDetailsModel("C. Units:", observation.getCoordinateUnits()));
		
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		
		// Exposure count has no unit pattern and uses the one-argument formatString.
		data.add(new ItemDetailsModel("Exp. Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} seconds")));
		
		//*************
		// Return the model:
		//*************
		return data;
	}
	
	
	
}

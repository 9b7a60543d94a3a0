/*
 * Supplies the details panel for one VIRGO observation: a title with its id and five rows, which
 * are field-of-view position, temporal resolution, exposure count and time, and origin. All but
 * origin pass through SsaUtils.formatString, with unit patterns for position, temporal resolution
 * and exposure time.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.VirgoObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class VirgoObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 5506299058137112016L;
	
	private static final String DETAILS_TITLE = "Virgo Obs Details";
	
	
	/* Constructor(s) */
	public VirgoObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	
	/* Methods */
	public VirgoObservationTO getCastedObservation()
	{
		// Throws ClassCastException if the shown item is not a VirgoObservationTO; the title and
		// the rows both depend on it.
		return (VirgoObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// An id of 4 gives "Virgo Obs Details [4]".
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
		VirgoObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(observation.getPositionOfFov(), "{0} arcsec")));
		// Temporal resolution shares the "{0} seconds" pattern with exposure time.
		data.add(new ItemDetailsModel("Temp Res:", SsaUtils.formatString(observation.getTemporalResolution(), "{0} seconds")));
		
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} seconds")));
		
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		
		//*************
		// Return the model:
		//*************
		return data;
	}
	
	

	
}

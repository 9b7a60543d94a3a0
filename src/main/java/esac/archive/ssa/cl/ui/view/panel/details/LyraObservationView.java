/*
 * Supplies the details panel for one Proba2/Lyra observation: a title with the observation id and
 * two rows, observation mode and origin, taken from the observation as they stand without unit
 * formatting.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.LyraObservationTO;

import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class LyraObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 3352870361938214093L;
	
	private static final String DETAILS_TITLE = "Proba2/Lyra Obs Details";
	
	
	/* Constructor(s) */
	public LyraObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	/* Methods */
	public LyraObservationTO getCastedObservation()
	{
		// Throws ClassCastException if the shown item is not a LyraObservationTO; the title and
		// the rows both depend on this cast.
		return (LyraObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
		// An id of 7 gives "Proba2/Lyra Obs Details [7]".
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
		LyraObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		
		//*************
		// Return the model:
		//*************
		return data;
	}
	
	

	
}

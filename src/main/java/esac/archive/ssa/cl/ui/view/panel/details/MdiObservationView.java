package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.MdiObservationTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/* The details tree:
 * |- Item details 
 */
public class MdiObservationView extends AbstractDetailsView
{
	private static final long	serialVersionUID		= 4444188495723560635L;
	
	private static final String DETAILS_TITLE = "Mdi Obs Details";
	
	
	/* Constructor(s) */
	public MdiObservationView(UISoho mainObject, ResultBeanItem item)
	{
		super(mainObject, item);
	}
	
	
	/* Methods */
	public MdiObservationTO getCastedObservation()
	{
		// Throws ClassCastException unless the item shown is an MdiObservationTO.
		return (MdiObservationTO)getItemToShow();
	}
	
	@Override
	public String getDetailsTitle() 
	{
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
		MdiObservationTO observation = this.getCastedObservation();
		
		//*************
		// Create the data rows array:
		//*************
		List<ItemDetailsModel> data = new ArrayList<AbstractDetailsView.ItemDetailsModel>(); 
		
		//*************
		// Add the model:
		//*************
		data.add(new ItemDetailsModel("Obs Name:", observation.getObservationName()));
		data.add(new ItemDetailsModel("Obs Mode:", observation.getObservationMode()));
		
		String fovPos = observation.getPositionOfFov();
		// Splits at the first comma, so "12.3456,-7.8" gives two parts, each parsed to Float,
		// formatted and rejoined with a comma. A non-numeric part, or a second comma, as in
		// "1,2,3", where the second part is "2,3", keeps the raw string, as does any other form.
		List<String> itemsFilter = Utils.fitsGroupedPattern("^([^\\,]*)\\,(.*)$", fovPos);
		if (itemsFilter!=null && itemsFilter.size()==2) {
			try {
				fovPos = MessageFormat.format("{0},{1}", SsaUtils.formatFloatNumber(
						new Float(itemsFilter.get(0).toString())), SsaUtils.formatFloatNumber(
								new Float(itemsFilter.get(1).toString())));
			} catch (NumberFormatException e) {
				// the raw string is shown
			}
		}
		
		data.add(new ItemDetailsModel("Fov Position:", SsaUtils.formatString(fovPos, "{0} arcsec")));
		data.add(new ItemDetailsModel("Fov Angle:", SsaUtils.formatString(observation.getAngleOfFov(), "{0} degrees")));
		data.add(new ItemDetailsModel("Fov Size:", SsaUtils.formatString(observation.getSizeOfFov(), "{0} arcsec")));
		
		String spatRes = observation.getSpatialResolution();
		// Same handling for "[a],[b]": each bracketed value is parsed, formatted and put back in
		// brackets, so "[1.5],[1.5]" keeps both halves. Non-numeric contents keep the raw
		// string. itemsFilter is reused from the position step.
		itemsFilter = Utils.fitsGroupedPattern("^\\[(.*)\\]\\,\\[(.*)\\]$", spatRes);
		if (itemsFilter!=null && itemsFilter.size()==2) {
			try {
				spatRes = MessageFormat.format("[{0}],[{1}]", SsaUtils.formatFloatNumber(
						new Float(itemsFilter.get(0).toString())), SsaUtils.formatFloatNumber(
								new Float(itemsFilter.get(1).toString())));
			} catch (NumberFormatException e) {
				// the raw string is shown
			}
		}		
		
		data.add(new ItemDetailsModel("Spatial Res:", SsaUtils.formatString(spatRes, "{0} arcsec")));
		
		data.add(new ItemDetailsModel("Exp Count:", SsaUtils.formatString(observation.getExposureCount())));
		data.add(new ItemDetailsModel("Exp Time:", SsaUtils.formatString(observation.getExposureTimes(), "{0} seconds")));
		
		// Coordinate rows have no unit pattern.
		data.add(new ItemDetailsModel("C System:", SsaUtils.formatString(observation.getCoordinateSystem())));
		data.add(new ItemDetailsModel("C Units:", SsaUtils.formatString(observation.getCoordinateUnits())));
		
		data.add(new ItemDetailsModel("Origin:", observation.getOrigin()));
		
		
		//*************
		// Return the model:
		//*************
		return data;		
	}
	
	

	
}

/*
 * Takes ResultBean batches from the manager's shared queue and turns each item into one row of
 * strings in the manager's VOTable. Each item is first flattened: for an observation, the
 * attributes of its study and campaign are copied in, and then the keys are converted into their
 * export form. Cells follow the order of manager.getAttributes(), the same list that defined the
 * table's fields, and a missing value becomes an empty string.
 */
package esac.archive.ssa.cl.ui.controller.producerconsumer;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumer;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.util.Map;
import java.util.Set;

public class SsaVoTableConsumer extends AbstractConsumer<ResultBean>{
	
    protected SsaVoTableManager manager;

	public SsaVoTableConsumer(IBlockingQueue<ResultBean> queue, SsaVoTableManager manager)
	{
		super(queue);
		this.manager = manager;
	}


	@Override
	public void consume(ResultBean element)
	{
		SsaUtils.getLogger().debug("[SsaVOTableConsumer]Consuming ResultBean...");
		
		// One array serves all items; each pass overwrites every slot, because i walks the same
		// attribute list whose size set the array length.
		String row[] = new String[manager.getAttributes().size()];
		
		for (IResultBeanItem item : element.getResultBeanItems())
		{
			// Converting first brings the study and campaign attributes into the item before the
			// columns are looked up.
			item = convertRbiToBeExported((ResultBeanItem)item);
			
			int i = 0;
			//create a row with the attributes in the right order
			for (Attribute attribute : manager.getAttributes())
			{
				Object aux = null;
				if ((aux = ((ResultBeanItem)item).getAttribute(attribute)) != null)
				{
					row[i++] = aux.toString();
				}
				else
				{	// field is null
					row[i++] = "";
				}
			}

			//insert row in votable
			manager.insertRow(row);
		}
		
		SsaUtils.getLogger().debug("[SsaVOTableConsumer] Rows added to VOTable");
	}


	@SuppressWarnings("unchecked")
	public ResultBeanItem convertRbiToBeExported(ResultBeanItem rbItem) 
	{
		ResultBeanItem newRbItem = new ResultBeanItem();
		
		if (rbItem == null) {
			return newRbItem;
		}
		
		if (rbItem instanceof ObservationTO) 
		{
			CampaignTO campaignTO = null;
			
			StudyTO studyTO = ((ObservationTO)rbItem).getStudy();

	        // The study's campaign comes first; the observation's own campaign is used only when
	        // the study is missing or has none.
	        if (studyTO != null && studyTO.getCampaign() != null) {
	            campaignTO = studyTO.getCampaign();
	        } else if (((ObservationTO) rbItem).getCampaign() != null) {
	            campaignTO = ((ObservationTO) rbItem).getCampaign();
	        }

			if (studyTO != null) 
			{
				Map<Attribute, Object> studyAttributesMap = studyTO.getAttributes();
				
				Set<Map.Entry<Attribute, Object>> mappings = studyAttributesMap.entrySet();
				
				for (Map.Entry<Attribute, Object> entry : mappings) 
				{
					rbItem.setAttribute(entry.getKey(), entry.getValue());
				}
			}
			if (campaignTO != null) 
			{
				Map<Attribute, Object> campaignAttributesMap = campaignTO.getAttributes();
				
				Set<Map.Entry<Attribute, Object>> mappings = campaignAttributesMap.entrySet();
				
				for (Map.Entry<Attribute, Object> entry : mappings) 
				{
					// Campaign values are copied after study values, so the campaign's value wins
					// when both have the same key.
					rbItem.setAttribute(entry.getKey(), entry.getValue());
				}
			} 
		}
		
		
			// Copy scalar items and wrap entity attributes for export
			for (Object key : rbItem.getAttributes().keySet()) 
			{
				// Only ScalarItem and Attribute keys are carried over; keys of any other type are
				// dropped.
				if (key instanceof ScalarItem) 
				{
					newRbItem.setAttribute(key, rbItem.getAttributes().get(key));
				} 
				else if (key instanceof Attribute) 
				{
					SsaUtils.getLogger().info("Attribute!! [" + ((Attribute)key).getCompleteName() + "]" );
					
					newRbItem.setAttribute(AttributeItem
							.wrapAttribute((Attribute) key), rbItem
							.getAttributes().get(key));
				}
			}
		
		return newRbItem;
	}

}

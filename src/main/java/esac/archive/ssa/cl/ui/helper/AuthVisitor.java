package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.common.resultbean.IAuthorizationVisitor;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;

public class AuthVisitor implements IAuthorizationVisitor {

	private static Integer DAMNED_CAMPAIGN = new Integer(1); 
	
	/** Singleton instance */
	private static AuthVisitor instance;
	/**	Private constructor */
	private AuthVisitor() {

	}
	/**
	 * Will return true if the item is not a CampaignTO, or if the CampaignTO's associated number value is different from DAMNED_CAMPAIGN.
	 */
	public boolean isAuthorized(IResultBeanItem item) {

        if(item instanceof CampaignTO) {
        	CampaignTO to = (CampaignTO)item; 
        	// Compared with equals, so any Integer holding 1 counts as DAMNED_CAMPAIGN, not just
        	// this instance. A null number throws NullPointerException here.
        	return !(to.getNumber().equals(DAMNED_CAMPAIGN));  
        }

		return true;
	}

	/**	Get the single instance */
	public static AuthVisitor getInstance() {
		if ( instance == null )
			instance = new AuthVisitor();
		return instance;
	}
}

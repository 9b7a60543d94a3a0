/*
 * Supplies postcard popups to docking windows. Each createPopupMenu call builds a new
 * PostCardContextualMenu from the three values stored at construction and ignores which window
 * asked.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;

public class PostCardContextualMenuFactory implements WindowPopupMenuFactory {
  
	protected Object mainObject;
	
	protected ObservationTO observation;
	
	protected String postCard;
   
            
    public PostCardContextualMenuFactory(Object mainObject, ObservationTO observation, String postCard) { 
    	this.mainObject = mainObject;
    	this.observation = observation;
    	this.postCard = postCard;
    }
    
    @Override
    public JPopupMenu createPopupMenu(DockingWindow window) {
        // A fresh popup is made for each request, so its send entries are rebuilt each time.
        return new PostCardContextualMenu(mainObject, observation, postCard);
    }
    
}

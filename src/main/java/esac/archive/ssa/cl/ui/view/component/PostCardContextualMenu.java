/*
 * Builds the right-click menu for a postcard image: a Save Image entry handled here, plus entries
 * that send the image to interop clients as image.load.fits messages. The send entries come from
 * an SsaMessageSenderMenu whose items are copied into this popup. Their clicks go to a
 * SohoImageLoadFitsListener, not to actionPerformed. mainObject must be a UISoho.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.view.PostCardView;
import esac.archive.ssa.cl.ui.controller.SohoImageLoadFitsListener;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PostCardContextualMenu extends JPopupMenu implements ActionListener {

	private static final long serialVersionUID = -7152415827511429983L;

	private Object mainObject;
	
	private ObservationTO observation;
	private String postCard;
	
	public PostCardContextualMenu(Object mainObject, String postcard) {
		// Passes a null observation, which makes buildPopupMenu build the listener from the
		// postcard string.
		this(mainObject, null, postcard);
	}
	
	public PostCardContextualMenu(Object mainObject, ObservationTO observation, String postCard) {
		super();
		this.mainObject = mainObject;
		this.observation = observation;
		this.postCard = postCard;
		buildPopupMenu();
	}
	
	
	public Object getMainObject() {
		return mainObject;
	}
	
	protected void buildPopupMenu() {
	
		/** SAVE IMAGE */
		JMenuItem savePostcardItem = new JMenuItem("Save Image...");

		savePostcardItem.setActionCommand("Save Image...");
		savePostcardItem.addActionListener(this);
		this.add(savePostcardItem);
		this.addSeparator();
		/** SEND IMAGE TO INTEROP CLIENTS */
		UISoho uiSoho = (UISoho)mainObject;
		
		SsaMessageSenderMenu imageLoadFitsMenu = new SsaMessageSenderMenu(
				uiSoho.getInterop(), "Send To", 
				"Broadcast", "image.load.fits");
		SohoImageLoadFitsListener listener = null;
		
		// With an observation, the listener is given the observation; otherwise it is given the
		// postcard string. In both cases this popup is passed along too.
		if (observation != null) {
			listener = new SohoImageLoadFitsListener(
					"image.load.fits",
					uiSoho.getInterop(), observation, 
					this.getMainObject(),
					this);
		} else {
			listener = new SohoImageLoadFitsListener(
					"image.load.fits",
					uiSoho.getInterop(), postCard,
					this.getMainObject(),
					this);
		}
		// Both of these steps run before getMenuItems is read below.
		imageLoadFitsMenu.setActionListener(listener);
		imageLoadFitsMenu.reconfigureMenu();
		
		Iterator it = imageLoadFitsMenu.getMenuItems().iterator();
        while (it.hasNext()) {
        	// Each sender item is added straight to this popup, after the separator.
        	this.add((JMenuItem) it.next());
        }
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		UISoho uiSoho = (UISoho) mainObject;
		PostCardView postCardView = uiSoho.getPostCardView();
		
		// Only the save command is handled here, because the send entries use their own listener.
		if (e.getActionCommand().equals("Save Image...")) {
			postCardView.savePostcard(postCard);
		}
	
	} 
	
}

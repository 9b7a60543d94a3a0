/*
 * Builds the popup for a selection of results, with submenus that send the selected files or their
 * metadata to interop clients. Each group is an SsaMultipleMessageSenderMenu built for a list of
 * message types and wired to its own controller listener, which is given the selected results. The
 * submenus it produces are copied into this popup, files first and metadata after. mainObject must
 * be a UISoho.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.SohoObservationSendFileToListener;
import esac.archive.ssa.cl.ui.controller.SohoObservationSendMetadataToListener;
import esac.archive.ssa.cl.ui.controller.UISoho;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class SendSelectedContextualMenu extends JPopupMenu {     
    
	private static final long serialVersionUID = -7152415827511429983L;

	private Object mainObject;
	
	/**
	 * Kept only to hand to both listeners; nothing in this class reads it.
	 */
	private List<ResultBeanItem> selectedResults;
	
	private static final String SEND_SELECTED_FILES_TEXT = "Send selected files to";
	
	private static final String SEND_SELECTED_METADATA_TEXT = "Send selected metadata to";
	
	public SendSelectedContextualMenu(Object mainObject, List<ResultBeanItem> selectedResults) {

		this.mainObject = mainObject;
		this.selectedResults = selectedResults;
		buildPopupMenu();
	}
	
	public Object getMainObject() {
		return mainObject;
	}
	
	protected void buildPopupMenu() {
	
		UISoho uiSoho = (UISoho) mainObject;
		
		/** SEND SELECTED FILES */
		List<String> sendSelectedFilesMessageTypes = new ArrayList<String>();
		// File sends cover three message types: FITS images, FITS tables and CDF tables.
		sendSelectedFilesMessageTypes.add("image.load.fits");
		sendSelectedFilesMessageTypes.add("table.load.fits");
		sendSelectedFilesMessageTypes.add("table.load.cdf");
		
		SsaMultipleMessageSenderMenu sendSelectedFilesMenu = new SsaMultipleMessageSenderMenu(
				uiSoho.getInterop(), 
				SEND_SELECTED_FILES_TEXT, 
				sendSelectedFilesMessageTypes,
				false);
		SohoObservationSendFileToListener sendFilesListener = new SohoObservationSendFileToListener(
				uiSoho.getInterop(), selectedResults, 
				this.getMainObject());
		sendSelectedFilesMenu.setActionListener(sendFilesListener);
		
		Iterator<JMenu> sendSelectedFilesMenuIterator = sendSelectedFilesMenu.getMenuItems().iterator();
	        while (sendSelectedFilesMenuIterator.hasNext()) {
	        	// Added in this order, so the file submenus appear above the metadata ones.
	        	this.add(sendSelectedFilesMenuIterator.next());
	        }
	        
	    /** SEND SELECTED METADATA */
		List<String> sendSelectedMetadataMessageTypes = new ArrayList<String>();
		// Metadata goes out as a single VOTable table message type.
		sendSelectedMetadataMessageTypes.add("table.load.votable");
		
		SsaMultipleMessageSenderMenu sendSelectedMetadataMenu = new SsaMultipleMessageSenderMenu(
				uiSoho.getInterop(), 
				SEND_SELECTED_METADATA_TEXT, 
				sendSelectedMetadataMessageTypes,
				true);
		SohoObservationSendMetadataToListener sendMetadataListener = new SohoObservationSendMetadataToListener(
				uiSoho.getInterop(), 
				selectedResults, 
				getMainObject());
		sendSelectedMetadataMenu.setActionListener(sendMetadataListener);
		
		Iterator<JMenu> sendSelectedMetadataMenuIterator = sendSelectedMetadataMenu.getMenuItems().iterator();
	        while (sendSelectedMetadataMenuIterator.hasNext()) {
	        	this.add(sendSelectedMetadataMenuIterator.next());
	        }
		
	}
	
}

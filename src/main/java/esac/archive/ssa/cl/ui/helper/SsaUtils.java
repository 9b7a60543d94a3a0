/*
 * Static helpers for the SSA Swing client that format dates, numbers, file sizes and strings for
 * display and build cache keys. They also find result views in a docking-window tree, hand work to
 * the shared thread pool and UI task handler, and fill user and retrieval-log transfer objects
 * with local host details. The logger and the help factory are created on first use and cached in
 * static fields, and other helpers log through getLogger(). Property lookups go through
 * Utils.getProperty, and most lookups fall back to a default value instead of throwing.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.ThreadPool;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITask;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.UITaskHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.HelpContentsNotFoundException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;
import esac.archive.absi.interfaces.common.resultbean.IPaginationRB;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.DataRetrievalLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.help.HelpFactory;
import esac.archive.absi.modules.common.producerconsumer.AbstractConsumerManager;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import net.infonode.docking.DockingWindow;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Contains utility methods for the SSA GUI 
 */
public class SsaUtils {
	
	/**
	 * Stays null until getLogger() first runs; read it only through getLogger() so the level setup
	 * is applied.
	 */
	private static Logger logger = null;	
	/**
	 * Filled on the first successful getHelpFactory() call; it stays null after a failure, so the
	 * next call tries again.
	 */
	private static HelpFactory helpFactory = null;	
		
	/**
	 * Gets the SSA Logger
	 * 
	 * @return the logger
	 */
	public static Logger getLogger() {
		if (logger==null) {
			logger = Logger.getLogger("ssa");
			// Level.toLevel keeps the logger's current level when the "log.level" system property
			// is unset or not a recognised level name.
			logger.setLevel(Level.toLevel(System.getProperty("log.level"), logger.getLevel()));
		}
		return logger;
	}	  


	/**
	 * Writes every key/value pair of every retrieval element on its own line with a two-space
	 * indent, in Hashtable iteration order rather than insertion order; an empty element set gives
	 * "".
	 */
	public static String getRetrievalBeanToString(RetrievalBean retrievalBean){
		
		StringBuffer text = new StringBuffer();
		Iterator it = retrievalBean.getRetrievalElementSet().iterator();
		
		while (it.hasNext()) {
			RetrievalElement element = (RetrievalElement)it.next();
			Hashtable table = element.getHashtable();
			
			Iterator it2 = table.keySet().iterator();
			
			while (it2.hasNext()) {
				String key = (String)it2.next();
				text.append("\n  "+key+" = "+table.get(key));
			}
		}

		return text.toString();
	}	
	
	
	
	/**
	 * Obtains the corresponding error message, 
	 * in a map of key-values, given an exception.
	 * 
	 * @param exceptionResult the resulting exception
	 * @return an string with the error message
	 */
	public static String getErrorMesssage(Exception exceptionResult) {
		
		if (exceptionResult == null)
			return null;
				
		// Messages are looked up in the ErrorMap resource bundle, so the user sees mapped text
		// instead of the raw exception message.
		ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap"); 		
		
		return errorHandler.getMessageUser(exceptionResult);
	}
    	


	/**
	* Retrieves factory of Help database
	* 
	* @return a factory of Help database
	* @throws UIArchiveException
	*/
	public static HelpFactory getHelpFactory() throws UIArchiveException {
		if (helpFactory == null) {
			try {
				helpFactory = HelpFactory.getInstance("SsaHelp", "HelpAnchor");
			} catch (Exception e) {
				getLogger().debug("Error in getHelpFactory:", e);
				getLogger().error("Error in getHelpFactory: " + e.getMessage());
				// The cause is logged, not chained; callers get only the "missing.help.contents"
				// key.
				throw new HelpContentsNotFoundException("missing.help.contents");
			}
		}
		return helpFactory;	 
	}	
	
	public static ImageIcon readImageIcon(String filename) {
		// The path starts with '/' so getResource resolves it from the classpath root, the same
		// path getPathImage builds.
		String pathImg = "/esac/archive/ssa/cl/ui/resource/image/" + filename;			
		URL url = SsaUtils.class.getResource(pathImg);
		return new ImageIcon(url);
	}
	
	public static String formatDate(Date date) {
		if (date == null)
			return "N/A";
		
		// A new SimpleDateFormat is made on each call because instances are not safe to share
		// between threads.
		return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(date);	
	}
	
	public static String formatString(Object text) {
		return text == null ? "" : text.toString();
	}
	
	public static String formatString(Object text, String format) {
		// "N/A" is returned as is so the placeholder from formatDate is never passed through the
		// pattern; other text fills {0}, e.g. format "{0} s" with 5 gives "5 s".
		if (Utils.isEmpty(text))
			return "";
		else if ("N/A".equals(text))
			return "N/A";
		else
			return MessageFormat.format(format, text.toString());
	}	

	public static String formatFloatNumber(Number number) {
		if (number == null)
			return "";
		else
			return Constants.FLOAT_NUMBER_FORMAT.format(number);
	}
	
	public static String formatInteger(Number number) {
		if (number == null)
			return "";
		else
			return  Constants.INT_FORMAT.format(number);
	}	

	 /**
	  * Any failure, including a non-String property value, is logged and turns into "".
	  */
	 public static String getArchiveName(){
		 try{
			 return (String)Utils.getProperty("archive.name");
		 }
		 catch (Exception ex ){
			 SsaUtils.getLogger().error("Error getting the \"archive.name\" property", ex);
			 return "";
		 }		 
	 }
	 
	/**
	 * A null id still gives a key, "observationDetails_null", because string concatenation writes
	 * null as "null"; 42 gives "observationDetails_42".
	 */
	public static String getKeyCacheForRetrievingObservationDetails(Integer observationId){
				
		try{
			StringBuffer keyCacheForRetrievingObservationDetails = new StringBuffer("observationDetails");
						
			keyCacheForRetrievingObservationDetails.append("_" + observationId);
			
			return keyCacheForRetrievingObservationDetails.toString();		
		}
		catch (Exception ex ){
			SsaUtils.getLogger().error("Error getting the cache key for getting observation details", ex);
			return null;
		}		 
	}
	
	
/**
 * Only the first element of the retrieval set is read, so the key depends on that set's iteration
 * order.
 */
public static String getKeyCacheForRetrievingPostcards(RetrievalBean retrievalBean){
		
		try{
			Object[] retrievalElements = retrievalBean.getRetrievalElementSet().toArray();
			
			RetrievalElement retrievalElement = (RetrievalElement)retrievalElements[0];
			
			Hashtable hashtable = retrievalElement.getHashtable();
			
			// Without an OBSERVATION_OID entry there is no key, and null is returned; callers must
			// handle null.
			if (!hashtable.containsKey("OBSERVATION_OID")){
				return null;
			}
			
			StringBuffer keyCacheForRetrievingPostcards = new StringBuffer("postCardsObservation");
						
			keyCacheForRetrievingPostcards.append("_" + ((String)hashtable.get("OBSERVATION_OID")));
			
			return keyCacheForRetrievingPostcards.toString();		
		}
		catch (Exception ex ){
			SsaUtils.getLogger().error("Error getting the cache key for retrieving postcards " + ex);
			return null;
		}		 
	}
	
	
	public static void assignTaskToThreadPool(SwingWorker workerTask, Frame parentFrame, String errorTitle){
		try {
			// assigns the worker task so that it is run in a separate thread.
			ThreadPool.getInstance().assign(workerTask);			
		} catch (UnavailableThreadsException ex) {
		
			// When no thread is free the task does not run; the user is told through an error
			// dialog, and no exception reaches the caller.
			UIArchiveException exception = new UIArchiveException(ex, "no.available.threads");
			
			SsaViewUtils.showError(exception, errorTitle, parentFrame);
		}
	}
	
	
public static void registerUITask(UITask task, Object container) {
		
		UITaskHandler.getInstance().addTask(task, container);
		
		// The task is added before its init tasks run; unregisterUITask does the same steps in
		// reverse order.
		UITaskHandler.getInstance().doInitTasks(task);
	}
	
	
public static void unregisterUITask(UITask task, Object container) {
		
	// Finish tasks run while the task is still registered, and it is removed only after that.
	UITaskHandler.getInstance().doFinishTasks(task);
	
	UITaskHandler.getInstance().removeTask(task, container);
}

public static void saveSelectedResults(AbstractConsumerManager<ResultBean> consumerManager, boolean waitToFinish) throws FileNotFoundException, InterruptedException {
	
	// execute consumers	 
	consumerManager.runConsumers();
	
	// With waitToFinish false the method returns as soon as the consumers are started, and the
	// results may still be written after it returns.
	if (waitToFinish) {	
		// wait until the consumers finish their work
		consumerManager.join();	 
	}
}

	/**
	 * A value that is not numeric makes Double.valueOf throw NumberFormatException.
	 */
	public static String formatTotalFileSize(Object bytes){
		 if (Utils.isEmpty(bytes)){
			 return "";
		 }
		 else{
			 double castedBytes = Double.valueOf(bytes.toString());
			  
			 double gBytes = castedBytes/(1073741824);
			 
			 // The tests are strict, so exactly 1073741824 bytes gives gBytes 1.0, fails here and
			 // comes out as 1024 "Mb"; 3145728 bytes gives 3.0 "Mb".
			 if( gBytes > 1 ){
				return SsaUtils.formatFloatNumber(new Double (gBytes)) +  "Gb";
			 }
			 
			 double mBytes = castedBytes/(1048576);
			 if( mBytes > 1 ){
				return SsaUtils.formatFloatNumber(new Double(mBytes)) + "Mb";
			 }
			 
			 double kBytes = castedBytes/Constants.BYTES_PER_KB;
			 if( kBytes > 1 ){
				return SsaUtils.formatFloatNumber(new Double(kBytes))  + "Kb";
			 }
			 
			 return SsaUtils.formatFloatNumber(new Double(castedBytes)) + "bytes";
		 }
		 		 
	}
	
	public static Integer convertMsToSeconds(int miliseconds){
		// Integer division cuts toward zero before abs, so -1500 ms gives 1 and 999 ms gives 0.
		return new Integer(Math.abs(miliseconds/1000));
	}
	
	
	/**
	 * Walks the tree depth first and adds only leaf windows (no children) that are ResultsView
	 * instances; dockingWindow itself is never added. The list passed in is appended to and
	 * returned, and a new one is made when it is null.
	 */
	public static List findResultViewList(DockingWindow dockingWindow, List resultList){
		if (resultList==null)
			resultList= new ArrayList();
		
		if (dockingWindow!=null){
			
			for (int j = 0; j < dockingWindow.getChildWindowCount(); j++) {	
					
				if (dockingWindow.getChildWindow(j).getChildWindowCount()>0){
					findResultViewList(dockingWindow.getChildWindow(j), resultList);
				}
				else{
					if (dockingWindow.getChildWindow(j) instanceof ResultsView) { 
						resultList.add(dockingWindow.getChildWindow(j));							 
					}
				}	
			}	
		}		
		return resultList;		
	}	
	
	
	
	public static  ResultsView findResultView(DockingWindow dockingWindow, String nameResultView){
		
		List views = SsaUtils.findResultViewList(dockingWindow, null);
		
		for (int i = 0; i < views.size(); i++){
			// The first exact title match in depth-first order wins; null means no view has that
			// title.
			if (((ResultsView)views.get(i)).getTitle().equals(nameResultView)){
				return ((ResultsView)views.get(i));
			}
		}
		return null;
	}
	
	public static boolean isFamilyResultView(DockingWindow dockingWindow, String nameFamiliyResultView){
		
		List views = SsaUtils.findResultViewList(dockingWindow, null);
		
		for (int i = 0; i < views.size(); i++){
			// The family test is a prefix match on name plus " #", so "Search" matches "Search #2"
			// but not a view titled just "Search".
			if (((ResultsView)views.get(i)).getTitle().startsWith(nameFamiliyResultView+" #")){
				return true;
			}
		}
		return false;
	}	
	
	public static String getPathImage(String imageFileName){
		return "/esac/archive/ssa/cl/ui/resource/image/" + imageFileName;
	}
		
	public static String getPathMethod ( String method, Class inputClass ) {
		return MessageFormat.format("[{0}.{1}]",
																new Object [] { inputClass.getName(), method});
	}
	
 public static boolean isDevTime(){
		
		try{
			
			// True only when the property is exactly the string "false"; if it is missing or
			// cannot be read, the result is false.
			return ((String)Utils.getProperty("enable.combo.data.loading")).equals("false");
		}
		catch( Exception ex ) {
			SsaUtils.getLogger().debug("Error reading property enable.combo.data.loading");
			return false;
		}		
		
	} 
 
 public static String getMenuHelpContactURL() {
	 
	 try {
		
		 return (String) Utils.getProperty("help.contact.url");
	 }
	 catch (Exception e) {
		 // Any failure reading "help.contact.url" gives this fixed fallback address.
		 return "http://www.esa.int";
	 }
	 
 }
 
 /**
  * Joins the elements' string forms with commas, e.g. [A, B] gives "A,B"; a null or empty list
  * gives "". Elements that contain commas will not split back the same way in parseSerializedList.
  */
 public static String serializeList(List list) {
		
		StringBuffer instrumentSerialized = new StringBuffer();
		
		if (list!=null && !list.isEmpty()){
		
			for (int i=0; i<list.size();i++){
				
				if (i>0){
					instrumentSerialized.append(",");					
				}
				
				instrumentSerialized.append(list.get(i));
			}
			
			return instrumentSerialized.toString();
		}
		
		return instrumentSerialized.toString();
	}
 
 public static List<String> parseSerializedList(String serializedList) {
		
		if (Utils.isEmpty(serializedList)) {
			return new ArrayList<String>();
		}

		// Arrays.asList gives a fixed-size list, so add and remove throw here, while the empty
		// case returns a growable ArrayList; split also drops trailing empty parts, so "A,B,"
		// gives [A, B].
		return Arrays.asList(serializedList.split(","));
	}
 
	/**
	 * A non-null user is returned unchanged; only a null user gets the guest account filled with
	 * this host's address, host name and OS name. UnknownHostException is passed to the caller.
	 */
	public static UserTO setDefaultUserIfNull(UserTO user) throws UnknownHostException {
		
		if (user != null) {			
			return user;
		}	
		
		InetAddress thisIp = InetAddress.getLocalHost();
		
		UserTO newUser = new UserTO();
		
		newUser.setUserName("guest"); 
		newUser.setPassword("guest"); 
		newUser.setOrigin("UI"); 
		newUser.setInternetSite(thisIp.getHostAddress()); 
		newUser.setDnsName(thisIp.getHostName()); 
		newUser.setEnvironment(getOsName());
		
		return newUser;
		
	}
	
	public static String getOsName() {		
		return System.getProperty("os.name");
	} 
 
 
 
	public static UserTO createUserTOForStatistics(UserTO user) throws UnknownHostException {
	
		if (user == null) {
			return  setDefaultUserIfNull(user);
		}		
		
		
		InetAddress thisIp = InetAddress.getLocalHost();

		// Host, DNS name, environment and origin are set on the object returned by createClone,
		// and its other fields are kept as createClone gives them.
		UserTO clone = user.createClone();
		clone.setInternetSite(thisIp.getHostAddress());
		clone.setDnsName(thisIp.getHostName());
		clone.setEnvironment(getOsName());
		clone.setOrigin("UI");
		
		return clone;
	}
	
	public static void printResultBean (IResultBean inputResultBean) {
		
		SsaUtils.getLogger().info("ResultBean [" + inputResultBean + "]");		
		
		if (inputResultBean != null) {			
			
			SsaUtils.getLogger().info("Number of Results [" + inputResultBean.size() + "]");
			
			List resultBeanItems = inputResultBean.getResultBeanItems();
			
			// Grows in step with i, so the logged row number is the item's index.
			int numberOfRows = 0;
			
			for (int i=0; i < resultBeanItems.size(); i++) {
				
				ResultBeanItem resultBeanItem = (ResultBeanItem)resultBeanItems.get(i);
				
				SsaUtils.getLogger().info("Row [" + numberOfRows + "] ->");
				
				List children = resultBeanItem.getChildren();
				
				for (int j=0; j < children.size(); j++) {
					
					ScalarTO result = (ScalarTO)children.get(j);
					
					SsaUtils.getLogger().info("Child: [" + result.getValue() + "]->[" + result.getType() + "]");
				}				
							
				Map attributes = resultBeanItem.getAttributes();
				Set keySet = attributes.keySet();
				
				if (keySet != null) {
					
					Iterator keySetIterator = keySet.iterator();
					
					while (keySetIterator.hasNext()) {
						
						Object key = keySetIterator.next();
						
						SsaUtils.getLogger().info("Attribute: [" + key + "]->[" + attributes.get(key) + "]");
					}
				}
				
				numberOfRows++;
			}
			
			IPaginationRB paginationRB = inputResultBean.getPaginationRB();
			
			SsaUtils.getLogger().info("PaginationRB: ");
			SsaUtils.getLogger().info("Page [" + paginationRB.getPage() + "]");
			SsaUtils.getLogger().info("Page Size [" + paginationRB.getPageSize() + "]");
			SsaUtils.getLogger().info("CountItems [" + paginationRB.getCountItems() + "]");
		}
	}	
		
	public static MagicAnimatorModel populateAnimatorModel(String startDateString, String endDateString, String resolution,
			String imagesNumber, List<String> instrumentFilters) throws ParseException {
		
		// The date-only pattern sets each date to midnight, local time; note that
		// MagicAnimatorModel takes the filters before resolution and image count.
		Date beginDate = new SimpleDateFormat("dd/MM/yyyy").parse(startDateString);
		Date endDate = new SimpleDateFormat("dd/MM/yyyy").parse(endDateString);	
		
		return new MagicAnimatorModel(beginDate, endDate, instrumentFilters, resolution, imagesNumber);
	}
	
	public static MagicAnimatorModel populateAnimatorModelFullDateFormat(String startDateString, String endDateString, String resolution,
			String imagesNumber, List<String> instrumentFilters) throws ParseException {
		
		// Same as populateAnimatorModel but the strings must carry the time too, in the pattern
		// formatDate writes.
		Date beginDate = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").parse(startDateString);
		Date endDate = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").parse(endDateString);	
		
		return new MagicAnimatorModel(beginDate, endDate, instrumentFilters, resolution, imagesNumber);
	}
	
	public static DataRetrievalLogTO createDataRetrievalLogTO(String username, double size){
		
		InetAddress thisIp = null;
		DataRetrievalLogTO dataRetrievalLog = new DataRetrievalLogTO();

		try {
			thisIp = InetAddress.getLocalHost();
			dataRetrievalLog.setInternetSite(thisIp.getHostAddress());
			dataRetrievalLog.setDnsName(thisIp.getHostName());
		} catch (UnknownHostException e) {
			SsaUtils.getLogger().warn("UnknownHostException in SsaUtils.createDataRetrievalLogTO");
			// Host lookup failure is not passed on; both fields get "UNKNOWN" and the log is still
			// built.
			dataRetrievalLog.setInternetSite("UNKNOWN");
			dataRetrievalLog.setDnsName("UNKNOWN");
		}
		
		Date date = new Date();
		// Start and end share one Date, so the logged retrieval has zero duration.
		dataRetrievalLog.setStartTime(date);
		dataRetrievalLog.setEndTime(date);
		dataRetrievalLog.setMedia("GALLERY");
		dataRetrievalLog.setSize(size);
		
		dataRetrievalLog.setOrigin("UI");
		
		// username must not be null; an empty name leaves the user field unset.
		if (!username.isEmpty()) {
			dataRetrievalLog.setUser(username);
		}		

		return dataRetrievalLog;
	} 
	
	public static String getUrlAssociated(String file) {
		  
		while( file.indexOf("\\")!= -1 ){
			file = file.substring(0, file.indexOf("\\"))+"/"+ file.substring(file.indexOf("\\")+1, file.length());				
		}
		
		// Only one leading slash is removed, so "/tmp/x" and "tmp/x" give the same URL.
		if( file.startsWith("/") ){
			  file = file.substring(1,file.length());
		}
		
		return "file:" + "/" + "/" +
			   							"localhost" + "/" + file ;
 }
	
	
	public static Comparator<Map.Entry<Object, Object>> createProcLevelComp() {
		
		return new Comparator<Map.Entry<Object, Object>>(){
			// An entry whose value is "all" sorts before every other entry. All other values sort
			// in descending string order, e.g. "L2" before "L1".
			public int compare(Map.Entry<Object, Object> o1, Map.Entry<Object, Object> o2){
				// The "all" test ignores case, so "ALL" also sorts first; each value's toString()
				// is compared.
				if(o1.getValue().toString().equalsIgnoreCase("all")) 
				return o2.getValue().toString().equalsIgnoreCase("all") ? 0 : -1;
				
				if(o2.getValue().toString().equalsIgnoreCase("all")) 
				return 1;
				
				return o2.getValue().toString().compareTo(o1.getValue().toString());
			}
	};
	}
}

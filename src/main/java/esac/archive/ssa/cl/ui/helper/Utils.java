package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.SohoThreadPool;
import esac.archive.ssa.cl.ui.controller.UIConfig;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Static helpers shared by the UI. The logger and both property bundles are created on first use
 * and then kept for the life of the class.
 */
public class Utils {
   
    private static ResourceBundle uiLayoutProps = null;

    private static ResourceBundle generalProps = null;

    private static Logger logger = null;

    /**
     * Gets the logger
     * @return
     */
    public static Logger getLogger() {
        // The level comes from the "log.level" system property. Level.toLevel keeps the current
        // level when that property is absent or is not a level name.
        if(logger == null) {
            logger = Logger.getLogger("ssa");
            logger.setLevel(Level.toLevel(System.getProperty("log.level"), logger.getLevel()));
        }
        return logger;
    }

    /**
     * Gets a string property given its key
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static String getStringProperty(final String key) throws UIArchiveException {
        // ResourceBundle.getObject throws MissingResourceException for an unknown key rather than
        // returning null. This null branch therefore only covers a key mapped to null.
        return getProperty(key) == null ? null : getProperty(key).toString();
    }

    /**
     * Gets a string property given its key.
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static String getUIStringProperty(final String key) throws UIArchiveException {
        return getUIProperty(key) == null ? null : getUIProperty(key).toString();
    }

    /**
     * Gets an integer property given its key. If it is not an integer throws an
     * UIArchiveException
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static int getUIIntProperty(final String key) throws UIArchiveException {
        try {
            // Any failure becomes "prop.type.invalid": a missing key, a bundle that cannot load,
            // or text such as "12px".
            return Integer.parseInt(Utils.getUIStringProperty(key));
        } catch(final Exception e) {
            throw new UIArchiveException(e, "prop.type.invalid", new Object[] {key});
        }
    }

    /**
     * Gets a boolean property given its key. If it is not a boolean throws an
     * UIArchiveException
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static boolean getUIBooleanProperty(final String key) throws UIArchiveException {
        try {
            // Boolean.valueOf yields false for any text other than "true" in any case, so a
            // malformed value never throws. Only a missing key or bundle fails here.
            return Boolean.valueOf(Utils.getUIStringProperty(key)).booleanValue();
        } catch(final Exception e) {
            throw new UIArchiveException(e, "prop.type.invalid", new Object[] {key});
        }
    }

    /**
     * Gets a UI layout property given its key
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static Object getUIProperty(final String key) throws UIArchiveException {
        // Loaded once with the default locale on the first call. Later locale changes are not
        // picked up.
        if(uiLayoutProps == null) {
            uiLayoutProps = loadConfigFile("esac.archive.ssa.cl.ui.resource.UILayout");
        }
        return uiLayoutProps.getObject(key);
    }

    /**
     * Gets a general configuration property given its key
     * @param key
     * @return
     * @throws UIArchiveException
     */
    public static Object getProperty(final String key) throws UIArchiveException {
        if(generalProps == null) {
            generalProps = loadConfigFile("esac.archive.ssa.cl.ui.resource.Config");
        }
        return generalProps.getObject(key);
    }

    /**
     * Loads the specified properties bundle using the default locale
     * @param propsFile
     * @return
     * @throws UIArchiveException
     */
    private static ResourceBundle loadConfigFile(final String propsFile) throws UIArchiveException {
        try {
            // getBundle throws MissingResourceException when no bundle matches. It is rewrapped as
            // "file.missing" with the bundle name.
            return ResourceBundle.getBundle(propsFile, Locale.getDefault());
        } catch(final Exception exc) {
            throw new UIArchiveException(exc, "file.missing", new Object[] {propsFile});
        }
    }

    /**
     * Centers the specified window acording to the screen
     * @param window
     */
    public static void centerWindowOnScreen(final Component window) {
        final Dimension dimWindow = window.getSize();
        final Point centeredLocation = Utils.getComponentCenteredLocation(window);
        // The size is kept and only the position changes. Centering uses the size at call time, so
        // the window should already have its final size.
        window.setBounds(centeredLocation.x, centeredLocation.y, dimWindow.width, dimWindow.height);
    }

    /**
     * Returns the point acording to the specified window so that it will be
     * centered in the screen
     * @param window
     * @return
     */
    public static Point getComponentCenteredLocation(final Component window) {
        final Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension dimWindow = window.getSize();
        // Screen 1920x1080 and window 800x600 give (560, 240). A window larger than the screen
        // gets negative coordinates, and odd remainders are truncated.
        return new Point((dimScreen.width - dimWindow.width) / 2, (dimScreen.height - dimWindow.height) / 2);
    }

    /**
     * Gets the user error message for the specified Exception
     * @param exceptionResult
     * @return
     */
    public static String getErrorMesssage(final Exception exceptionResult) {
        if(exceptionResult == null) {
            return null;
        }
        // Messages come from the ErrorMap resource bundle. A null exception returns null without
        // loading it.
        final ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap");
        return errorHandler.getMessageUser(exceptionResult);
    }

    /**
     * Gets the imageIcon given its relative path to config property images.path
     * 
     * @param filename
     * @return
     */
    public static ImageIcon readImageIcon(final String filename) {
        try {
            // The property and filename are joined with no separator, so one of them must supply
            // the "/". Class.getResource resolves a path without a leading "/" relative to this
            // class's package. A failure reading images.path or a missing image returns null.
            final String pathImg = Utils.getStringProperty("images.path") + filename;
            final URL url = Utils.class.getResource(pathImg);
            if (url == null) {
                return null;
            }
            return new ImageIcon(url);
        } catch(final UIArchiveException e) {
            return null;
        }
    }

    /**
     * Checks if a string is empty or not; null and blank strings are
     * considered empty strings.
     * @return
     */
    public static boolean isEmpty(final String element) {
        // Whitespace-only text such as "  " counts as empty.
        return (element == null || element.trim().length() == 0);
    }

    /**
     * Checks if an element is empty or not.
     * @return
     */
    public static boolean isEmpty(final Object element) {
        if(element == null) {
            return true;
        }
        // Only null and blank Strings are empty. Any other object, such as an Integer 0 or an
        // empty list, is not.
        return (element instanceof String ? Utils.isEmpty(element.toString()) : false);
    }

    /**
     * Given a string field, a two elements array is returned: Index 0 will
     * contain the operand and index 1 will contain the number in the form of a
     * String. Returns null if the field does not start with an operand.
     * @param contentField
     * @return
     */
    public static Object[] parseComparatorField(final String contentField) {
        // Two-character operators come before their one-character prefixes, so "<=5" yields "<="
        // and "5", not "<" and "=5". find() is unanchored, so text before the operator is dropped:
        // "ab>3" gives {">", "3"}. Group 2 is not checked: "<" gives {"<", ""}, and "> 5" keeps
        // the space. contentField must not be null.
        final String patternOperands = "(<=|>=|<>|<|>|=)(.*)";
        final Pattern pattern = Pattern.compile(patternOperands);
        final Matcher matcher = pattern.matcher(contentField);
        // The pattern has exactly two groups, so the groupCount test always holds once find()
        // succeeds.
        if(matcher.find() && (matcher.groupCount() >= 2)) {
            return new Object[] { matcher.group(1), matcher.group(2) };
        }
        return null;
    }

    /**
     * Returns if a string fits a pattern. The pattern is a regular expression
     * using java.util.regex library.
     * @param pattern
     * @param text
     * @return
     */
    public static Boolean fitsPattern(final String pattern, final String text) {
        // A blank pattern or text returns FALSE before compiling. An invalid non-blank pattern
        // throws PatternSyntaxException.
        if(Utils.isEmpty(pattern) || Utils.isEmpty(text)) {
            return Boolean.FALSE;
        }
        final Pattern thePattern = Pattern.compile(pattern);
        // find() accepts a match anywhere in the text, so checking the whole text needs ^ and $ in
        // the pattern.
        final Matcher matcher = thePattern.matcher(text);
        return new Boolean(matcher.find());
    }

    /**
     * Returns the groups captured by the first match of the pattern in the
     * text, or an empty list if there is no match. The pattern is a regular
     * expression using java.util.regex library.
     * @param pattern
     * @param text
     * @return
     */
    public static List fitsGroupedPattern(final String pattern, final String text) {
        final List result = new ArrayList();
        if(Utils.isEmpty(pattern) || Utils.isEmpty(text)) {
            return result;
        }
        final Pattern thePattern = Pattern.compile(pattern);
        final Matcher matcher = thePattern.matcher(text);
        if(matcher.find()) {
            // Element 0 holds group 1, and group 0, the whole match, is left out. A group that
            // took no part in the match is added as null.
            for(int i = 0; i < matcher.groupCount(); i++) {
                result.add(matcher.group(i + 1));
            }
        }
        return result;
    }

    /**
     * Displays the error information to the user with a popup
     * @param exceptionResult
     */
    public static void showError(final Exception exceptionResult, final String title, final Component parentComponent) {
        if(exceptionResult == null) {
            return;
        }
        final ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap");
        // The developer message is logged before the modal dialog shows the user message.
        Utils.getLogger().error("[Utils.showError] error: " + errorHandler.getMessageDev(exceptionResult));
        JOptionPane.showMessageDialog(parentComponent, errorHandler.getMessage(exceptionResult), title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Displays an information message to the user with a popup.
     * @param message
     * @param parentComponent
     */
    public static void showInfoMessage(final String message, final String title, final Component parentComponent) {
        // A null or blank message shows no dialog at all.
        if(Utils.isEmpty(message)) {
            return;
        }
        JOptionPane.showMessageDialog(parentComponent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns a String representation of the specified Date using the
     * configured format.
     * @param date
     * @return
     */
    public static String formatDate(final Date date) {
        if(date == null) {
            // A null date is shown as "N/A" instead of throwing.
            return "N/A";
        }
        return Constants.FULL_DATE_FORMAT.format(date);
    }

    /**
     * Returns a String representation of the specified Object. This is a wrapper
     * on the toString() method
     * @param text
     * @return
     */
    public static String formatString(final Object text) {
        return text == null ? "" : text.toString();
    }

    /**
     * Returns the specified Object formatted with the given MessageFormat
     * pattern, or an empty string if the Object is empty.
     * @param text
     * @return
     */
    public static String formatString(final Object text, final String format) {
        // Null or blank text gives "" without applying the format. Otherwise the text fills {0}:
        // format "{0} km" with 5 gives "5 km". MessageFormat applies locale number grouping and
        // treats single quotes as escapes.
        if(Utils.isEmpty(text)) {
            return "";
        }
        return MessageFormat.format(format, new Object[] {text});
    }

    /**
     * Formats the number using the configured float number format.
     * @param number
     * @return
     */
    public static String formatFloatNumber(final Number number) {
        if(number == null) {
            return "";
        }
        return Constants.FLOAT_NUMBER_FORMAT.format(number);
    }

    /**
     * Returns the same date input later the number specified.
     * @param inputDate
     * @param daysNumber
     * @return
     */
    public static Date getNDaysLater(final Date inputDate, final int daysNumber) {
        // A null inputDate counts from the current time. Calendar.DATE rolls over month ends, so
        // 30 January plus 3 days is 2 February. A negative daysNumber moves back.
        final Calendar ouputDate = Calendar.getInstance();
        if(inputDate != null) {
            ouputDate.setTime(inputDate);
        }
        ouputDate.add(Calendar.DATE, daysNumber);
        return ouputDate.getTime();
    }

    /**
     * Gets the width corresponding to the given height.
     * 
     * @param height
     * @return
     */
    public static int getWidth(final int height) {
        // Divides by 1.168 and truncates, so 584 gives 500. The absolute value turns a negative
        // height into a positive width.
        return (int) Math.abs(height / Constants.RATIO);
    }

    /**
     * Gets the width corresponding to the height read from the given UI property.
     */
    public static int getWidth(final String height_property) throws UIArchiveException {
        // A missing or non-integer property surfaces as UIArchiveException from getUIIntProperty.
        final int heigth = getUIIntProperty(height_property);
        return getWidth(heigth);
    }

    /**
     * Gets the panels width as 97% of the screen width.
     */
    public static int getIntPanelsWidth() {
        // Uses the screen size held by UIConfig, so 1920 gives 1862 (1862.4 truncated).
        return (int) Math.abs(UIConfig.INSTANCE.getScreenSize().getWidth() * 0.97);
    }

    /**
     * Gives a value according to the ratio and returns it. E.g. if you provide
     * 100px with a ratio 0.17, 17px are returned.
     */
    public static int getRatioValue(final int originalValue, final double ratio) {
        // Truncates toward zero and drops the sign: 50 with 0.25 gives 12 (from 12.5), and -50
        // also gives 12.
        return (int) Math.abs(originalValue * ratio);
    }

    /**
     * Gets the archive name property. If something went wrong then a empty string
     * is returned.
     * @return
     */
    public static String getArchiveName() {
        try {
            // Only a UIArchiveException, such as a bundle that fails to load, is mapped to "".
            return getStringProperty("archive.name");
        } catch(final UIArchiveException e) {
            return "";
        }
    }

    /**
     * Gets the cache key
     * @param observationId
     * @return
     */
    public static String getKeyCacheForRetrievingObservationDetails(final Integer observationId) {
        try {
            // The concatenation cannot fail, and a null id gives "observationDetails_null".
            return "observationDetails_" + observationId;
        } catch(final Exception e) {
            Utils.getLogger().error("Error getting the cache key for getting observation details " + e.getMessage());
            return null;
        }
    }

    /**
     * Gets the cache key for retrieving the postcards of an observation
     * @return
     */
    public static String getKeyCacheForRetrievingPostcards(final RetrievalBean retrievalBean) {
        try {
            final Object[] retrievalElements = retrievalBean.getRetrievalElementSet().toArray();
            // Only the first element of the set is used. Each of these throws into the catch and
            // returns null: an empty set, an element that is not a RetrievalElement, or a
            // non-String observation_oid.
            final RetrievalElement element = (RetrievalElement) retrievalElements[0];
            final Hashtable hashtable = element.getHashtable();
            if(!hashtable.containsKey("observation_oid")) {
                return null;
            }
            return "postCardsObservation_" + ((String) hashtable.get("observation_oid"));

        } catch(final Exception e) {
            Utils.getLogger().error("Error getting the cache key for retrieving postcards " + e);
            return null;
        }
    }

    /**
     * Assigns the task to the thread pool or shows an error if there are not
     * available threads
     * @param workerTask
     * @param parentFrame
     * @param errorTitle
     */
    public static void assignTaskToThreadPool(final SwingWorker workerTask, final Frame parentFrame, final String errorTitle) {
        try {
            // When no thread is free, the task is not run here and the user sees an error titled
            // errorTitle.
            SohoThreadPool.getInstance().assign(workerTask);
        } catch(final UnavailableThreadsException e) {
            Utils.showError(new UIArchiveException(e, "no.available.threads"), errorTitle, parentFrame);
        }
    }

    /**
     * Gets the threads number.
     * @return
     */
    public static int getNumberThreads() {
        int threads = 0;
        try {
            // A missing, unreadable or non-integer "threads.pool" falls back to 5 threads. Zero or
            // negative values are returned as read.
            threads = Integer.parseInt(Utils.getStringProperty("threads.pool"));
        } catch(final Exception e) {
            Utils.getLogger().error("[Utils.getNumberThreads] Error getting the threads number" + e);
            // The default number of threads.
            threads = 5;
        }
        return threads;
    }

    /**
     * Displays a yes/no confirmation popup and returns the selected option
     * @param message
     */
    public static int showConfirmDialog(final String message, final String title, final Component parentComponent) {
        // Returns JOptionPane.YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is closed
        // without a choice.
        return JOptionPane.showConfirmDialog(parentComponent, message, title, JOptionPane.YES_NO_OPTION);
    }

    /**
     * Returns true if the combo box data will be loaded from the archive or false
     * if it does not must be loaded, e.g. it might take some time.
     * @return
     */
    public static boolean loadComboData() {
        try {
            // The comparison is exact and case-sensitive: only "false" disables loading, while
            // "False" or "no" enable it. A bundle load failure disables it.
            if(!Utils.getStringProperty("enable.combo.data.loading").equals("false")) {
                return true;
            }
            return false;
        } catch(final UIArchiveException e) {
            Utils.getLogger().warn("[Utils.loadComboData] Exception reading the property enable.combo.data.loading");
            return false;
        }
    }
}

/*
 * Holds the shared values of the SSA desktop client: SAMP message types and the map from
 * instrument to message type, pagination defaults, instrument and filter names, cache keys, view
 * titles, menu labels with mnemonics and accelerators, icon file names, dialog texts, and the
 * formats and regular expressions used to print and split observation fields. Every field is
 * static and is created once when the class initialises. Fields built from non-constant fields,
 * such as DEFAULT_PAGINATION, must therefore stay below the fields they use. The {0}-style
 * placeholders follow java.text.MessageFormat syntax. Several *_FORMAT strings produce text of the
 * shape that a *_PATTERN expression captures. The maps, the two order lists, the Dimension and the
 * formatter objects are single shared instances, so a change made by one caller is seen by all
 * others.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.modules.common.querybean.PaginationQB;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.plaf.ColorUIResource;

/**
 * All constants used in this application.
 * 
 */
public class Constants {

    public static final double RATIO = 1.168;

    public static final String ARCHIVE_NAME = "SSA";
    public static final String ARCHIVE_DESCRIPTION = "SOHO Science Archive";

    /** SAMP attributes * */
    public static final String SAMP_IMAGE_LOAD_FITS = "image.load.fits";

    /**
     * SAMP message type used as a value in INSTRUMENT_SAMP_MTYPE_MAP; this is the only CDF entry
     * there, and only CELIAS maps to it.
     */
    public static final String SAMP_TABLE_LOAD_CDF = "table.load.cdf";

    public static final String SAMP_TABLE_LOAD_FITS = "table.load.fits";

    public static final String SAMP_TABLE_LOAD_VOTABLE = "table.load.votable";

    /**
     * In the SAMP standard load messages this key carries the data URL; the table-id or image-id
     * key and the name key below travel alongside it.
     */
    public static final String SAMP_URL_PARAM = "url";

    public static final String SAMP_IMAGE_ID_PARAM = "image-id";

    public static final String SAMP_IMAGE_NAME_PARAM = "name";

    public static final String SAMP_TABLE_ID_PARAM = "table-id";

    /**
     * Same text as SAMP_IMAGE_NAME_PARAM, because the image and table load messages both call
     * their label parameter "name".
     */
    public static final String SAMP_TABLE_NAME_PARAM = "name";

    public static final String SAMP_ALADIN_NAME = "Aladin";

    public static final String SAMP_TOPCAT_NAME = "topcat";

    public static final String SSA_LOGGER = "ssa";

    public static final String LOG_LEVEL_SYSTEM_PROPERTY = "log.level";

    /**
     * Created with new Integer, so these are objects distinct from autoboxed values: compare them
     * with equals or intValue, since == against Integer.valueOf(1000) yields false.
     */
    public static final Integer MAXIMUM_COUNTER_VIEW = new Integer(1000);

    public static final Integer MINIMUM_COUNTER_VIEW = new Integer(1);

    /**
     * Same text as the first entry of BOOLEAN_COMBO_TO_SHOW, BOOLEAN_COMBO, CeliasDetectorOrder
     * and SumerDetectorOrder; INSTRUMENTS starts with this constant itself.
     */
    public static final String DEF_COMBO_VALUE = "All";

    public static final int INI_SESSION_VALUE = -1;

    /**
     * Display labels paired by index with BOOLEAN_COMBO: "All" pairs with "All", "Yes" with
     * Boolean true and "No" with Boolean false, so both arrays must keep the same order and
     * length.
     */
    public static final String[] BOOLEAN_COMBO_TO_SHOW = { "All", "Yes", "No" };

    /**
     * The two flags are autoboxed to Boolean while the first element stays a String, so readers of
     * this array get mixed element types.
     */
    public static final Object[] BOOLEAN_COMBO = { "All", true, false };

    public static final String SERIALIZING_SEP = ",";

    public static final String ASCENDING = "Ascending";

    public static final String DESCENDING = "Descending";

    /**
     * Index 0 is Ascending and index 1 is Descending, so a selected combo index maps straight to
     * one of the two constants above.
     */
    public static final String[] ASCENDING_COMBO = { ASCENDING, DESCENDING };

    /**
     * PAGINATION_SIZE_COMBO holds this size as the String "20", so matching the combo against it
     * needs a conversion, such as Integer.valueOf("20").equals(DEFAULT_PAGE_SIZE).
     */
    public static final Integer DEFAULT_PAGE_SIZE = new Integer(20);

    public static final Integer DEFAULT_PAGE_NUMBER = new Integer(1);

    /**
     * Page sizes offered by the pagination bar; it contains DEFAULT_PAGE_SIZE.
     */
    public static final String[] PAGINATION_SIZE_COMBO = { "10", "20", "50", "100" };

    /**
     * Built from the two Integer fields above during static initialisation; those fields are not
     * compile-time constants, so moving this line above them would pass null to the constructor.
     * One instance is shared by every reader.
     */
    public static final PaginationQB DEFAULT_PAGINATION = new PaginationQB(
            DEFAULT_PAGE_NUMBER, DEFAULT_PAGE_SIZE);

    /** Archive instruments * */
    public static final String INST_CDS = "CDS";

    public static final String INST_CELIAS = "CELIAS";

    public static final String INST_COSTEP = "COSTEP";

    public static final String INST_EIT = "EIT";

    public static final String INST_ERNE = "ERNE";

    public static final String INST_GOLF = "GOLF";

    public static final String INST_LASCO = "LASCO";

    public static final String INST_MDI = "MDI";

    public static final String INST_SUMER = "SUMER";

    public static final String INST_SWAN = "SWAN";

    public static final String INST_SWAP = "Proba2/SWAP";

    public static final String INST_LYRA = "Proba2/LYRA";

    public static final String INST_UVCS = "UVCS";

    public static final String INST_VIRGO = "VIRGO";

    /**
     * Combo list with the "All" entry first, then twelve instruments. The two Proba2 instruments
     * are not listed here, although INSTRUMENT_SAMP_MTYPE_MAP maps both of them.
     */
    public static final String[] INSTRUMENTS = { DEF_COMBO_VALUE, INST_CDS,
            INST_CELIAS, INST_COSTEP, INST_EIT, INST_ERNE, INST_GOLF, INST_LASCO,
            INST_MDI, INST_SUMER, INST_SWAN, INST_UVCS, INST_VIRGO};

    /**
     * Map defines, for each instrument, the SAMP message that must be sent in
     * order to load instrument's data in running SAMP hub processes.
     */
    public static final Map<String, String> INSTRUMENT_SAMP_MTYPE_MAP = new HashMap<String, String>() {

        // Anonymous HashMap subclass filled by the instance initializer below; HashMap is
        // Serializable, so the subclass declares its own serialVersionUID.
        private static final long serialVersionUID = 1L;

        {
            // Fourteen entries, one for each INST_* constant. EIT, LASCO, MDI, SWAN and SWAP get
            // image.load.fits, CELIAS gets table.load.cdf, and the rest get table.load.fits. For
            // example, get(INST_EIT) returns "image.load.fits", while get("All") returns null
            // because that key is not mapped.
            this.put(INST_CDS, SAMP_TABLE_LOAD_FITS);
            this.put(INST_CELIAS, SAMP_TABLE_LOAD_CDF);
            this.put(INST_COSTEP, SAMP_TABLE_LOAD_FITS);
            this.put(INST_EIT, SAMP_IMAGE_LOAD_FITS);
            this.put(INST_ERNE, SAMP_TABLE_LOAD_FITS);
            this.put(INST_GOLF, SAMP_TABLE_LOAD_FITS);
            this.put(INST_LASCO, SAMP_IMAGE_LOAD_FITS);
            this.put(INST_MDI, SAMP_IMAGE_LOAD_FITS);
            this.put(INST_SUMER, SAMP_TABLE_LOAD_FITS);
            this.put(INST_SWAN, SAMP_IMAGE_LOAD_FITS);
            this.put(INST_UVCS, SAMP_TABLE_LOAD_FITS);
            this.put(INST_VIRGO, SAMP_TABLE_LOAD_FITS);
            // Keys are the exact instrument strings, so "Proba2/LYRA" must be looked up with its
            // prefix and slash; get("LYRA") returns null.
            this.put(INST_LYRA, SAMP_TABLE_LOAD_FITS);
            this.put(INST_SWAP, SAMP_IMAGE_LOAD_FITS);
        }

    };

    /** EIT instrument filters * */
    public static final String FILTER_EIT_171 = "EIT 171";

    public static final String FILTER_EIT_195 = "EIT 195";

    public static final String FILTER_EIT_284 = "EIT 284";

    public static final String FILTER_EIT_304 = "EIT 304";

    /** LASCO C2 instrument filters * */
    public static final String FILTER_LASCO_C2 = "LASCO C2";

    /** LASCO C3 instrument filters * */
    public static final String FILTER_LASCO_C3 = "LASCO C3";

    /** MDI instrument filters * */
    public static final String FILTER_MDI_CONTINUUM = "MDI Continuum";

    public static final String FILTER_MDI_MAGNETOGRAM = "MDI Magnetogram";

    public static final String FILTER_MDI_MAGNETOGRAM_96M = "MDI Magnetogram 96m";

    /** SWAP instrument filters * */
    public static final String FILTER_PROBA2_SWAP = "Proba2/SWAP";

    /**
     * The SWAP filter name above is the same string as INST_SWAP, so equals cannot tell the filter
     * name from the instrument name.
     */
    public static final String FILTER_PROBA2_SWAP_174 = "Proba2/SWAP 174";

    /** Cache constants * */
    public static final String CACHE_OBSERVATION_DETAILS = "observationDetails_";

    /**
     * Like CACHE_OBSERVATION_DETAILS, this ends in an underscore, so a suffix appended to build a
     * key stays set apart, e.g. "postCardsObservation_42"; CACHE_SCIENCE_DATA_AVAILABILITY has no
     * underscore.
     */
    public static final String CACHE_OBSERVATION_POSTCARDS_RETRIEVAL = "postCardsObservation_";

    public static final String CACHE_SCIENCE_DATA_AVAILABILITY = "scienceDataAvailability";

    /** User authentication types * */
    public static final String DEFAULT_USER = "guest";

    public static final String DEFAULT_USER_PWD = "guest";

    public static final String UI_ORIGIN = "UI";

    /** The log system manages NOLOGGING login like a no logging user ** */
    public static final String DEFAULT_NO_LOGS_USER = "NOLOGGING";

    public static final String DEFAULT_NO_LOGS_PWD = "NOLOGGING";

    /** Default type tables resources * */
    public static final String TYPE_OBSERVATIONS = "Observations";

    public static final String TYPE_STUDIES = "Studies";

    public static final String TYPE_CAMPAIGNS = "Campaigns";

    public static final String DEFAULT_COMPRESSION = "TAR";

    /**
     * Width 500 and height 360. Dimension has public mutable fields, so a caller that changes them
     * changes this shared default for every other user.
     */
    public static final Dimension DATA_AVAILABILITY_VIEW_SIZE = new Dimension(
            500, 360);

    /** Event bean constants * */
    public static final String DIRECT_DOWNLOAD_STATUS = "directDownloadSt";

    public static final String ADD_ITEM_TO_SHOPPING_LIST_STATUS = "addItemToShoppingListSt";

    public static final String ADD_SELECTED_ITEMS_TO_SHOPPING_LIST_STATUS = "addSelectedItemsToShoppingListSt";

    public static final String ADD_ALL_ITEMS_TO_SHOPPING_LIST_STATUS = "addAllItemsToShoppingListSt";

    /** ESA web site constants * */
    public static final String ESA_WEB_URL = "http://www.esa.int";

    /** Time estimate constants * */
    public static final int ROUGH_OBS_SIZE = 600;

    public static final int ROUGH_OBS_DOWNLOAD_TIME = 10;

    /**
     * Divisor of 1024 rather than 1000: for example, 1536 / 1024.0 = 1.5, which
     * FLOAT_NUMBER_FORMAT prints as "1.5".
     */
    public static final int BYTES_PER_KB = 1024;

    /** Online help constants * */
    public static final String HELPSET_NAME = "SsaHelp";

    public static final String HELP_ANCHOR = "HelpAnchor";

    public static final String HELP_TOOLBAR_BUTTON_NAME = "helpToolbarButton";

    public static final String INSTRUMENTS_HELP_TARGET = "search.instruments";

    public static final String RESULTS_HELP_TARGET = "search.results";

    public static final String OBJECT_HELP_TARGET = "search.object";

    public static final String OBJECTIVE_HELP_TARGET = "search.objective";

    public static final String INSTRUMENT_HELP_TARGET = "search.instrument";

    public static final String WAVELENGTH_HELP_TARGET = "search.wavelength_range";

    public static final String OBS_TYPE_HELP_TARGET = "search.obs_type";

    public static final String CAMPAIGN_HELP_TARGET = "search.campaign";

    public static final String STUDY_HELP_TARGET = "search.study";

    public static final String GALLERY_HELP_TARGET = "gallery";

    /** Results constants * */
    /** Message formats for the general ID * */
    public static final String RESULT_GENERAL_ID = " #{0}";

    /**
     * These templates take one argument in {0}. With MessageFormat, an Integer or Long argument is
     * printed with locale grouping, so 12345 becomes "12,345" in an English locale, while a String
     * argument is inserted unchanged.
     */
    public static final String RESULT_STUDY_OBS_ID = "Obs of Study {0}";

    public static final String RESULT_CAMPAIGN_OBS_ID = "Obs of Campaign {0}";

    public static final String RESULT_CAMPAIGN_STUDIES_ID = "Studies of Campaign {0}";

    public static final String RESULT_CAMPAIGN_ID = "Campaign {0}";

    public static final String RESULT_STUDY_ID = "Study {0}";

    public static final String TITLE_RESULT_OBSERVATIONS = "Observations";

    public static final String TITLE_RESULT_STUDIES = "Studies";

    public static final String TITLE_RESULT_CAMPAIGNS = "Campaigns";

    /** View constants * */
    public static final String CONSOLE_VIEW = "Log Console";

    public static final String DATA_AVAILABILITY_VIEW = "Data Availability";

    public static final String RESULTS_VIEW = "Results";

    public static final String SEARCH_VIEW = "Search";

    public static final String SHOPPING_BASKET_VIEW = "Shopping Basket";

    public static final String SHOPPING_BASKET_OVERVIEW = "Shopping Basket Overview";

    public static final String TIME_ANIMATOR_VIEW = "Time Animator";

    public static final String GALLERY_VIEW = "Gallery";

    /** Format detached product details * */
    public static final String DETACHED_PRODUCT_DETAILS_VIEW = "Detached Details for Item {0}";

    /** Confirm dialogs constants * */
    public static final String PACK_AND_SEND_CONFIRM_DIALOG = "Pack and Send";

    public static final String CANCEL_ACTIVE_TASKS = "Canceling active tasks";

    /** Resources folders * */
    public static final String RESOURCE_BASE_NAME = "esac.archive.ssa.cl.ui.resource.";

    /**
     * Slash-separated with a leading slash, which is the form Class.getResource treats as an
     * absolute classpath path. RESOURCE_BASE_NAME above and ERROR_MAP_PATH below use dots, which
     * is the form ResourceBundle.getBundle takes for base names.
     */
    public static final String RESOURCE_PATH = "/esac/archive/ssa/cl/ui/resource/";

    public static final String ERROR_MAP_PATH = "esac.archive.ssa.cl.ui.resource.ErrorMap";

    /**
     * Joined at compile time into "/esac/archive/ssa/cl/ui/resource/toolBarDescriptor.xml".
     * IMAGES_PATH also ends with a slash, so a bare file name such as ICON_PLUS can be appended to
     * it directly.
     */
    public static final String MAIN_TOOLBAR_DESCRIPTOR = RESOURCE_PATH
            + "toolBarDescriptor.xml";

    public static final String IMAGES_PATH = RESOURCE_PATH + "image/";

    /**
     * Reads the user.home system property once, when the class initialises, so later changes to
     * that property have no effect; if the property were absent, the concatenation would give
     * "null/.ssaUILayout".
     */
    public static final String UI_CONFIG_FILE = System
            .getProperty("user.home") + "/.ssaUILayout";

    /**
     * Follows the same rule as UI_CONFIG_FILE: resolved once under the home directory, with a
     * leading dot that makes it a hidden file on Unix-like systems.
     */
    public static final String SESSION_FILE = System.getProperty("user.home")
            + "/.ssaSession";

    public static final String SESSION_TAG_RESULTS = "results";

    public static final String SESSION_TAG_MAIN_PANEL = "mainPanel";

    public static final String SESSION_TAG_INSTRUMENT = "instrument";

    public static final String SESSION_INSTRUMENT_LIST = "instrumentList";

    /**
     * Holds the same text "instrument" as SESSION_TAG_INSTRUMENT, so data stored under one key is
     * found under the other.
     */
    public static final String SESSION_INSTRUMENT = "instrument";

    /** Menu keys * */
    /** Menu file keys * */
    public static final String MENU_FILE_NAME = "File";

    /**
     * The top-level mnemonics F, V, W, A, T and H all differ, so each opens exactly one menu. Item
     * mnemonics only need to differ within their own menu, which is why 'L' and 'O' recur across
     * menus.
     */
    public static final char MENU_FILE_MNEMONIC = 'F';

    public static final String MENU_FILE_ITEM_EXIT_NAME = "Exit";

    public static final char MENU_FILE_ITEM_EXIT_MNEMONIC = 'E';

    /** Menu view keys * */
    public static final String MENU_VIEW_NAME = "View";

    public static final char MENU_VIEW_MNEMONIC = 'V';

    public static final String MENU_VIEW_ITEM_DEFAULT_NAME = "Default View";

    public static final char MENU_VIEW_ITEM_DEFAULT_MNEMONIC = 'O';

    /**
     * Key-stroke text in the form KeyStroke.getKeyStroke(String) parses, modifiers first and then
     * the key, so "control D" means Ctrl+D; text that does not parse makes that method return
     * null.
     */
    public static final String MENU_VIEW_ITEM_DEFAULT_ACELERATOR = "control D";

    public static final String MENU_VIEW_ITEM_CONFIG_NAME = "Config UI";

    public static final char MENU_VIEW_ITEM_CONFIG_MNEMONIC = '1';

    public static final String MENU_VIEW_ITEM_CONFIG_ACELERATOR = "control C";

    /** Menu windows keys * */
    public static final String MENU_WINDOWS_NAME = "Windows";

    public static final char MENU_WINDOWS_MNEMONIC = 'W';

    /**
     * Windows menu items reuse the view titles, so a renamed view keeps its menu label in step.
     */
    public static final String MENU_WINDOWS_ITEM_SEARCH_NAME = SEARCH_VIEW;

    public static final char MENU_WINDOWS_ITEM_SEARCH_MNEMONIC = 'S';

    public static final String MENU_WINDOWS_ITEM_RESULTS_NAME = RESULTS_VIEW;

    public static final char MENU_WINDOWS_ITEM_RESULTS_MNEMONIC = 'R';

    public static final String MENU_WINDOWS_ITEM_SHOPPING_NAME = SHOPPING_BASKET_VIEW;

    public static final char MENU_WINDOWS_ITEM_SHOPPING_MNEMONIC = 'B';

    public static final String MENU_WINDOWS_ITEM_SHOPPING_OVERVIEW_NAME = SHOPPING_BASKET_OVERVIEW;

    public static final char MENU_WINDOWS_ITEM_SHOPPING_OVERVIEW_MNEMONIC = 'O';

    public static final String MENU_WINDOWS_ITEM_ANIMATOR_NAME = TIME_ANIMATOR_VIEW;

    public static final char MENU_WINDOWS_ITEM_ANIMATOR_MNEMONIC = 'T';

    public static final String MENU_WINDOWS_ITEM_GALLERY_NAME = GALLERY_VIEW;

    public static final char MENU_WINDOWS_ITEM_GALLERY_MNEMONIC = 'G';

    public static final String MENU_WINDOWS_ITEM_LOG_NAME = CONSOLE_VIEW;

    public static final char MENU_WINDOWS_ITEM_LOG_MNEMONIC = 'L';

    /** Menu actions keys * */
    public static final String MENU_ACTIONS_NAME = "Actions";

    public static final char MENU_ACTIONS_MNEMONIC = 'A';

    public static final String MENU_ACTIONS_ITEM_LOGIN_NAME = "Login";

    public static final char MENU_ACTIONS_ITEM_LOGIN_MNEMONIC = 'L';

    public static final String MENU_ACTIONS_ITEM_REGISTER_NAME = "Register/Edit User Details";

    public static final char MENU_ACTIONS_ITEM_REGISTER_MNEMONIC = 'R';

    public static final String MENU_ACTIONS_ITEM_LOGOUT_NAME = "Logout";

    /**
     * Lowercase 'o'; AbstractButton.setMnemonic(char) turns a to z into the uppercase key code, so
     * this acts the same as 'O'.
     */
    public static final char MENU_ACTIONS_ITEM_LOGOUT_MNEMONIC = 'o';

    public static final String MENU_ACTIONS_ITEM_CLEAR_NAME = "Clear Cache";

    public static final String MENU_ACTIONS_SESSION = "Session";

    public static final String MENU_ACTIONS_ITEM_CLEAR_SESSION_NAME = "Clear Session";

    public static final String MENU_ACTIONS_ITEM_LOAD_FIRST_QUERY = "Load first query session";

    /** Menu tools keys * */
    public static final String MENU_TOOLS_NAME = "Tools";

    public static final char MENU_TOOLS_MNEMONIC = 'T';

    public static final String MENU_TOOLS_ITEM_MEMORY_NAME = "Memory Monitor";

    public static final char MENU_TOOLS_ITEM_MEMORY_MNEMONIC = 'M';

    public static final String MENU_TOOLS_ITEM_PACK_AND_SEND_NAME = "Pack and Send";

    public static final char MENU_TOOLS_ITEM_PACK_AND_SEND_MNEMONIC = 'P';

    public static final String MENU_TOOLS_ITEM_ALADIN_NAME = "Launch Aladin";

    public static final String MENU_TOOLS_ITEM_TOPCAT_NAME = "Launch Topcat";

    public static final String MENU_TOOLS_ITEM_AUTOPLOT_NAME = "Launch Autoplot";

    public static final String MENU_TOOLS_ITEM_JHELIOVIEWER_NAME = "Download JHelioviewer";

    /** Menu help keys * */
    public static final String MENU_HELP_NAME = "Help";

    public static final char MENU_HELP_MNEMONIC = 'H';

    public static final String CONTACT_ITEM_NAME = "Contact SSA Desktop";

    /** Popup menu keys * */
    public static final String POPUPMENU_SAVEPOSTCARD_NAME = "Save Image...";

    /** Applications icons * */
    public static final String IMG_MIN_APP = "minimized_soho.gif";

    public static final String WAITING_LOGO = "loading.gif";

    /** Softwares icons * */
    public static final String ICON_DETAILS = "magnifying_glass.png";

    /**
     * Plain file names without a folder; IMAGES_PATH supplies the folder when the two are joined.
     */
    public static final String ICON_ACCEPT = "accept.png";

    public static final String ICON_STOP = "stop.png";

    public static final String ICON_TRASH = "trash.png";

    public static final String ICON_DOWNLOAD = "download.png";

    public static final String ICON_PLUS = "plus.png";

    public static final String ICON_CHECK = "check.png";

    public static final String ICON_INFO = "info.png";

    public static final String ICON_PLAY = "play.png";

    public static final String ICON_SHOPPING_ADD = "shopping-cart-add.png";

    public static final String ICON_SHOPPING_ADD_XS = "shopping-cart-add-xs.png";

    public static final String ICON_SHOPPING = "shopping-cart.png";

    public static final String ICON_SHOPPING_XS = "shopping-cart-xs.png";

    public static final String ICON_SHOPPING_REMOVE = "shopping-cart-remove.png";

    public static final String ICON_SHOPPING_REMOVE_XS = "shopping-cart-remove-xs.png";

    public static final String ICON_CLOSE_ALL_ANIMATORS = "close-all-animators.png";

    public static final String ICON_CONTACT = "email.png";

    public static final String ICON_UP_ARROW = "up_arrow.png";

    public static final String ICON_UP_GREY_ARROW = "arrow_grey_up.png";

    public static final String ICON_DOWN_GREY_ARROW = "arrow_grey_down.png";

    public static final String ICON_PACK_AND_SEND = "pack_and_send.png";

    public static final String ICON_SEND_XS = "send-xs.png";

    public static final String ICON_SEND = "send.png";

    /** Dialogs & messages constants * */
    public static final String EXIT_MSG = "Please, confirm you want to leave the application";

    public static final String LOGOUT_MSG = "Please, confirm you want to logout";

    public static final String REGISTER_MSG = "Please, confirm you want to register in SSA";

    public static final String REGISTER_OK_MSG = "Congratulations! You have been successfully registered in Soho Archive.";

    public static final String USER_DETAILS_UPDATED_OK_MSG = "Your details has been successfully updated";

    public static final String LOGIN_OK_MSG = "Welcome to SSA!";

    public static final String NONE_RESULTS_VIEW_MSG = "No results to show!";

    public static final String CLEAR_CACHE_MSG = "Cache memory has been cleared!";

    public static final String UICONFIG_CANCEL_MSG = "Please, confirm you want to recover the default colours, or just cancel.";

    public static final String UICONFIG_DEFAULT_MSG = "Please, confirm you want to set the default colours. Views will be reseted!";

    public static final String UICONFIG_OK_MSG = "Please, confirm you want to apply the new colours to the Archive. Views will be reseted!";

    public static final String UICONFIG_SAVE_CONFIG_MSG = "Please, confirm you want to save the new UI Layout.";

    public static final String CLOSE_ALL_ANIMATORS_MSG = "Please, confirm you want to close all opened Animators.";

    /**
     * Validation template: with MessageFormat and a limit of 255, this reads "string of length [0,
     * 255]". The square brackets stay literal because only braces and single quotes are special.
     */
    public static final String STRING_LENGTH_ERROR_MSG = "string of length [0, {0}]";

    public static final String NULL_ERROR_MSG = "can't be null";

    public static final String CONFIRM_REMOVE_ALL_MSG = "Please, confirm you want to remove all items from the Shopping Cart.";

    /**
     * {0} is the number of items; a numeric argument gets locale grouping, so 1500 prints as
     * "1,500" in an English locale.
     */
    public static final String CONFIRM_REMOVE_ITEMS_MSG = "Please, confirm you want to remove the {0} items from the Shopping Cart.";

    public static final String CONFIRM_REMOVE_OBSERVATION_MSG = "Please, confirm you want to remove the observation {0} from the Shopping Cart.";

    public static final String CONFIRM_REMOVE_STUDY_MSG = "Please, confirm you want to remove the study {0} from the Shopping Cart.";

    public static final String CONFIRM_REMOVE_CAMPAIGN_MSG = "Please, confirm you want to remove the campaign {0} from the Shopping Cart.";

    public static final String CONFIRM_CANCEL_TASKS = "There are {0} active tasks. Confirm you want to cancel them.";

    public static final String CLOSE_VIEW_MSG = "Please, confirm you want to close this view.";

    /**
     * Takes the request id in {0} and the mail address in {1}; the two \n escapes split the text
     * into three lines.
     */
    public static final String SHOPPING_OK_MSG = "Your Product Request ID is {0}.\nOnce the requested data is ready for download,\nyou will receive an email with follow on instructions at {1}";

    public static final String NONE_ITEMS_IN_SHOPPING_CART_MSG = "Shopping Basket is empty!";

    public static final String OPEN_BROWSER_ERROR = "The system failed to invoke your default web browser";

    public static final String CLOSE_ALL_RESULT_VIEWS_MSG = "Please, confirm you want to close all the Result Views.";

    /**
     * The space after the first \n is kept, so the second line begins with a space, and the text
     * ends with a line break.
     */
    public static final String PACK_AND_SEND_MSG = "The size of the data you are about to request is {0} aprox. \n Confirm you want to retrieve this amount of data only if you are completely sure.\n";

    public static final String DEF_PACK_AND_SEND_MSG = "You are about to request a large amount of data. \nPlease, confirm only if you are completely sure.\n";

    public static final String DEF_ERROR_MSG = "An unexpected error has happened; please, try again";

    public static final String CLEAR_SESSION_MSG = "Please, confirm you want to clean session data";

    public static final String CLEAR_SESSION_DONE_MSG = "Session data has been removed!";

    public static final String UNAUTHORIZED_DATA_MSG = "Download unauthorized. Large amount of data.";

    /** Buttons messages constants * */
    public static final String APPLY_BUTTON = "Apply";

    public static final String CANCEL_BUTTON = "Cancel";

    public static final String CHOOSE_COLOUR_BUTTON = "Choose Color";

    public static final String CLEAR_BUTTON = "Clear";

    public static final String CLOSE_ANIMATORS_BUTTON = "Close All";

    public static final String OBSERVATIONS_BUTTON = TYPE_OBSERVATIONS;

    public static final String QUERY_BUTTON = "Query";

    public static final String SEARCH_BUTTON = "Search";

    public static final String STUDIES_BUTTON = TYPE_STUDIES;

    public static final String CLOSE_ALL_RESULTS_BUTTON = "Close All Results";

    public static final String CANCEL_TASKS_BUTTON = "Cancel Tasks";

    public static final String SESSION_BACK_BUTTON = "Session Back";

    public static final String SESSION_NEXT_BUTTON = "Session Next";

    public static final String CANCEL_TASKS_BUTTON_TOOLTIP = "Cancel current tasks";

    public static final String APPLY_COLORS_BUTTON_TOOLTIP = "Apply Colors";

    public static final String CANCEL_BUTTON_TOOLTIP = "Cancel Action";

    public static final String CLEAR_BUTTON_TOOLTIP = "Clear Form";

    public static final String CLOSE_ANIMATORS_BUTTON_TOOLTIP = "Close All Opened Animators";

    public static final String DETAILS_BUTTON_TOOLTIP = "Show observation details";

    public static final String DOWNLOAD_BUTTON_TOOLTIP = "Download this Result";

    public static final String OBSERVATIONS_BUTTON_TOOLTIP = "Get "
            + TYPE_OBSERVATIONS;

    public static final String PLAY_ANIMATOR_BUTTON_TOOLTIP = "Play Time Aminator";

    public static final String PLAY_INSIDE_ANIMATOR_BUTTON_TOOLTIP = "Expand your search using Time Aminator";

    public static final String QUERY_BUTTON_TOOLTIP = "Execute Query";

    public static final String SEARCH_BUTTON_TOOLTIP = "Search";

    public static final String SET_DARK_COLOUR_BUTTON_TOOLTIP = "Set Dark Color";

    public static final String SET_MEDIUM_COLOUR_BUTTON_TOOLTIP = "Set Medium Color";

    public static final String SET_PALE_COLOUR_BUTTON_TOOLTIP = "Set Pale Color";

    public static final String SET_PYJAMAS0_COLOUR_BUTTON_TOOLTIP = "Set Pyjamas0 Color";

    public static final String SET_PYJAMAS1_COLOUR_BUTTON_TOOLTIP = "Set Pyjamas1 Color";

    public static final String SHOPPING_ADD_BUTTON_TOOLTIP = "Add this Result to the Shopping Basket";

    public static final String SHOPPING_ADD_SELECTED_BUTTON_TOOLTIP = "Add selected results to the Shopping Basket";

    public static final String SHOPPING_REMOVE_ALL_BUTTON_TOOLTIP = "Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed)";

    public static final String SHOPPING_REMOVE_BUTTON_TOOLTIP = "Remove from Shopping Basket";

    public static final String STUDIES_BUTTON_TOOLTIP = "Get " + TYPE_STUDIES;

    public static final String CONTACT_BUTTON_TOOLTIP = "Contact SSA Desktop";

    public static final String SHOW_CAMPAIGN_TOOLTIP = "Show Campaign Associated";

    public static final String SHOW_STUDY_TOOLTIP = "Show Study Associated";

    /**
     * Uses C-style brackets after the name, which Java allows. If these are passed as JOptionPane
     * options, the returned index is 0 for CANCEL and 1 for OK.
     */
    public static final String DEF_CONFIRM_DIALOG_OPTIONS[] = { "CANCEL",
            "OK" };

    public static final String SEND_SELECTED_BUTTON_TOOLTIP = "Send selected results to External Application";

    /** Formatters * */
    public static final NumberFormat FLOAT_NUMBER_FORMAT = new DecimalFormat(
            "0.##");

    /**
     * Pads to at least four digits: 7 gives "0007" and 123 gives "0123", while 12345 stays "12345"
     * because the pattern sets a minimum, not a maximum. FLOAT_NUMBER_FORMAT above keeps at most
     * two decimals and drops trailing zeros: 3.14159 gives "3.14", 2.50 gives "2.5" and 7.0 gives
     * "7".
     */
    public static final NumberFormat INT_FORMAT = new DecimalFormat("0000");

    public static final String BYTES_FORMAT = "{0} bytes";

    /**
     * In MessageFormat, two single quotes stand for one literal quote, so the four quotes here
     * print as two: an argument of 5 gives 5''.
     */
    public static final String ARCSECONDS_FORMAT = "{0}''''";

    public static final String WAVELENGHT_FORMAT = "{0} Angstrom";

    public static final String FOV_POS_FORMAT = "{0} arcsec";

    public static final String FOV_FORMAT = "{0} arcsec";

    public static final String FOV_ANGLE_FORMAT = "{0} degrees";

    public static final String TEMP_RES_FORMAT = "{0} seconds";

    public static final String SPEC_RES_FORMAT = "{0} Angstrom";

    public static final String SPAT_RES_FORMAT = "{0} arcsec";

    /**
     * Built from SPAT_RES_FORMAT, giving "{0} arcsec/pixel".
     */
    public static final String SPAT_RES_SWAP_FORMAT = SPAT_RES_FORMAT
            + "/pixel";

    public static final String EXP_TIME_FORMAT = "{0} seconds";

    /**
     * Joins two values with a comma, which is the shape MDI_FOV_POSITION_PATTERN splits apart
     * again.
     */
    public static final String MDI_FOV_POSITION_FORMAT = "{0},{1}";

    /**
     * Writes "[a],[b]", which is the shape that the two *_SPAT_RES_PATTERN expressions and
     * LASCO_FOV_ANGLE_PATTERN capture.
     */
    public static final String MDI_SPAT_RES_FORMAT = "[{0}],[{1}]";

    /**
     * Anchored expression that captures the text inside two bracket pairs joined by a comma:
     * "[1.2],[3.4]" gives groups "1.2" and "3.4". Both groups are greedy, so "[1],[2],[3]" gives
     * "1],[2" and "3"; text without brackets at both ends does not match at all.
     */
    public static final String EIT_SPAT_RES_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";

    public static final String LASCO_FOV_ANGLE_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";

    /**
     * Group 1 takes everything before the first comma, because [^\,]* cannot cross a comma, and
     * group 2 takes the rest: "12.5,-3" gives "12.5" and "-3", and "1,2,3" gives "1" and "2,3". A
     * {0} value that itself contains a comma, as MessageFormat's grouping of a number such as 1234
     * produces, is therefore split at that inner comma.
     */
    public static final String MDI_FOV_POSITION_PATTERN = "^([^\\,]*)\\,(.*)$";

    public static final String MDI_SPAT_RES_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";

    /**
     * With MessageFormat, each group of four quotes prints two quote marks: the arguments "Slit",
     * "1" and "120" give "Slit (1''x120'')".
     */
    public static final String SLIT_ITEM_COMBO_FORMAT = "{0} ({1}''''x{2}'''')";

    /**
     * SimpleDateFormat pattern with the 24-hour time first (HH, not hh), then day, month and
     * four-digit year. MM means month while mm means minutes, so swapping their case changes the
     * meaning.
     */
    public static final String FULL_DATE_FORMAT = "HH:mm:ss dd/MM/yyyy";

    /**
     * Same day/month/year order as FULL_DATE_FORMAT, without the time part.
     */
    public static final String MAGIC_ANIMATOR_DATE_FORMAT = "dd/MM/yyyy";
    
    /**
     * Color.decode reads the hex text as RGB 221, 221, 221. Wrapping it in ColorUIResource marks
     * the colour as supplied by the look and feel, so installing a look and feel may replace it on
     * components where it was set.
     */
    public static final ColorUIResource DARK_GREY_COLOR = new ColorUIResource(
            Color.decode("#dddddd"));
    
    /**
     * Places two arguments inside literal brackets: "a" and "b" give "[a.b]".
     */
    public static final String HEADER_LOG_FORMAT = "[{0}.{1}]";
    
    public static final String GIGABYTES = "Gb";
    
    public static final String MEGABYTES = "Mb";
    
    public static final String KILOBYTES = "Kb";
    
    public static final String BYTES = "bytes";
    
    /**
     * TOPCAT launch URL
     */
    public static final String TOPCAT_URL = "http://www.star.bristol.ac.uk/%7Embt/topcat/topcat-full.jnlp";
    
    /**
     * Map defines, for each Celias detector, the detector name String.
     */
    public static final Map<String, String> CeliasDetectorMap = new HashMap<String, String>() {

        // Same serialVersionUID pattern as INSTRUMENT_SAMP_MTYPE_MAP. Only "STOF" and "PM" are
        // mapped; get on the other codes in CeliasDetectorOrder, such as "CTOF", returns null.
        private static final long serialVersionUID = 1L;

        {
            this.put("STOF", "Solar EUV Monitor");
            this.put("PM", "Proton Monitor");
        }       
    };
    
    /**
     * Map defines, for each SUMER detector, the detector name String.
     */
    public static final Map<String, String> SumerDetectorMap = new HashMap<String, String>() {

        private static final long serialVersionUID = 1L;

        {
            // Only "RSC" has a name here; get("A"), get("B") or get("None") with values from
            // SumerDetectorOrder returns null.
            this.put("RSC", "Rear Slit Camera");   
        }
    };

    /**
     * Arrays.asList gives a fixed-size list; copying it into a LinkedList lets entries be added or
     * removed. The field is not final, so readers see whichever list it currently holds.
     */
    public static List<String> CeliasDetectorOrder = new LinkedList<String>(Arrays.asList("All", "PM", 
            "STOF", "CTOF", "MTOF", "STOF", "HSTOF", "DPU", "SEM"));
    
    /**
     * Ordered list that sets the Sumer detector values order.
     */
    public static List<String> SumerDetectorOrder = new LinkedList<String>(Arrays.asList("All", "A", 
            "B", "RSC", "None"));
    
    public static final String CalibratedFile = "CalibratedL1";
    
    /**
     * Nested enums are implicitly static. ordinal() and values() follow declaration order, from
     * FITS at 0 to GZIPPEDTAR at 3, so inserting or reordering constants changes any stored
     * ordinal.
     */
    public static enum INSTRUMENT_FILE_FORMATS {
        FITS,
        CDF,
        ASCII,
        GZIPPEDTAR;
    }

}

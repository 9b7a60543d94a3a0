/*
 * Holds the search settings of a time animator (instrument filters, begin and end dates,
 * resolution and image count) and turns them into retrieval requests. Each public setter stores
 * its value and fires a property change under the matching name constant, and the constructor
 * applies the default resolution and image count through reset. createRetrievalBeanListAssociated
 * asks getFilterList for the filters, then builds one RetrievalBean per filter, each holding one
 * RetrievalElement from createPostcardRetrievalElement, which also fills in missing dates and
 * records the resolution used.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtils;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TimeAnimatorModel extends AbstractSearchModel {

    private static final long serialVersionUID = -8485134598069140707L;

    // constants for image number, filters and resolution
    public static final String[] MAX_IMG_NUMBER_COMBO = new String[]{"10", "20", "50", "100", "300"};
    public static final String DEF_IMG_NUMBER = "50";

    public static final String[] INSTRUMENT_FILTERS = new String[]{"All", "EIT 171", "EIT 195", "EIT 284", "EIT 304",
            "LASCO C2", "LASCO C3", "MDI Continuum", "MDI Magnetogram 96m"};
    public static final String[] INSTRUMENT_FILTERS_TO_SHOW = new String[]{"All", "EIT 171", "EIT 195", "EIT 284",
            "EIT 304", "LASCO C2", "LASCO C3", "MDI Continuum", "MDI Magnetogram 96m"};
    /**
     * Every entry after "All", as a fixed-size view over the array; it is what an unspecified or
     * "All" selection expands to.
     */
    public static final List<String> INSTRUMENT_FILTERS_LIST_WITHOUT_ANY =
            Arrays.asList(INSTRUMENT_FILTERS).subList(1 ,INSTRUMENT_FILTERS.length);
    public static final String DEF_RESOLUTION = "512";
    public static final int DEF_RESOLUTION_INT = 512;

    public static final String HIGH_RESOLUTION = "1024";
    public static final int HIGH_RESOLUTION_INT = 1024;

    /**
     * Combo choices built from the two resolution constants, whose int twins hold the same
     * numbers.
     */
    public static final String[] RESOLUTION_COMBO = new String[]{DEF_RESOLUTION, HIGH_RESOLUTION};

    /**
     * The first group takes the leading run of non-whitespace and the second everything after the
     * following whitespace, so "LASCO C2" becomes "LASCO" and "C2", and "MDI Magnetogram 96m"
     * becomes "MDI" and "Magnetogram 96m".
     */
    private final static String FILTER_PATTERN = "^([^\\s]*)\\s*(.*)$";

    // parameter names
    public static final String FILTERS = "filters";
    public static final String BEGIN_DATE = "beginDate";
    public static final String END_DATE = "endDate";
    public static final String RESOLUTION = "resolution";
    public static final String IMAGES_NUMBER = "imagesNumber";

    private List<String> filters;
    private Date beginDate;
    private Date endDate;
    private String resolution;
    /**
     * Set only while building a retrieval element with a non-null resolution, and without a change
     * event, so it holds the resolution of the latest request rather than the current selection.
     */
    private Integer lastQueryResolution;
    private String imagesNumber;


    public static String ERROR_PREFIX = "Time Animator";
    public static String DATES_PROP = "Dates";
    public static String BEGIN_DATE_PROP = "Begin Date";

    public TimeAnimatorModel() {
        super();
        reset();
    }

    public List<String> getFilters() {
        return filters;
    }

    public void setFilters(List<String> filters) {
        List<String> old = getFilters();
        this.filters = filters;
        firePropertyChange(FILTERS, old, filters);
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        Date old = getBeginDate();
        this.beginDate = beginDate;
        firePropertyChange(BEGIN_DATE, old, beginDate);
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        Date old = getEndDate();
        this.endDate = endDate;
        firePropertyChange(END_DATE, old, endDate);
    }

    public String getResolution() {
        return resolution;
    }

    public Integer getLastQueryResolution() {
        return lastQueryResolution;
    }

    /**
     * Takes the text form and parses it; non-numeric text throws NumberFormatException.
     */
    public void setLastQueryResolution(String resolution) {
        this.lastQueryResolution = new Integer(resolution);
    }

    public void setResolution(String resolution) {
        String old = getResolution();
        this.resolution = resolution;
        firePropertyChange(RESOLUTION, old, resolution);
    }

    public String getImagesNumber() {
        return imagesNumber;
    }

    public void setImagesNumber(String imagesNumber) {
        String old = getImagesNumber();
        this.imagesNumber = imagesNumber;
        firePropertyChange(IMAGES_NUMBER, old, imagesNumber);
    }

    public List<String> getFilterList() {
        List<String> filtersList = getFilters();
        List<String> filtersToSearch = null;
        // A null selection, or one holding only "All", expands to the eight named filters; a list
        // mixing "All" with others is returned unchanged.
        if (filtersList == null || (filtersList.size() == 1 && filtersList.get(0).toString().equals("All"))) {
            filtersToSearch = INSTRUMENT_FILTERS_LIST_WITHOUT_ANY;
        } else {
            filtersToSearch = filtersList;
        }
        return filtersToSearch;
    }

    public void reset() {
        setResolution(DEF_RESOLUTION);
        setImagesNumber(DEF_IMG_NUMBER);
    }

    public void createFilterMap() {
    }

    /**
     * Creates a retrieval bean list, one bean per selected filter.
     * A Retrieval Bean contains the following information:
     * - a user name
     * - an event type (TAR)
     * - a retrieval element set (instrument, filter, dates, resolution and number of images)
     *
     * @param currentUser the current user, or null for a guest
     * @return a RetrievalBean list
     */
    public List<RetrievalBean> createRetrievalBeanListAssociated(UserTO currentUser) throws UIArchiveException {
        List<RetrievalBean> retrievalBeanList = new ArrayList<RetrievalBean>();

        List<String> filtersList = getFilterList();

        // A null user is recorded under the name "guest".
        String username = "guest";

        if (currentUser != null) {
            username = currentUser.getUserName();
        }

        // Create one RetrievalBean per filter
        for (Iterator<String> i = filtersList.iterator(); i.hasNext(); ) {
            // Every bean in this loop gets the same dates, since dates defaulted on the first pass
            // are stored in the model and reused.
            String filter = i.next();

            HashSet retrievalElementSet = new HashSet();

            retrievalElementSet.add(createPostcardRetrievalElement(filter));

            retrievalBeanList.add(new RetrievalBean(username, "TAR", retrievalElementSet));
        }

        return retrievalBeanList;
    }

    private RetrievalElement createPostcardRetrievalElement(String filter) throws UIArchiveException {
        List itemsFilter = Utils.fitsGroupedPattern(FILTER_PATTERN, filter);
        // A filter the pattern cannot split into at least two parts is rejected before any date or
        // resolution is touched.
        if (itemsFilter == null || itemsFilter.size() < 2) {
            throw new UIArchiveException("filter.animator.invalid");
        }

        Hashtable hashtable = new Hashtable();
        hashtable.put("INSTRUMENT", itemsFilter.get(0));
        hashtable.put("FILTER", itemsFilter.get(1));
        SsaUtils.getLogger().info("TimeAnimator instrument-filter: " + itemsFilter.get(0) + " - " + itemsFilter.get(1));

        // A missing begin date becomes the current time and is saved through the setter, so a
        // change event fires and later calls reuse it.
        if (getBeginDate() == null) {
            setBeginDate(new Date());
        }
        hashtable.put("BEGIN_DATE", getBeginDate());
        // The end date is derived after the begin date is settled, so it is computed from the
        // defaulted value when both were empty.
        if (getEndDate() == null) {
            setEndDate(DateUtils.getNDaysLater(getBeginDate(), 1));
        }
        hashtable.put("END_DATE", getEndDate());
        SsaUtils.getLogger().info("TimeAnimator Dates: " + getBeginDate() + " - " + getEndDate());

        // The resolution text is parsed to an Integer for the request and copied to
        // lastQueryResolution; a non-numeric value throws NumberFormatException before the element
        // is built.
        if (getResolution() != null) {
            hashtable.put("RESOLUTION", new Integer(getResolution()));
            SsaUtils.getLogger().info("TimeAnimator Resolution: " + getResolution());
            setLastQueryResolution(getResolution());
        }
        // The image count is sent only when Utils.isEmpty reports it non-empty; otherwise the
        // element has no NUMBER_OF_IMAGES entry.
        if (!Utils.isEmpty(getImagesNumber())) {
            hashtable.put("NUMBER_OF_IMAGES", new Integer(getImagesNumber()));
            SsaUtils.getLogger().info("TimeAnimator Number of Images: " + getImagesNumber());
        }

        return new RetrievalElement(hashtable);
    }
}

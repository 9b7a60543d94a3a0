/*
 * Builds fixed RetrievalBean fixtures for retrieval tests. Each method puts entries into a
 * Hashtable: an OBSERVATION_OID, STUDY_OID or CAMPAIGN_NUMBER key with a hard-coded string value,
 * or filter settings with a date window, plus in most cases a RetrievalType. Each table is wrapped
 * in a RetrievalElement, the elements are collected in a HashSet, and the set is passed to a
 * RetrievalBean built with the same 0, "junit" and "TAR" arguments throughout. The methods keep no
 * state, so they can be called in any order, and every call returns newly built objects.
 */
package esac.archive.ssa.cl.ui.test;

import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class RetrievalBeanFactory {

  /**
   * Builds one element keyed only by an observation identifier, with no RetrievalType entry. The
   * study and campaign methods that follow repeat this shape with their own key.
   */
  public static RetrievalBean createObservationRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("OBSERVATION_OID", "2472328");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  public static RetrievalBean createStudyRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("STUDY_OID", "1961296"); 
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  public static RetrievalBean createCampaignRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("CAMPAIGN_NUMBER", "41");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;

  }

  /**
   * Builds three elements, one per key kind. Each has its own Hashtable, so every element carries
   * exactly one identifier.
   */
  public static RetrievalBean createOneEachRetrievalBean () {
    Hashtable h1 = new Hashtable();
    Hashtable h2 = new Hashtable();
    Hashtable h3 = new Hashtable();

    h1.put("OBSERVATION_OID", "2472328");
    h2.put("STUDY_OID", "1");
    h3.put("CAMPAIGN_NUMBER", "41");

    RetrievalElement re1 = new RetrievalElement(h1);
    RetrievalElement re2 = new RetrievalElement(h2);
    RetrievalElement re3 = new RetrievalElement(h3);

    HashSet s = new HashSet();
    s.add(re1);
    s.add(re2);
    s.add(re3);

    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);

    return rb;

  }

  /**
   * The shopping-basket variants add RetrievalType PRODUCT to the same one-key tables used above.
   */
  public static RetrievalBean createShoppingBasketObservationRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("OBSERVATION_OID", "330454");
    h.put("RetrievalType", "PRODUCT");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  public static RetrievalBean createShoppingBasketStudyRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("STUDY_OID", "3");
    h.put("RetrievalType", "PRODUCT");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  public static RetrievalBean createShoppingBasketCampaignRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("CAMPAIGN_NUMBER", "91");
    h.put("RetrievalType", "PRODUCT");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  /**
   * Builds the same three one-key tables as createOneEachRetrievalBean, each with RetrievalType
   * PRODUCT added.
   */
  public static RetrievalBean createShoppingBasketOneEachRetrievalBean () {
    Hashtable h1 = new Hashtable();
    Hashtable h2 = new Hashtable();
    Hashtable h3 = new Hashtable();

    h1.put("OBSERVATION_OID", "2472328");
    h1.put("RetrievalType", "PRODUCT");

    h2.put("STUDY_OID", "1");
    h2.put("RetrievalType", "PRODUCT");

    h3.put("CAMPAIGN_NUMBER", "41");
    h3.put("RetrievalType", "PRODUCT");

    RetrievalElement re1 = new RetrievalElement(h1);
    RetrievalElement re2 = new RetrievalElement(h2);
    RetrievalElement re3 = new RetrievalElement(h3);

    HashSet s = new HashSet();
    s.add(re1);
    s.add(re2);
    s.add(re3);

    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);

    return rb;
  }

  /**
   * Same shape as the product variants, but with RetrievalType POSTCARD.
   */
  public static RetrievalBean createPostcardRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("OBSERVATION_OID", "1171564");
    h.put("RetrievalType", "POSTCARD");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;

  }

  /**
   * The identifier value is an empty string, while the other entries match the product variants.
   */
  public static RetrievalBean createInvalidDataRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("OBSERVATION_OID", ""); 
    h.put("RetrievalType", "PRODUCT");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  public static RetrievalBean createEmptyResultRetrievalBean () {
    Hashtable h = new Hashtable();
    h.put("CAMPAIGN_NUMBER", "97");
    h.put("RetrievalType", "PRODUCT");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

  /**
   * Returns two beans, one per FILTER value. They share the instrument, resolution, retrieval type
   * and a one-day window from Apr 01 to Apr 02. ParseException propagates if a literal no longer
   * matches the pattern.
   */
  public static List<RetrievalBean> createTimeAnimatorRetrievalBean () throws ParseException {
    List<RetrievalBean> rbList = new ArrayList<>();

    // The literal strings below are parsed with an English pattern in any default locale. The
    // formatter uses the default time zone, so the resulting instants shift with it.
    DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US);
    Date beginDate = dateFormat.parse("Apr 01, 2006 12:00 AM");
    Date endDate = dateFormat.parse("Apr 02, 2006 12:00 AM");

    Hashtable h = new Hashtable();
    h.put("FILTER", "195");
    // RESOLUTION is stored as an Integer, while the other non-date values are strings.
    h.put("RESOLUTION", new Integer(512));
    // Both beans receive the same two Date instances, not copies.
    h.put("BEGIN_DATE", beginDate);
    h.put("END_DATE", endDate);
    h.put("INSTRUMENT", "EIT");
    h.put("RetrievalType", "POSTCARD");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb1 = new RetrievalBean(0, "junit", "TAR", s);
    rbList.add(rb1);

    // A fresh Hashtable and HashSet are created for the second bean, so filling them leaves the
    // objects already handed to the first bean unchanged.
    h = new Hashtable();
    h.put("FILTER", "171");
    h.put("RESOLUTION", new Integer(512));
    h.put("BEGIN_DATE", beginDate);
    h.put("END_DATE", endDate);
    h.put("INSTRUMENT", "EIT");
    h.put("RetrievalType", "POSTCARD");
    re = new RetrievalElement(h);
    s = new HashSet();
    s.add(re);
    RetrievalBean rb2 = new RetrievalBean(0, "junit", "TAR", s);
    rbList.add(rb2);

    return rbList;
  }

  /**
   * Has the same settings as the first time-animator bean, but the window runs four days, Apr 01
   * to Apr 05, instead of one, and it returns a single bean.
   */
  public static RetrievalBean createMaxResultsExceededRetrievalBean ()
    throws ParseException {

    Hashtable h = new Hashtable();

    // Uses the same pattern and Locale.US as createTimeAnimatorRetrievalBean, so it has the same
    // dependence on the default time zone.
    DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US);
    Date beginDate = dateFormat.parse("Apr 01, 2006 12:00 AM");
    Date endDate = dateFormat.parse("Apr 05, 2006 12:00 AM");

    h.put("FILTER", "195");
    h.put("RESOLUTION", new Integer(512));
    h.put("BEGIN_DATE", beginDate);
    h.put("END_DATE", endDate);
    h.put("INSTRUMENT", "EIT");
    h.put("RetrievalType", "POSTCARD");
    RetrievalElement re = new RetrievalElement(h);
    HashSet s = new HashSet();
    s.add(re);
    RetrievalBean rb = new RetrievalBean(0, "junit", "TAR", s);
    return rb;
  }

}

// Stand-in for the remote archive server: the service the client calls, working on the stand-in's archive.
package esac.archive.ssa.server;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.AccessLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.DataRetrievalLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.QueryLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.absi.modules.common.retrievalresultbean.RetrievalResultbean;
import esac.archive.ssa.common.ISSAService;
import esac.archive.ssa.common.model.exceptions.MaxResultsExceededException;
import esac.archive.ssa.common.model.exceptions.UserAlreadyExistsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * The archive service: users, queries, retrieval of products, tars, postcards and animator frames, and logs.
 * Campaign 1 is proprietary: retrieving it is refused.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class ArchiveService implements ISSAService {

    /** The most observations one batch request packs. */
    private static final int MAX_BATCH = 1000;

    private final Archive archive;
    private final ArchiveServer server;
    private final Map<String, UserTO> users = new HashMap<String, UserTO>();
    private final AtomicInteger requests = new AtomicInteger();

    ArchiveService(Archive archive, ArchiveServer server) {
        this.archive = archive;
        this.server = server;
        for (Map<String, Object> rec : archive.table("USER")) {
            UserTO user = new UserTO();
            for (Map.Entry<String, Object> e : rec.entrySet()) {
                for (Method m : UserTO.class.getMethods()) {
                    if (m.getName().equalsIgnoreCase("set" + e.getKey())) {
                        Archive.invoke(m, user, e.getValue());
                    }
                }
            }
            users.put(user.getUserName(), user);
        }
    }

    public synchronized UserTO doLogin(UserTO user) throws InvalidPasswordException, UnknownUserException {
        UserTO stored = user == null ? null : users.get(user.getUserName());
        if (stored == null) {
            throw new UnknownUserException("unknown.user");
        }
        if (!stored.getPassword().equals(user.getPassword())) {
            throw new InvalidPasswordException("invalid.pwd");
        }
        return stored.createClone();
    }

    public synchronized UserTO doRegister(UserTO user) throws UserAlreadyExistsException {
        if (users.containsKey(user.getUserName())) {
            throw new UserAlreadyExistsException("user.already.exists");
        }
        users.put(user.getUserName(), user.createClone());
        return user;
    }

    public synchronized UserTO doUpdateUser(UserTO oldUser, UserTO newUser) throws InvalidPasswordException,
            UnknownUserException, UserAlreadyExistsException {
        UserTO old = doLogin(oldUser);
        if (!old.getUserName().equals(newUser.getUserName()) && users.containsKey(newUser.getUserName())) {
            throw new UserAlreadyExistsException("user.already.exists");
        }
        UserTO updated = newUser.createClone();
        if (updated.getPassword() == null || updated.getPassword().isEmpty()) {
            updated.setPassword(old.getPassword());
        }
        users.remove(old.getUserName());
        users.put(updated.getUserName(), updated);
        return updated.createClone();
    }

    public IResultBean doExecuteQuery(QueryBean queryBean, UserTO user) {
        System.out.println("Query by " + name(user) + ": " + queryBean);
        return archive.query(queryBean);
    }

    /** One item per instrument: its name and the begin of its first and the end of its last observation. */
    public IResultBean doGetScienceDataAvailability(UserTO user) {
        Map<String, ResultBeanItem> items = new LinkedHashMap<String, ResultBeanItem>();
        for (Map<String, Object> row : archive.rows) {
            if (row.get("OBSERVATION") != null) {
                ResultBeanItem item = items.get(row.get("INSTRUMENT.NAME"));
                if (item == null) {
                    item = new ResultBeanItem();
                    item.setAttribute(Archive.M.INSTRUMENT.NAME, row.get("INSTRUMENT.NAME"));
                    items.put((String) row.get("INSTRUMENT.NAME"), item);
                }
                Date begin = (Date) item.getAttribute(Archive.M.OBSERVATION.BEGINDATE);
                Date end = (Date) item.getAttribute(Archive.M.OBSERVATION.ENDDATE);
                if (begin == null || begin.after((Date) row.get("OBSERVATION.BEGINDATE"))) {
                    item.setAttribute(Archive.M.OBSERVATION.BEGINDATE, row.get("OBSERVATION.BEGINDATE"));
                }
                if (end == null || end.before((Date) row.get("OBSERVATION.ENDDATE"))) {
                    item.setAttribute(Archive.M.OBSERVATION.ENDDATE, row.get("OBSERVATION.ENDDATE"));
                }
            }
        }
        ResultBean bean = new ResultBean();
        for (ResultBeanItem item : items.values()) {
            bean.addItem(item);
        }
        return bean;
    }

    public void doInsertAccessLog(AccessLogTO log) {
        System.out.println("Access log: " + describe(log));
    }

    public void doInsertQueryLog(QueryLogTO log) {
        System.out.println("Query log: " + describe(log));
    }

    public void doInsertDataRetrievalLog(DataRetrievalLogTO log) {
        System.out.println("Data retrieval log: " + describe(log));
    }

    private static String describe(Object bean) {
        Map<String, Object> values = new TreeMap<String, Object>();
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().startsWith("get") && m.getParameterTypes().length == 0 && m.getDeclaringClass() != Object.class) {
                values.put(m.getName().substring(3), Archive.invoke(m, bean));
            }
        }
        return values.toString();
    }

    private static String name(UserTO user) {
        return user == null ? "anonymous" : user.getUserName();
    }

    /** One observation: the URL of its file; anything else: the URL of a tar of their files. */
    public RetrievalResultbean doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException {
        Collection<Map<String, Object>> obs = observations(retrievalBean);
        System.out.println("Retrieval by " + name(user) + " of " + retrievalBean + ": " + obs.size() + " file(s)");
        List<URL> urls = new ArrayList<URL>();
        Collection elements = retrievalBean.getRetrievalElementSet();
        if (elements.size() == 1 && ((RetrievalElement) elements.iterator().next()).getHashtable()
                .containsKey("OBSERVATION_OID") && obs.size() == 1) {
            urls.add(product(obs.iterator().next()));
        } else if (!obs.isEmpty()) {
            urls.add(tar("ssa_" + requests.incrementAndGet(), obs));
        }
        return new RetrievalResultbean(urls);
    }

    /** The observations of the elements' OBSERVATION_OID, STUDY_OID and CAMPAIGN_NUMBER keys. */
    private Collection<Map<String, Object>> observations(RetrievalBean bean) throws AuthorizationException {
        Map<Object, Map<String, Object>> obs = new LinkedHashMap<Object, Map<String, Object>>();
        for (Object element : bean.getRetrievalElementSet()) {
            Map h = ((RetrievalElement) element).getHashtable();
            String[] keys = {"OBSERVATION_OID", "OBSERVATION.ID", "STUDY_OID", "STUDY.STUDY_OID", "CAMPAIGN_NUMBER",
                "CAMPAIGN.NUMBER"};
            for (int i = 0; i < keys.length; i += 2) {
                String value = h.get(keys[i]) == null ? "" : h.get(keys[i]).toString().trim();
                if (value.matches("\\d+")) {
                    if (i == 4 && Integer.parseInt(value) == 1) {
                        throw new AuthorizationException("unauthorized.action");
                    }
                    for (Map<String, Object> row : archive.rows) {
                        if (row.get("OBSERVATION") != null && row.get(keys[i + 1]) != null
                                && Integer.parseInt(value) == ((Number) row.get(keys[i + 1])).intValue()) {
                            obs.put(row.get("OBSERVATION.ID"), row);
                        }
                    }
                }
            }
        }
        return obs.values();
    }

    private URL product(final Map<String, Object> row) {
        return server.publish("product/" + row.get("OBSERVATION.FILENAME"), new ArchiveServer.Content() {
            public byte[] get() {
                return Images.product((String) row.get("OBSERVATION.FILEFORMAT"), (String) row.get("INSTRUMENT.NAME"),
                        (String) row.get("OBSERVATION.FILENAME"), (Date) row.get("OBSERVATION.BEGINDATE"),
                        (Date) row.get("OBSERVATION.ENDDATE"));
            }
        });
    }

    /** Writes the tar of the observations' files and returns its URL. */
    private URL tar(String name, Collection<Map<String, Object>> obs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(bytes)) {
            for (Map<String, Object> row : obs) {
                product(row);
                byte[] data = server.read("product/" + row.get("OBSERVATION.FILENAME"));
                TarArchiveEntry entry = new TarArchiveEntry((String) row.get("OBSERVATION.FILENAME"));
                entry.setSize(data.length);
                tar.putArchiveEntry(entry);
                tar.write(data);
                tar.closeArchiveEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.store(name + ".tar", bytes.toByteArray());
    }

    /** The postcards of one observation (none is an empty list). */
    public RetrievalResultbean doRetrievePostcards(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException {
        List<URL> urls = new ArrayList<URL>();
        for (final Map<String, Object> row : observations(retrievalBean)) {
            Map<String, Object> obs = (Map<String, Object>) row.get("OBSERVATION");
            int n = obs.get("postcards") == null ? 0 : Integer.parseInt((String) obs.get("postcards"));
            SimpleDateFormat f = Archive.gmt("yyyyMMdd_HHmm");
            String instrument = (String) row.get("INSTRUMENT.NAME");
            Object wave = row.get(Archive.detailsEntity(instrument) + ".WAVE_LIST");
            final String name = f.format(row.get("OBSERVATION.BEGINDATE")) + "_"
                    + instrument.substring(instrument.indexOf('/') + 1).toLowerCase() + (wave == null ? "" : wave);
            for (int i = 1; i <= n; i++) {
                final String caption = instrument + " " + row.get("OBSERVING_MODE.NAME") + (wave == null ? "" : " " + wave)
                        + (i > 1 ? " #" + i : "");
                urls.add(server.publish("postcard/" + name + (i > 1 ? "_" + i : "") + ".png", new ArchiveServer.Content() {
                    public byte[] get() throws IOException {
                        return Images.png(256, caption, (Date) row.get("OBSERVATION.BEGINDATE"), caption);
                    }
                }));
            }
        }
        return new RetrievalResultbean(urls);
    }

    /** Per INSTRUMENT+FILTER the frames between the dates, sampled evenly to NUMBER_OF_IMAGES if given. */
    public Map<String, RetrievalResultbean> doRetrievePostcardsForAnimator(List<RetrievalBean> beans, UserTO user) {
        Map result = new LinkedHashMap();
        for (RetrievalBean bean : beans) {
            for (Object element : bean.getRetrievalElementSet()) {
                Map h = ((RetrievalElement) element).getHashtable();
                String instrument = (String) h.get("INSTRUMENT");
                String filter = (String) h.get("FILTER");
                result.put(instrument + filter, frames(instrument, filter, (Date) h.get("BEGIN_DATE"),
                        (Date) h.get("END_DATE"), (Integer) h.get("RESOLUTION"), (Integer) h.get("NUMBER_OF_IMAGES")));
            }
        }
        return result;
    }

    private RetrievalResultbean frames(final String instrument, final String filter, Date begin, Date end,
            Integer resolution, Integer number) {
        TreeSet<Long> times = new TreeSet<Long>();
        for (Map<String, Object> series : archive.table("FRAMES")) {
            if (instrument.equals(series.get("instrument"))
                    && ("," + series.get("filters") + ",").contains("," + filter + ",")) {
                long step = 60000L * Long.parseLong((String) series.get("minutes"));
                long to = Archive.date((String) series.get("to")).getTime();
                for (long t = Archive.date((String) series.get("from")).getTime(); t <= to; t += step) {
                    if (t >= begin.getTime() && t <= end.getTime()) {
                        times.add(t);
                    }
                }
            }
        }
        List<Long> all = new ArrayList<Long>(times);
        List<URL> urls = new ArrayList<URL>();
        int n = number == null ? all.size() : Math.min(number, all.size());
        final int size = resolution == null ? 512 : resolution;
        SimpleDateFormat f = Archive.gmt("yyyyMMdd_HHmm");
        for (int i = 0; i < n; i++) {
            final Date date = new Date(all.get(n == 1 ? 0 : (int) ((long) i * (all.size() - 1) / (n - 1))));
            urls.add(server.publish("frame/" + (instrument + "_" + filter).replaceAll("\\W", "") + "_" + f.format(date)
                    + "_" + size + ".png", new ArchiveServer.Content() {
                        public byte[] get() throws IOException {
                            return Images.png(size, instrument + filter, date, instrument + " " + filter);
                        }
                    }));
        }
        return new RetrievalResultbean(urls);
    }

    /** Packs the basket's files into a tar and returns the request id. */
    public String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user) throws AuthorizationException {
        return request(observations(retrievalBean), user);
    }

    private String request(Collection<Map<String, Object>> obs, UserTO user) {
        String id = String.format("SSA-REQ-%06d", requests.incrementAndGet());
        URL url = tar(id, obs);
        System.out.println("Request " + id + " of " + name(user) + ": " + obs.size() + " file(s) at " + url);
        return id;
    }

    /** Packs every observation of the records a query finds (at most MAX_BATCH) and returns the request id. */
    public String doBatchRetrieval(QueryBean queryBean, RetrievalBean retrievalBean, UserTO user)
            throws MaxResultsExceededException, InvalidPasswordException, UnknownUserException {
        if (user != null) {
            doLogin(user);
        }
        String entity = ((EntityItem) queryBean.getSelectionItems().get(0)).getEntityName();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : archive.select(queryBean.getSearchFilter(), null)) {
            if (row.get(entity) != null) {
                rows.add(row);
            }
        }
        Collection<Map<String, Object>> obs = Archive.project(rows, "OBSERVATION").values();
        if (obs.size() > MAX_BATCH) {
            throw new MaxResultsExceededException("max.results.exceeded");
        }
        return request(obs, user);
    }
}

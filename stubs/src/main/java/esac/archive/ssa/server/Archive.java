// Stand-in for the remote archive server: its archive data and the evaluation of the client's query beans.
package esac.archive.ssa.server;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.Conjunction;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.FunctionItem;
import esac.archive.absi.modules.common.querybean.Junction;
import esac.archive.absi.modules.common.querybean.Like;
import esac.archive.absi.modules.common.querybean.LiteralItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.ScalarItem;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.ssa.common.entitymodel.SSAModel;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.ScienceSlitTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The archive of the server stand-in, loaded from <code>archive-data.txt</code>. Records are maps from complete
 * attribute names ("OBSERVATION.ID") and lower-case extras to values. Every observation is joined with its instrument,
 * detector, science object, slit, study and campaign into one row (studies, campaigns and slits without observations get
 * rows of their own); a row also holds each joined record under its entity name. Queries are evaluated on these rows.
 */
@SuppressWarnings("unchecked")
class Archive {

    static final SSAModel M = SSAModel.getInstance();
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private Map<String, Map<String, Object>> campaigns;

    Archive(InputStream in) throws IOException {
        for (IEntity e : M.getEntities()) {
            for (Attribute a : e.getAttributes()) {
                attributes.put(a.getCompleteName(), a);
            }
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String section = null;
        String[] cols = null;
        for (String line; (line = reader.readLine()) != null;) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.substring(1, line.indexOf(']'));
                cols = line.substring(line.indexOf(']') + 1).trim().split("\\|");
                tables.put(section, new ArrayList<Map<String, Object>>());
                continue;
            }
            String[] cells = line.split("\\|", -1);
            Map<String, Object> rec = new HashMap<String, Object>();
            for (int i = 0; i < cols.length && i < cells.length; i++) {
                if (!cells[i].trim().isEmpty()) {
                    put(rec, section + "." + cols[i], cells[i].trim());
                }
            }
            tables.get(section).add(rec);
        }
        join();
    }

    /** Stores a value under an attribute's complete name, typed by the attribute, or as a plain extra. */
    private void put(Map<String, Object> rec, String name, String value) {
        Attribute a = attributes.get(name);
        String key = name.substring(name.lastIndexOf('.') + 1);
        if (a == null && key.equals(key.toUpperCase())) {
            throw new IllegalArgumentException("No attribute " + name);
        }
        rec.put(a != null ? name : key, a != null ? parse(a.getLiteralType(), value) : value);
    }

    private static Object parse(LiteralType type, String v) {
        switch (type) {
        case INTEGER: return Integer.valueOf(v);
        case LONG: return Long.valueOf(v);
        case DOUBLE: return Double.valueOf(v);
        case FLOAT: return Float.valueOf(v);
        case BOOLEAN: return Boolean.valueOf(v);
        case DATE: return date(v);
        default: return v;
        }
    }

    /** A GMT date "yyyy-MM-dd" or "yyyy-MM-dd HH:mm". */
    static Date date(String v) {
        try {
            return gmt(v.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(v);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A date format of the pattern in GMT. */
    static SimpleDateFormat gmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(GMT);
        return f;
    }

    List<Map<String, Object>> table(String name) {
        return tables.get(name);
    }

    /** The records of a table by the string form of one of their values. */
    private Map<String, Map<String, Object>> index(String table, String key) {
        Map<String, Map<String, Object>> index = new HashMap<String, Map<String, Object>>();
        for (Map<String, Object> rec : table(table)) {
            index.put(String.valueOf(rec.get(key)), rec);
        }
        return index;
    }

    /** The details entity of an instrument, e.g. "CDS_OBSERVATION" or "SWAP_OBSERVATION" for "Proba2/SWAP". */
    static String detailsEntity(String instrument) {
        return instrument.substring(instrument.indexOf('/') + 1).toUpperCase() + "_OBSERVATION";
    }

    private void details(Map<String, Object> obs, String entity, Object details) {
        if (details != null) {
            for (String kv : details.toString().split(";")) {
                int i = kv.indexOf('=');
                put(obs, entity + "." + kv.substring(0, i).trim(), kv.substring(i + 1).trim());
            }
        }
    }

    private void join() {
        Map<String, Map<String, Object>> instruments = index("INSTRUMENT", "INSTRUMENT.NAME");
        Map<String, Map<String, Object>> studies = index("STUDY", "STUDY.STUDY_OID");
        campaigns = index("CAMPAIGN", "CAMPAIGN.NUMBER");
        for (Map<String, Object> inst : instruments.values()) {
            inst.put("OBSERVATORY.NAME", inst.get("observatory"));
        }
        Map<String, Map<String, Object>> slits = new HashMap<String, Map<String, Object>>();
        for (Map<String, Object> slit : table("SCIENCE_SLIT")) {
            slits.put(slit.get("instrument") + "/" + slit.get("SCIENCE_SLIT.SLITID"), slit);
            rows.add(row(null, instruments.get(slit.get("instrument")), slit, null, null));
        }
        Set<Object> joined = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Map<String, Object> obs : table("OBSERVATION")) {
            String instrument = (String) obs.get("instrument");
            String entity = detailsEntity(instrument);
            Map<String, Object> inst = instruments.get(instrument);
            details(obs, entity, inst.get("details"));
            details(obs, entity, obs.get("details"));
            Date begin = (Date) obs.get("OBSERVATION.BEGINDATE");
            obs.put("OBSERVATION.ENDDATE", new Date(begin.getTime() + 60000L * Long.parseLong((String) obs.get("minutes"))));
            String file = (String) obs.get("OBSERVATION.FILENAME");
            obs.put("OBSERVATION.FILEFORMAT", file.endsWith(".cdf") ? "CDF" : file.endsWith(".txt") ? "ASCII" : "FITS");
            obs.put("OBSERVING_MODE.NAME", obs.get("detector"));
            obs.put("SCIENCE_OBJECT.NAME", obs.get("object"));
            Map<String, Object> study = studies.get(obs.get("study"));
            Object number = study != null && study.get("campaign") != null ? study.get("campaign") : obs.get("campaign");
            Map<String, Object> row = row(obs, inst, slits.get(instrument + "/" + obs.get("slit")), study,
                    campaigns.get(number));
            row.put(entity, obs);
            rows.add(row);
            Collections.addAll(joined, study, row.get("CAMPAIGN"));
        }
        for (Map<String, Object> study : table("STUDY")) {
            if (!joined.contains(study)) {
                Map<String, Object> campaign = campaigns.get(study.get("campaign"));
                joined.add(campaign);
                rows.add(row(null, instruments.get(study.get("STUDY.INSTRUMENT")), null, study, campaign));
            }
        }
        for (Map<String, Object> campaign : table("CAMPAIGN")) {
            if (!joined.contains(campaign)) {
                rows.add(row(null, null, null, null, campaign));
            }
        }
    }

    private static Map<String, Object> row(Map<String, Object> obs, Map<String, Object> inst, Map<String, Object> slit,
            Map<String, Object> study, Map<String, Object> campaign) {
        Map<String, Object> row = new HashMap<String, Object>();
        String[] names = {"OBSERVATION", "INSTRUMENT", "SCIENCE_SLIT", "STUDY", "CAMPAIGN"};
        Object[] recs = {obs, inst, slit, study, campaign};
        for (int i = 0; i < names.length; i++) {
            if (recs[i] != null) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) recs[i]).entrySet()) {
                    if (e.getKey().indexOf('.') > 0) {
                        row.put(e.getKey(), e.getValue());
                    }
                }
                row.put(names[i], recs[i]);
            }
        }
        return row;
    }

    /** The rows a condition keeps, in the order asked for. */
    List<Map<String, Object>> select(Condition filter, List<OrderBy> order) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (filter == null || test(filter, row)) {
                result.add(row);
            }
        }
        if (order != null && !order.isEmpty()) {
            Collections.sort(result, comparator(order));
        }
        return result;
    }

    /** The distinct records of an entity in the given rows, each with the first row it appears in. */
    static Map<Object, Map<String, Object>> project(List<Map<String, Object>> rows, String entity) {
        Map<Object, Map<String, Object>> records = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            Object rec = row.get(entity);
            if (rec != null && !records.containsKey(new Key(rec))) {
                records.put(new Key(rec), row);
            }
        }
        return records;
    }

    /** Identity of a record as a map key. */
    private static final class Key {
        private final Object rec;

        Key(Object rec) {
            this.rec = rec;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).rec == rec;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(rec);
        }
    }

    /** Evaluates a query bean: entity, attribute or SUM selection, filter, distinct, order and page. */
    ResultBean query(QueryBean q) {
        SelectionItem sel = q.getSelectionItems().get(0);
        List<Map<String, Object>> matched = select(q.getSearchFilter(), q.getOrderByList());
        List<ResultBeanItem> items = new ArrayList<ResultBeanItem>();
        if (sel instanceof EntityItem) {
            String entity = ((EntityItem) sel).getEntityName();
            for (Map<String, Object> row : project(matched, entity).values()) {
                items.add(to(entity, row));
            }
        } else if (sel instanceof FunctionItem) {
            Attribute a = ((AttributeItem) ((FunctionItem) sel).getArguments().get(0)).getAttribute();
            long sum = 0;
            for (Map<String, Object> row : project(matched, a.getEntity().getEntityName()).values()) {
                Object v = row.get(a.getCompleteName());
                sum += v instanceof Number ? ((Number) v).longValue() : 0;
            }
            items.add(new ScalarTO(Long.valueOf(sum), LiteralType.LONG));
        } else {
            Attribute a = ((AttributeItem) sel).getAttribute();
            Set<Object> seen = new LinkedHashSet<Object>();
            for (Map<String, Object> row : matched) {
                Object v = row.get(a.getCompleteName());
                if (v != null && !"".equals(v) && (seen.add(v) || !q.isDistinct())) {
                    items.add(new ScalarTO(v, a.getLiteralType()));
                }
            }
        }
        PaginationQB p = q.getPaginationQB();
        int count = items.size();
        if (p == null || p.getPageSize() == null || p.getPageSize() <= 0) {
            return new ResultBean(items, new PaginationRB(count, 1, count));
        }
        int page = p.getPage() == null || p.getPage() < 1 ? 1 : p.getPage();
        int from = Math.min(count, (page - 1) * p.getPageSize());
        return new ResultBean(items.subList(from, Math.min(count, from + p.getPageSize())),
                new PaginationRB(p.getPageSize(), page, count));
    }

    private boolean test(Condition c, Map<String, Object> row) {
        if (c instanceof Junction) {
            boolean and = c instanceof Conjunction;
            for (Condition part : ((Junction) c).getConditions()) {
                if (test(part, row) != and) {
                    return !and;
                }
            }
            return and;
        }
        if (c instanceof Like) {
            Object v = value(((Like) c).getLeft(), row);
            Object pattern = value(((Like) c).getPattern(), row);
            return v != null && pattern != null && like(pattern.toString()).matcher(v.toString()).matches();
        }
        Comparison k = (Comparison) c;
        Object l = value(k.getLeft(), row);
        Object r = value(k.getRight(), row);
        if (l == null || r == null) {
            return false;
        }
        int cmp = compare(l, r);
        boolean result;
        switch (k.getType()) {
        case EQ: result = cmp == 0; break;
        case NE: result = cmp != 0; break;
        case LT: result = cmp < 0; break;
        case LE: result = cmp <= 0; break;
        case GT: result = cmp > 0; break;
        default: result = cmp >= 0;
        }
        return result != k.isNegated();
    }

    private static Object value(ScalarItem item, Map<String, Object> row) {
        if (item instanceof LiteralItem) {
            return ((LiteralItem) item).getValue();
        }
        Attribute a = ((AttributeItem) item).getAttribute();
        return a == null ? null : row.get(a.getCompleteName());
    }

    /** SQL LIKE ('%' any run, '_' one character), case-insensitive. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?<=[%_])|(?=[%_])")) {
            regex.append("%".equals(part) ? ".*" : "_".equals(part) ? "." : Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString());
    }

    private static Comparator<Map<String, Object>> comparator(final List<OrderBy> order) {
        return new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> r1, Map<String, Object> r2) {
                for (OrderBy o : order) {
                    Object a = value(o.getItem(), r1);
                    Object b = value(o.getItem(), r2);
                    int cmp = a == null ? (b == null ? 0 : 1) : b == null ? -1
                            : (o.isAscending() ? 1 : -1) * Archive.compare(a, b);
                    if (cmp != 0) {
                        return cmp;
                    }
                }
                return 0;
            }
        };
    }

    /** The transfer object of an entity's record in a row. */
    private ResultBeanItem to(String entity, Map<String, Object> row) {
        if ("STUDY".equals(entity)) {
            return study((Map<String, Object>) row.get("STUDY"));
        } else if ("CAMPAIGN".equals(entity)) {
            return fill(new CampaignTO(), (Map<String, Object>) row.get("CAMPAIGN"), "CAMPAIGN");
        } else if ("SCIENCE_SLIT".equals(entity)) {
            return fill(new ScienceSlitTO(), (Map<String, Object>) row.get("SCIENCE_SLIT"), "SCIENCE_SLIT");
        }
        return observation(row, !"OBSERVATION".equals(entity));
    }

    private StudyTO study(Map<String, Object> study) {
        if (study == null) {
            return null;
        }
        StudyTO to = fill(new StudyTO(), study, "STUDY");
        Map<String, Object> campaign = campaigns.get(study.get("campaign"));
        to.setCampaign(campaign == null ? null : fill(new CampaignTO(), campaign, "CAMPAIGN"));
        return to;
    }

    /** An ObservationTO, or with details the instrument's own TO (e.g. CdsObservationTO) with slit and raw file. */
    private ObservationTO observation(Map<String, Object> row, boolean details) {
        String instrument = (String) row.get("INSTRUMENT.NAME");
        String entity = detailsEntity(instrument);
        ObservationTO to;
        try {
            String name = entity.charAt(0) + entity.substring(1, entity.indexOf('_')).toLowerCase() + "ObservationTO";
            to = details ? (ObservationTO) Class.forName(ObservationTO.class.getPackage().getName() + "." + name)
                    .newInstance() : new ObservationTO();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fill(to, row, "OBSERVATION", "INSTRUMENT", "OBSERVATORY", "OBSERVING_MODE", "SCIENCE_OBJECT", details ? entity : "");
        to.setStudy(study((Map<String, Object>) row.get("STUDY")));
        Map<String, Object> campaign = (Map<String, Object>) row.get("CAMPAIGN");
        to.setCampaign(campaign == null ? null : fill(new CampaignTO(), campaign, "CAMPAIGN"));
        if (details && row.get("SCIENCE_SLIT") != null) {
            ScienceSlitTO slit = fill(new ScienceSlitTO(), (Map<String, Object>) row.get("SCIENCE_SLIT"), "SCIENCE_SLIT");
            for (Method m : to.getClass().getMethods()) {
                if (m.getName().equals("setSlit") || m.getName().equals("setScienceSlit")) {
                    invoke(m, to, slit);
                }
            }
        }
        Object raw = ((Map<String, Object>) row.get("OBSERVATION")).get("raw");
        if (details && raw != null) {
            ((LascoObservationTO) to).setAssociatedRawLascoObs((LascoObservationTO) observation(observationRow(raw), true));
        }
        return to;
    }

    static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row of an observation id, or null. */
    private Map<String, Object> observationRow(Object id) {
        for (Map<String, Object> row : rows) {
            if (row.get("OBSERVATION") != null && String.valueOf(row.get("OBSERVATION.ID")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    private <T extends ResultBeanItem> T fill(T to, Map<String, Object> rec, String... entities) {
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            int dot = e.getKey().indexOf('.');
            for (String entity : entities) {
                if (dot > 0 && e.getKey().substring(0, dot).equals(entity)) {
                    to.setAttribute(attributes.get(e.getKey()), e.getValue());
                }
            }
        }
        return to;
    }
}

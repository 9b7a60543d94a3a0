// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.common.transferobjects.controls.AccessLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.QueryLogTO;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: the configuration bundle, text checks, pattern groups and log entries.
 */
public class Utils {

    /** Base name of the configuration bundle. */
    private static final String CONFIG_BUNDLE = "esac.archive.ssa.cl.ui.resource.Config";

    private static ResourceBundle config;

    /**
     * A value of the configuration bundle, which is loaded on the first call. A system property of
     * the same name wins over the bundle.
     *
     * @throws UIArchiveException "file.missing" when the bundle cannot be loaded
     */
    public static Object getProperty(String key) throws UIArchiveException {
        if (System.getProperty(key) != null) {
            return System.getProperty(key);
        }
        synchronized (Utils.class) {
            if (config == null) {
                try {
                    config = ResourceBundle.getBundle(CONFIG_BUNDLE);
                } catch (Exception e) {
                    throw new UIArchiveException(e, "file.missing", new Object[] {CONFIG_BUNDLE});
                }
            }
        }
        return config.getObject(key);
    }

    /** True for null or text made of white space only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True for null or a blank text. */
    public static boolean isEmpty(Object o) {
        return o == null || (o instanceof String && isEmpty((String) o));
    }

    /**
     * The groups 1..n of the first match of the pattern in the text; empty when either is blank or
     * nothing matches.
     */
    public static List<String> fitsGroupedPattern(String regex, String text) {
        List<String> groups = new ArrayList<String>();
        if (isEmpty(regex) || isEmpty(text)) {
            return groups;
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        if (m.find()) {
            for (int i = 1; i <= m.groupCount(); i++) {
                groups.add(m.group(i));
            }
        }
        return groups;
    }

    /** The log entry of this client's start: host, system, origin "UI" and time. */
    public static AccessLogTO createAccessLogTO() {
        AccessLogTO log = new AccessLogTO();
        String[] host = getHost();
        log.setInternetSite(host[0]);
        log.setDnsName(host[1]);
        log.setEnvironment(System.getProperty("os.name"));
        log.setOrigin("UI");
        log.setDate(new Date());
        return log;
    }

    /** The log entry of a query answered from the cache, for the user ("guest" when null). */
    public static QueryLogTO createQueryLogTO(String userName) {
        QueryLogTO log = new QueryLogTO();
        String[] host = getHost();
        log.setUserName(isEmpty(userName) ? "guest" : userName);
        log.setInternetSite(host[0]);
        log.setDnsName(host[1]);
        log.setOrigin("UI");
        log.setDate(new Date());
        return log;
    }

    private static String[] getHost() {
        try {
            InetAddress ip = InetAddress.getLocalHost();
            return new String[] {ip.getHostAddress(), ip.getHostName()};
        } catch (Exception e) {
            return new String[] {"UNKNOWN", "UNKNOWN"};
        }
    }
}

// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.exception.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Turns exceptions into texts. The message key of a UI exception is looked up in an error map
 * bundle and its arguments are filled in; other exceptions show their own message.
 */
public class ExceptionHandler {

    /** Key of the text shown when an exception carries no known key. */
    private static final String DEFAULT_KEY = "unknown.error";

    private static final Map<String, ExceptionHandler> INSTANCES = new HashMap<String, ExceptionHandler>();

    private final ResourceBundle bundle;

    private ExceptionHandler(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * One handler per bundle; a bundle that is missing leaves only the fallback texts.
     */
    public static synchronized ExceptionHandler getInstance(String bundleBaseName) {
        ExceptionHandler handler = INSTANCES.get(bundleBaseName);
        if (handler == null) {
            ResourceBundle bundle = null;
            try {
                bundle = ResourceBundle.getBundle(bundleBaseName);
            } catch (MissingResourceException e) {
                org.apache.log4j.Logger.getLogger(ExceptionHandler.class).error("Missing error map " + bundleBaseName);
            }
            handler = new ExceptionHandler(bundle);
            INSTANCES.put(bundleBaseName, handler);
        }
        return handler;
    }

    /**
     * The text for the user: the error map entry of the key with its arguments, else the
     * exception's message, else the default entry.
     */
    public String getMessageUser(Exception e) {
        String text = lookup(getKey(e));
        if (text == null) {
            text = e.getMessage() != null ? e.getMessage() : lookup(DEFAULT_KEY);
        }
        if (text == null) {
            return e.getClass().getSimpleName();
        }
        Object[] args = e instanceof UIArchiveException ? ((UIArchiveException) e).getArgs() : null;
        return args == null ? text : MessageFormat.format(text, args);
    }

    /**
     * The user text followed by the message of the cause, if there is one.
     */
    public String getMessage(Exception e) {
        Throwable cause = e.getCause();
        return getMessageUser(e)
                + (cause == null || cause.getMessage() == null ? "" : "\n(" + cause.getMessage() + ")");
    }

    /**
     * A text for the log: key, arguments and the cause's class and message.
     */
    public String getMessageDev(Exception e) {
        StringBuilder sb = new StringBuilder(e.getClass().getName()).append(" [").append(e.getMessage()).append(']');
        if (e instanceof UIArchiveException && ((UIArchiveException) e).getArgs() != null) {
            sb.append(" args ").append(java.util.Arrays.toString(((UIArchiveException) e).getArgs()));
        }
        if (e.getCause() != null) {
            sb.append(" caused by ").append(e.getCause().getClass().getName()).append(": ")
                    .append(e.getCause().getMessage());
        }
        return sb.toString();
    }

    private static String getKey(Exception e) {
        return e instanceof UIArchiveException || e instanceof UIArchiveRuntimeException ? e.getMessage() : null;
    }

    private String lookup(String key) {
        if (bundle == null || key == null || !bundle.containsKey(key)) {
            return null;
        }
        return bundle.getString(key);
    }
}

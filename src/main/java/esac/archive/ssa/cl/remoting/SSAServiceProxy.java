package esac.archive.ssa.cl.remoting;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.ssa.common.ISSAService;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Gives the client the remote {@link ISSAService} over Spring's HTTP invoker. The URL is the system
 * property <code>ssa.server.url</code>, else the key of the same name in the Config bundle. A server
 * that cannot be reached raises {@link org.springframework.remoting.RemoteAccessException}.
 */
public final class SSAServiceProxy {

    private static final String URL_KEY = "ssa.server.url";
    private static final String DEFAULT_URL = "http://localhost:8089/ssa/service";

    private static ISSAService service;
    private static String serviceUrl;

    private SSAServiceProxy() {
    }

    /** The remote service; made again when the configured URL changes. */
    @SuppressWarnings("deprecation")
    public static synchronized ISSAService getInstance() {
        String url = getServerUrl();
        if (service == null || !url.equals(serviceUrl)) {
            HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
            factory.setServiceInterface(ISSAService.class);
            factory.setServiceUrl(url);
            factory.afterPropertiesSet();
            service = (ISSAService) factory.getObject();
            serviceUrl = url;
        }
        return service;
    }

    private static String getServerUrl() {
        try {
            return String.valueOf(Utils.getProperty(URL_KEY)).trim();
        } catch (Exception e) {
            return DEFAULT_URL;
        }
    }
}

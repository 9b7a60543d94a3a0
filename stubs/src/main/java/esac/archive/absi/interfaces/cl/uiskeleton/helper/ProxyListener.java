// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;

/**
 * Makes listeners that forward every event to a named public method of a target:
 * {@code target.method(event, extraArgs...)}.
 */
public class ProxyListener {

    /**
     * A proxy implementing the listener interface; each of its methods calls
     * {@code target.methodName(event, extraArgs...)}.
     */
    public static Object makeProxy(final Object target, final String methodName, Class listenerInterface,
            final Object[] extraArgs) {
        final Object[] extra = extraArgs == null ? new Object[0] : extraArgs;
        return Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class[] {listenerInterface},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return proxy == args[0];
                            }
                            return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                    : "ProxyListener[" + target.getClass().getName() + "." + methodName + "]";
                        }
                        Object[] callArgs = new Object[1 + extra.length];
                        callArgs[0] = args == null || args.length == 0 ? null : args[0];
                        System.arraycopy(extra, 0, callArgs, 1, extra.length);
                        Method m = findMethod(target.getClass(), methodName, callArgs);
                        if (m == null) {
                            throw new IllegalStateException("No public method " + methodName + " in "
                                    + target.getClass().getName() + " for " + callArgs.length + " arguments");
                        }
                        try {
                            m.invoke(target, callArgs);
                        } catch (InvocationTargetException e) {
                            Logger.getLogger(ProxyListener.class).error("Error in " + methodName, e.getCause());
                            if (e.getCause() instanceof RuntimeException || e.getCause() instanceof Error) {
                                throw e.getCause();
                            }
                        }
                        return null;
                    }
                });
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) {
        for (Method m : type.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (!m.getName().equals(name) || params.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < params.length && fits; i++) {
                fits = args[i] == null ? !params[i].isPrimitive() : params[i].isInstance(args[i]);
            }
            if (fits) {
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }
}

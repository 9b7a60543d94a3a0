/*
 * Holds a raw map of query beans alongside a separate features query bean in one serializable
 * object; the constructor stores both through the setters without checking them.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.modules.common.querybean.QueryBean;

import java.io.Serializable;
import java.util.Map;

public class QueryBeanWrapper implements Serializable {

    private static final long serialVersionUID = 3103107102617839865L;

    private QueryBean featuresQueryBean;
    /**
     * Untyped Map, so readers cast entries themselves; serializing the wrapper needs this map and
     * its contents to be serializable.
     */
    private Map queryBeanList;

    public QueryBeanWrapper(Map queryBeanList, QueryBean featuresQueryBean) {
        setQueryBeanList(queryBeanList);
        setFeaturesQueryBean(featuresQueryBean);
    }

    public QueryBean getFeaturesQueryBean() {
        return featuresQueryBean;
    }

    public void setFeaturesQueryBean(QueryBean featuresQueryBean) {
        this.featuresQueryBean = featuresQueryBean;
    }

    public Map getQueryBeanList() {
        return queryBeanList;
    }

    public void setQueryBeanList(Map queryBeanList) {
        this.queryBeanList = queryBeanList;
    }
}

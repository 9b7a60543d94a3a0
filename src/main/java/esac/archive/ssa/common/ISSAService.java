package esac.archive.ssa.common;

import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.AccessLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.DataRetrievalLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.QueryLogTO;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalresultbean.RetrievalResultbean;
import esac.archive.ssa.common.model.exceptions.MaxResultsExceededException;
import esac.archive.ssa.common.model.exceptions.UserAlreadyExistsException;

import java.util.List;
import java.util.Map;

/**
 * The remote service of the SSA archive server. A null user means an anonymous request.
 */
public interface ISSAService {

    /** The full stored user for a user name and password. */
    UserTO doLogin(UserTO user) throws InvalidPasswordException, UnknownUserException, RemoteServiceException;

    /** Stores a new user and returns it. */
    UserTO doRegister(UserTO user) throws UserAlreadyExistsException, RemoteServiceException;

    /** Replaces the profile of the authenticated oldUser by newUser and returns it. */
    UserTO doUpdateUser(UserTO oldUser, UserTO newUser)
            throws InvalidPasswordException, UnknownUserException, RemoteServiceException;

    /** Evaluates a query; never null, paginated when the query asks for a page. */
    IResultBean doExecuteQuery(QueryBean queryBean, UserTO user) throws AuthorizationException, RemoteServiceException;

    /** Time coverage of the science data per instrument. */
    IResultBean doGetScienceDataAvailability(UserTO user) throws RemoteServiceException;

    void doInsertAccessLog(AccessLogTO log) throws RemoteServiceException;

    void doInsertQueryLog(QueryLogTO log) throws RemoteServiceException;

    void doInsertDataRetrievalLog(DataRetrievalLogTO log) throws RemoteServiceException;

    /** The single URL of the requested file or tar. */
    RetrievalResultbean doRetrieveData(RetrievalBean retrievalBean, UserTO user)
            throws AuthorizationException, QuotaExceededException, RemoteServiceException;

    /** The postcard image URLs of an observation; never null. */
    RetrievalResultbean doRetrievePostcards(RetrievalBean retrievalBean, UserTO user)
            throws AuthorizationException, QuotaExceededException, RemoteServiceException;

    /** Frame URLs per INSTRUMENT+FILTER key; a value may also be an Exception or null. */
    Map<String, RetrievalResultbean> doRetrievePostcardsForAnimator(List<RetrievalBean> retrievalBeans, UserTO user)
            throws AuthorizationException, QuotaExceededException, MaxResultsExceededException,
            RemoteServiceException;

    /** The request id of a shopping basket order. */
    String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user)
            throws AuthorizationException, QuotaExceededException, RemoteServiceException;

    /** The request id of a retrieval of everything a query finds. */
    String doBatchRetrieval(QueryBean queryBean, RetrievalBean retrievalBean, UserTO user)
            throws MaxResultsExceededException, InvalidPasswordException, UnknownUserException,
            RemoteServiceException;
}

package esac.archive.ssa.cl.ui.helper;

import com.whirlycott.cache.CacheException;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.CacheHandler;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.model.exceptions.AuthorizationException;
import esac.archive.absi.interfaces.common.model.exceptions.InvalidPasswordException;
import esac.archive.absi.interfaces.common.model.exceptions.QuotaExceededException;
import esac.archive.absi.interfaces.common.model.exceptions.RemoteServiceException;
import esac.archive.absi.interfaces.common.model.exceptions.UnknownUserException;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.exceptions.InvalidLiteralItemException;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalresultbean.RetrievalResultbean;
import esac.archive.ssa.cl.remoting.SSAServiceProxy;
import esac.archive.ssa.common.model.exceptions.MaxResultsExceededException;
import esac.archive.ssa.common.model.exceptions.UserAlreadyExistsException;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.remoting.RemoteAccessException;

/**
 * A static facade over SSAServiceProxy. Each call logs its intent, invokes the server, and turns
 * every failure into a UIArchiveException or UIArchiveRuntimeException carrying a message key such
 * as "server.down". The error is logged at error and debug level before being rethrown.
 */
public class ActionHandler {

	/**
	 * Check whether a user is registered in Ssa or not.
	 * 
	 * @param userObject an user
	 * @return UserTO a user with completed information
	 * @throws Exception in case a problem occurs
	 */
	public static UserTO doLogin(UserTO userObject) throws Exception {
		UserTO resultLoginUser = null;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to login " + userObject.getUserName());
			resultLoginUser = SSAServiceProxy.getInstance().doLogin(userObject);
			if (resultLoginUser != null) {
				SsaUtils.getLogger().info(userObject.getUserName() + " logged in Ok");
				return resultLoginUser;
			} else {
				// A null reply from the server is treated as a failure with no cause attached.
				e = new UIArchiveException(null, "empty.result");
			}
		} catch (InvalidPasswordException e1) {
			e = new UIArchiveException(e1, "invalid.pwd");
		} catch (UnknownUserException e1) {
			e = new UIArchiveException(e1, "unknown.user");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Login error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doLogin",
				ActionHandler.class), e);
		// e is never null here. Every path through the try block either returns or assigns an
		// exception.
		throw e;
	}

	/**
	 * Registers an user in Ssa. If it doesn't exist.
	 * 
	 * @param userObject
	 *            an user
	 * @return UserTO a user with completed information
	 * @throws Exception
	 *             in case a problem occurs
	 */
	public static UserTO doRegisterUser(UserTO userObject) throws Exception {
		UserTO resultRegisterUser = null;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to register " + userObject.getUserName());
			resultRegisterUser = SSAServiceProxy.getInstance().doRegister(userObject);
			if (resultRegisterUser != null) {
				SsaUtils.getLogger().info(
						userObject.getUserName() + " registered Ok");
				return resultRegisterUser;
			} else {
				e = new UIArchiveException(null, "empty.result");
			}
		} catch (UserAlreadyExistsException e1) {
			e = new UIArchiveException(e1, "user.already.exists");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Register error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRegister",
				ActionHandler.class), e);
		throw e;
	}

	/**
	 * Updates a user's information
	 * 
	 * @param oldUser the user whose information is updated.
	 * @param newUser the new information of the user.
	 * @return UserTO a user with completed information.
	 * @throws Exception in case a problem occurs.
	 */
	public static UserTO doUpdateUser(UserTO oldUser, UserTO newUser) throws Exception {
		UserTO resultUpdatedUser = null;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to update the user " + oldUser.getUserName());
			// Unlike login and registration, a null reply is returned to the caller as it is.
			resultUpdatedUser = SSAServiceProxy.getInstance().doUpdateUser(oldUser,newUser);
			SsaUtils.getLogger().info(oldUser.getUserName() + " modified Ok");
			return resultUpdatedUser;
		}
		catch (InvalidPasswordException e1) {
			e = new UIArchiveException(e1, "invalid.pwd");
		} catch (UnknownUserException e1) {
			e = new UIArchiveException(e1, "unknown.user");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Update user error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doUpdateUser",
				ActionHandler.class), e);
		throw e;
	}

	/**
	 * Executes a Query in SsaServer
	 * 
	 * @param queryBean
	 *            it contains the query to be performed
	 * @param user
	 *            a user
	 * @param writeLog a boolean to indicate whether the log must be written or not.
	 * @param inputKeyCache indicates the key to access the cache.
	 *            
	 * @return IResultBean an implementation of the interface containing results
	 * @throws Exception in case a problem occurs
	 */
	private static IResultBean doExecuteQuery(QueryBean queryBean, boolean writeLog, String inputKeyCache, UserTO inputUser) throws Exception {
		IResultBean result;
		// the NOLOGGING user is passed on as no user at all
		UserTO user = (inputUser == null || !inputUser.getUserName().equals("NOLOGGING")) ? SsaUtils.setDefaultUserIfNull(inputUser) : null;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to perform Query " + queryBean.toString());
			
			// check cache
			if (!Utils.isEmpty(inputKeyCache) && CacheHandler.get(inputKeyCache) != null) { // result from cache
				SsaUtils.getLogger().info("Reading from cache " + inputKeyCache);
				return (IResultBean) CacheHandler.get(inputKeyCache);
			}
			// not in cache --> query and put in cache
			result = SSAServiceProxy.getInstance().doExecuteQuery(queryBean, user);
			
			// With a null or empty key, every call goes to the server and nothing is stored.
			if (!Utils.isEmpty(inputKeyCache)) { // store in cache
				CacheHandler.put(inputKeyCache, result);
			}
			
			SsaUtils.getLogger().info("Query performed Ok. Number of results [" + result.getResultBeanItems().size() + "]");
			
			return result;
		} catch (AuthorizationException e1) {
			// The authorization cause is dropped, so only the message key reaches the caller.
			e = new UIArchiveException(null, "unauthorized.action");
		} catch (CacheException e1) {
			SsaUtils.getLogger().warn("[ActionHandler.doExecuteQuery] Cache Exception: " + e1);
			throw new UIArchiveException(e1, "cache.error");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error(
				"Query error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doExecuteQuery",
				ActionHandler.class), e);
		throw e;
	}
	
	/**
	 * Executes a Query in SsaServer
	 * 
	 * @param queryBean
	 *            it contains the query to be performed
	 * @param user
	 *            a user           
	 * @return IResultBean an implementation of the interface containing results
	 * @throws Exception in case a problem occurs
	 */
	public static IResultBean doExecuteQuery(QueryBean queryBean, UserTO user) throws Exception {
		// No cache key is passed, so this overload always queries the server.
		return doExecuteQuery(queryBean, true, null, user);
	}
	
	/**
	 * Executes a Query in SsaServer
	 * 
	 * @param queryBean it contains the query to be performed
	 * @param inputKeyCache indicates the key to access the cache
	 * 
	 * @return IResultBean an implementation of the interface containing results
	 * 
	 * @throws Exception in case a problem occurs
	 */
	public static IResultBean doExecuteQueryWhithNoLog(QueryBean queryBean, String inputKeyCache) throws Exception {
		// doExecuteQuery turns this user into a null user for the server call.
		UserTO user = new UserTO("NOLOGGING", "NOLOGGING");
		return doExecuteQuery(queryBean, false, inputKeyCache, user);
	}

	/**
	 * Retrieves Science Data Availability
	 * 
	 * @param <b> inputUser <\b> an user
	 * 
	 * @return IResultBean an implementation of the interface containing results
	 * 
	 * @throws Exception in case a problem occurs
	 */
	public static IResultBean doGetScienceDataAvailability(UserTO inputUser)
			throws Exception {	
		IResultBean result = null;
		UserTO user = SsaUtils.setDefaultUserIfNull(inputUser);
		Exception e = null;
		
			try {
				SsaUtils.getLogger().info("About to get Data Availability");
				// The key is fixed and shared by every user, so the first successful answer serves
				// all later callers. A cache hit still writes a query log. If that write fails,
				// the cached value is not returned.
				if (CacheHandler.get("scienceDataAvailability") != null) { //result from cache
					SsaUtils.getLogger().info("Reading from cache scienceDataAvailability");
					doInsertQueryLog(user);
					return (IResultBean) CacheHandler.get("scienceDataAvailability");
				} else {
					result = SSAServiceProxy.getInstance()
					.doGetScienceDataAvailability(user);
				SsaUtils.getLogger().info("Data Availability request Ok. Number of results [" + result.getResultBeanItems().size() + "]");
				CacheHandler.put("scienceDataAvailability", result);
				return result;
				}
			} catch (RemoteAccessException e1) {
				e = new UIArchiveException(e1, "server.down");
			} catch (CacheException e1) {
				e = new UIArchiveException(e1, "cache.error");
			} catch (RemoteServiceException e1) {
				e = new UIArchiveException(e1, "remote.services.error");
			} catch (RuntimeException e1) {
				e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
			}

			SsaUtils.getLogger().error(
					"Data Availability request error: " + SsaUtils.getErrorMesssage(e));
			SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetScienceDataAvailability",
							ActionHandler.class), e);
			throw e;
	}
	
	/**
	 * Inserts a log for the Access in SsaServer
	 * 
	 * @param user an user (not used)
	 * 
	 * @return void
	 * 
	 * @throws Exception in case a problem occurs
	 */
	public static void doInsertAccessLog(UserTO user) throws Exception {		
		// The user argument is not read. The access log entry comes from Utils.createAccessLogTO
		// alone.
		Exception e = null;
        try {
            SsaUtils.getLogger().info("About to write access log");
            SSAServiceProxy.getInstance()
                           .doInsertAccessLog(Utils.createAccessLogTO());
            SsaUtils.getLogger().info("Access log written Ok");
            return;
        } catch (RemoteAccessException e1) {
            e = new UIArchiveException(e1, "server.down");
        } catch (RemoteServiceException e1) {
            e = new UIArchiveException(e1, "remote.services.error");
        } catch (RuntimeException e1) {
            e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
        }

        SsaUtils.getLogger().error("Insert Access Log error: " +
            SsaUtils.getErrorMesssage(e));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doInsertAccessLog",
                ActionHandler.class), e);
        throw e;
	}
	
	/**
	 * Inserts a log for the Query in SsaServer
	 * 
	 * @param <b> user <\b> an user
	 * 
	 * @return void
	 * 
	 * @throws Exception in case a problem occurs
	 */
	public static void doInsertQueryLog(UserTO user) throws Exception {		
		// A null user is recorded as "guest".
		String username = (user == null) ? "guest" : user.getUserName();
		Exception e = null;
        try {
            SsaUtils.getLogger().info("About to write query log");
            SSAServiceProxy.getInstance()
                           .doInsertQueryLog(Utils.createQueryLogTO(username));
            SsaUtils.getLogger().info("Query log written Ok");
            return;
        } catch (RemoteAccessException e1) {
            e = new UIArchiveException(e1, "server.down");
        } catch (RemoteServiceException e1) {
            e = new UIArchiveException(e1, "remote.services.error");
        } catch (RuntimeException e1) {
            e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
        }

        SsaUtils.getLogger().error("Insert Query Log error: " +
            SsaUtils.getErrorMesssage(e));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doInsertQueryLog",
                ActionHandler.class), e);
        throw e;
	}
	
	/**
	 * Inserts a log for the Data Retrieval in SsaServer
	 * 
	 * @param <b> user <\b> an user
	 * @param <b> size <\b> retrieved size
	 * 
	 * @return void
	 */
	public static void doInsertDataRetrievalLog(UserTO user, double size) {		
		String username = (user == null) ? "guest" : user.getUserName();
		Exception e = null;
        try {
            SsaUtils.getLogger().info("About to write data retrieval log");
            SSAServiceProxy.getInstance()
                         .doInsertDataRetrievalLog(SsaUtils.createDataRetrievalLogTO(username, size));
            SsaUtils.getLogger().info("Data retrieval log written Ok");
            return;
        } catch (RemoteAccessException e1) {
            e = new UIArchiveException(e1, "server.down");
        } catch (RemoteServiceException e1) {
            e = new UIArchiveException(e1, "remote.services.error");
        } catch (RuntimeException e1) {
            e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
        }

        // errors are only logged, never thrown
        SsaUtils.getLogger().error("Insert Data Retrieval Log error: " +
            SsaUtils.getErrorMesssage(e));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doInsertDataRetrievalLog",
                ActionHandler.class), e);
	}
	
	/**
	 * Retrieves data from Ssa
	 * 
	 * @param retrievalBean it contains the information to retrieve a product
	 * @param user a user
	 * @return String a string with the url to download the data
	 * @throws Exception in case something goes wrong
	 */
	public static String doRetrieveData(RetrievalBean retrievalBean, UserTO user) throws Exception {
		RetrievalResultbean resultBean;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to retrieve the following data: " + SsaUtils.getRetrievalBeanToString(retrievalBean));
			resultBean = SSAServiceProxy.getInstance().doRetrieveData(retrievalBean, user);
			// Exactly one data location is accepted. A null bean, a null or empty list, or a
			// location whose string form is empty all become "empty.result". Each element is cast
			// to URL, and any other type fails as "unexpected.server.error".
			if (resultBean == null) {
				e = new UIArchiveException(null,"empty.result");
			} else {
				if (resultBean.getDataLocationsArray() == null) { 
					e = new UIArchiveException(null,"empty.result");
				}
				else if (resultBean.getDataLocationsArray().size() == 0) { 
					e = new UIArchiveException(null,"empty.result");
				} 
				else if (resultBean.getDataLocationsArray().size() > 1) {
					// This is thrown inside the try block, so the RuntimeException handler below
					// catches it and rethrows it as "unexpected.server.error". The caller never
					// sees an IllegalArgumentException.
					throw new IllegalArgumentException(
							"ActionHandler.doRetrieveData expecting only one result");
				} 
				else if (!Utils.isEmpty(resultBean.getDataLocationsArray().get(0).toString())) {
					SsaUtils.getLogger().info("Data retrieved Ok: " + resultBean.getDataLocationsArray().get(0).toString());
					return resultBean.getDataLocationsArray().get(0).toString();
				} 
				else {
					e = new UIArchiveException(null,"empty.result");
				} 			
			}
		} catch (AuthorizationException e1) {
			e = new UIArchiveException(null, "unauthorized.action");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (QuotaExceededException e1) {
			e = new UIArchiveException(e1, "quota.exceeded");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Retrieve Data error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrieveData", ActionHandler.class), e);
		throw e;
	}

	/**
	 * Retrieves a postcard of the an observation
	 * 
	 * @param retrievalBean it contains the information to retrieve a product
	 * @param inputUser a user
	 * @return List a Lis with postcard(s)
	 * @throws Exception in case something goes wrong
	 */
	public static List<String> doRetrievePostcards(RetrievalBean retrievalBean, UserTO inputUser) throws Exception {
		UserTO user = SsaUtils.setDefaultUserIfNull(inputUser);
		
		SsaUtils.getLogger().info("About to retrieve postcards " + SsaUtils.getRetrievalBeanToString(retrievalBean));
		
		// The key is built from the retrieval bean alone. The user is not part of it, so different
		// users with the same bean share one cached entry.
		String keyCache = SsaUtils.getKeyCacheForRetrievingPostcards(retrievalBean);
		
		List<URL> resultRetrieve;
		Exception e = null;
		try {
			// An empty list is not null, so an earlier "no postcards" answer is also served from
			// the cache.
			Object cached = CacheHandler.get(keyCache);
			if (cached != null) { // get postcards from cache
				SsaUtils.getLogger().info("Reading from cache " + keyCache);
				return (List<String>) cached;
			}
			else { // not in cache --> query and put in cache
				// If the server returns no bean, the NullPointerException here becomes
				// "unexpected.server.error".
				resultRetrieve =  SSAServiceProxy.getInstance().doRetrievePostcards(retrievalBean, user).getDataLocationsArray();
				if (resultRetrieve == null) {
					SsaUtils.getLogger().info("No postcard(s) retrieved.");
				} 
				else {
					if (resultRetrieve.size() == 0) {
						SsaUtils.getLogger().info("Postcard(s) retrieved with size 0; not shown.");
						// This is set to null so the empty result follows the same path as a
						// missing one.
						resultRetrieve = null;
					} else {
						SsaUtils.getLogger().info(resultRetrieve.size() + " postcard(s) retrieved Ok");
						for (Iterator it = resultRetrieve.iterator(); it.hasNext(); ) {
							SsaUtils.getLogger().info(it.next());
						}
					}
				}
				
				// The caller always gets a list, never null. A null or empty answer from the
				// server becomes an empty list.
				List<String> returnStrings = new ArrayList<String>();

				if (resultRetrieve != null) {
					for (URL u: resultRetrieve) {
						returnStrings.add(u.toString());
					}
				}

				// Put result in cache as a list of strings
				CacheHandler.put(keyCache, returnStrings);
				return returnStrings;
			}
		} catch (AuthorizationException e1) {
			e = new UIArchiveException(null, "unauthorized.action");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (CacheException e1) {
			// Here a cache failure becomes the runtime variant of the archive exception. In
			// doGetScienceDataAvailability it becomes the checked one.
			e = new UIArchiveRuntimeException(e1, "cache.error");
		} catch (QuotaExceededException e1) {
			e = new UIArchiveException(e1, "quota.exceeded");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Retrieve Postcards error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrievePostcards", ActionHandler.class), e);
		throw e;
	}
	
	/**
	 * Retrieves groups of postcards for the animator
	 * 
	 * @param retrievalBeanList it contains the information to retrieve the postcards
	 * @param inputUser a user
	 * @return Map the retrieved groups of postcards
	 * @throws Exception in case something goes wrong
	 */
	public static Map<String, RetrievalResultbean> doRetrievePostcardsForAnimator(List<RetrievalBean> retrievalBeanList, UserTO inputUser) throws Exception {
		Map<String, RetrievalResultbean> resultRetrieve;
		UserTO user = SsaUtils.setDefaultUserIfNull(inputUser);
		Exception e = null;
		
		try {
			SsaUtils.getLogger().info("About to retrieve postcards for Animator");
			resultRetrieve =  SSAServiceProxy.getInstance().doRetrievePostcardsForAnimator(retrievalBeanList, user);
			// A null map from the server fails here and is reported as "unexpected.server.error".
			SsaUtils.getLogger().info(resultRetrieve.size() + " group of postcards for animator retrieved Ok");
			return resultRetrieve;
		} catch (AuthorizationException e1) {
			e = new UIArchiveException(null,"unauthorized.action");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (QuotaExceededException e1) {
			e = new UIArchiveException(e1, "quota.exceeded");
		} catch (MaxResultsExceededException e1) {
			e = new UIArchiveException(e1, "max.results.exceeded");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}

		SsaUtils.getLogger().error("Retrieve Postcards for Animator error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doRetrievePostcardsForAnimator", ActionHandler.class), e);
		throw e;
	}
	
	/**
	 * Retrieves details for a observation
	 * 
	 * @param observation the observation whose details are retrieved
	 * @param inputUser a user
	 * 
	 * @return Object[] the details result bean and the list of postcards
	 * 
	 * @throws Exception in case a problem occurs
	 */
	public static Object[] doGetObservationDetails(ObservationTO observation, UserTO inputUser) throws Exception {
		UserTO user = SsaUtils.setDefaultUserIfNull(inputUser);
		
		Exception e = null;
		IResultBean resultObservation = null;
		
		try {
			SsaUtils.getLogger().info("About to get product details for " + observation.getId());
			String keyCache = SsaUtils.getKeyCacheForRetrievingObservationDetails(observation.getId());
			// On a cache hit the details still count as a query, so a query log is written. A
			// failure writing that log ends the call before postcards are fetched.
			resultObservation = (IResultBean) CacheHandler.get(keyCache);
			if (resultObservation != null) { // get details from cache
				SsaUtils.getLogger().info("Reading from cache " + keyCache);
				doInsertQueryLog(user);
			}
			else { // not in cache --> query and put in cache
				// This uses the overload without a cache key, so doExecuteQuery always queries the
				// server. Caching happens here instead, under the per-observation key.
				resultObservation = doExecuteQuery(QueryBeanFactory.createQueryBeanToGetObsDetails(observation), user);
				SsaUtils.getLogger().info("Product details gotten Ok for" + observation.getId());
				CacheHandler.put(keyCache, resultObservation);
			}
			
			List postcards = null;
			
			try {
				
				// This defaults to the requested observation's own id, and is replaced below only
				// for calibrated observations.
				Integer obsOid = observation.getId();
				
				// This assumes the details result has at least one item. An empty list throws
				// here, and that exception reaches the caller unchanged through the generic
				// handler below.
				if (resultObservation.getResultBeanItems().get(0) instanceof LascoObservationTO) {
					LascoObservationTO lascoObs = (LascoObservationTO) resultObservation.getResultBeanItems().get(0);
					
					// For a calibrated L1 observation that has a raw counterpart, postcards are
					// looked up by the raw observation's id. The comparison ignores case. All
					// other observations use their own id.
					if ("CalibratedL1".equalsIgnoreCase(lascoObs.getProcessingLevel()) && lascoObs.getAssociatedRawLascoObs() != null) {
						obsOid = lascoObs.getAssociatedRawLascoObs().getId();
					}
				}

				postcards = doRetrievePostcards(
						RetrievalBeanFactory.createPostcardRetrievalBean("OBSERVATION_OID", 
								SsaUtils.formatInteger(obsOid),
								user.getUserName()), 
								user);
			} catch (Exception e1){
				SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetObservationDetails",
		                ActionHandler.class), e1);
				SsaUtils.getLogger().error("Unexpected error showing details " + e1.getMessage());
				throw e1;
			}
		 
		 // Element 0 is the details IResultBean and element 1 is the list of postcard URL strings.
		 return new Object[] {resultObservation, postcards};
		} catch (CacheException ce) {
            // The catches for CacheException and InvalidLiteralItemException must precede the
            // catch of Exception, which would otherwise take them under a generic key.
            e = new UIArchiveRuntimeException(ce, "cache.error");
        } catch (InvalidLiteralItemException ce) {
            e = new UIArchiveRuntimeException(ce, "invalid.literal.type");
        } catch (Exception e1) {
            e = e1;
        }

        SsaUtils.getLogger().error("Observation Details error: " + SsaUtils.getErrorMesssage(e));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doGetObservationDetails", ActionHandler.class), e);
	    throw e;
	}

	/**
	 * Check out a Shopping Basket from SsaServer
	 * 
	 * @param retrievalBean it contains the list of ShoppingBasketTO's objects
	 * @param user a user
	 * @return String a string with the url to download the Shopping Basket
	 * @throws Exception in case something goes wrong                
	 */
	public static String doShoppingBasketCheckOut(RetrievalBean retrievalBean, UserTO user) throws Exception {
		String resultRetrieveData = null;
		Exception e = null;

		try {
			SsaUtils.getLogger().info("About to check out from Shopping Basket " + SsaUtils.getRetrievalBeanToString(retrievalBean));
			resultRetrieveData = SSAServiceProxy.getInstance().doShoppingBasketCheckOut(retrievalBean, user);
			// A null or empty reply string becomes "empty.result".
			if (!Utils.isEmpty(resultRetrieveData)) {
				SsaUtils.getLogger().info("Shopping Basket Checkout Ok: " + resultRetrieveData);
				return resultRetrieveData;
			} 
            else {
				e = new UIArchiveException(null, "empty.result");
			}
		} catch (AuthorizationException e1) {
			e = new UIArchiveException(null, "unauthorized.action");
		} catch (RemoteAccessException e1) {
			e = new UIArchiveException(e1, "server.down");
		} catch (QuotaExceededException e1) {
			e = new UIArchiveException(e1, "quota.exceeded");
		} catch (RemoteServiceException e1) {
			e = new UIArchiveException(e1, "remote.services.error");
		} catch (RuntimeException e1) {
			e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
		}
		SsaUtils.getLogger().error("ShoppingBasket Check Out error: " + SsaUtils.getErrorMesssage(e));
		SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doShoppingBasketCheckOut", ActionHandler.class), e);
		throw e;
	}	
	
	/**
	 * Runs a batch retrieval for the given query and retrieve criteria
	 *  
	 * @param queryBean it contains the query 
	 * @param retrievalBean it contains the retrieve criteria
	 * @param user a user
	 * 
	 * @return String the result of the batch retrieval
	 *  
	 * @throws Exception in case something goes wrong
	 */
	public static String doBatchRetrieval(QueryBean queryBean , RetrievalBean retrievalBean , UserTO user) throws Exception {
		String resultRetrieveData = null;
        Exception e = null;

        try {
            SsaUtils.getLogger().info("About to do batchRetrieval" + queryBean.toString());
            resultRetrieveData = SSAServiceProxy.getInstance().doBatchRetrieval(queryBean , retrievalBean , user);
            // A null or empty reply string becomes "empty.result".
            if (!Utils.isEmpty(resultRetrieveData)) {
            	SsaUtils.getLogger().info("BatchRetrieval Ok: " + resultRetrieveData);
                return resultRetrieveData;
            } 
            else {
            	e = new UIArchiveException(null, "empty.result");
            }
        } catch (RemoteAccessException e1) {
            e = new UIArchiveException(e1, "server.down");
        }catch (MaxResultsExceededException e1) {
            e = new UIArchiveException(e1, "max.results.exceeded");
        } catch (InvalidPasswordException e1) {
            e = new UIArchiveException(e1, "invalid.pwd");
        } catch (UnknownUserException e1) {
            e = new UIArchiveException(e1, "unknown.user");
        } catch (RemoteServiceException e1) {
            e = new UIArchiveException(e1, "remote.services.error");
        } catch (RuntimeException e1) {
            e = new UIArchiveRuntimeException(e1, "unexpected.server.error");
        }

        SsaUtils.getLogger().error("BatchRetrieval error: " + SsaUtils.getErrorMesssage(e));
        SsaUtils.getLogger().debug(SsaUtils.getPathMethod("BatchRetrieval", ActionHandler.class), e);
        throw e;
	}
	
	}

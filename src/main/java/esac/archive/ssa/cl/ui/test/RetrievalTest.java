/*
 * JUnit 3 tests that drive ActionHandler's retrieval, shopping-basket checkout and postcard calls
 * with beans built by RetrievalBeanFactory. Each test either requires only that the call throws
 * nothing, or also inspects the returned string, list or map. Each private execute helper wraps
 * one ActionHandler call and turns any exception into a failed assertion. All of the helpers pass
 * a user from createNewUserTO with "junit" as both user name and password.
 */
package esac.archive.ssa.cl.ui.test;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalresultbean.RetrievalResultbean;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class RetrievalTest extends TestCase {
	/**
	 * JUnit 3 uses this name to pick which test method the instance runs.
	 */
	public RetrievalTest(String sTestName) {
		super(sTestName);
	}

	/**
	 * This test and the next two pass a null user and ignore the returned string, so they pass as
	 * long as checkout throws nothing.
	 */
	public void testEmptyResult() {
		try {
			ActionHandler.doShoppingBasketCheckOut(
						RetrievalBeanFactory.createEmptyResultRetrievalBean(), null);
		} catch (Exception e) {
			// assertTrue with false always fails, using the exception message as the failure text.
			assertTrue("Unexpected Error: " + e.getMessage(), false);
		}
	}
	
	public void testInvalidData() {
		try {
			ActionHandler.doShoppingBasketCheckOut(
					RetrievalBeanFactory.createInvalidDataRetrievalBean(), null);
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
		}
	}
	
	public void testMaxResultsExceeded() {
		try {
			ActionHandler.doShoppingBasketCheckOut(
					RetrievalBeanFactory.createMaxResultsExceededRetrievalBean(), null);
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
		}
	}

	/**
	 * The helper already turns every other exception into a failure, so only ParseException is
	 * caught here; the compiler accepts this catch only because the bean factory call declares it.
	 */
	public void testTimeAnimator() {
		try {
			Map result = executeRetrievePostcardsForTimeAnimator(
					RetrievalBeanFactory.createTimeAnimatorRetrievalBean());
			
			// A null map from doRetrievePostcardsForAnimator ends the test with no further checks,
			// so it passes.
			if (result == null) {
				return;
			}
			
			// The counts are lower bounds, so extra data locations still pass. A missing key
			// yields null and a NullPointerException, which the ParseException catch does not
			// handle, so the test errors.
			assertTrue("Invalid result: ", ((RetrievalResultbean) result.get("EIT171")).getDataLocationsArray().size() >= 4);
			assertTrue("Invalid result: ", ((RetrievalResultbean) result.get("EIT195")).getDataLocationsArray().size() >= 102);
		} catch (ParseException e) {
			assertTrue("Parse Exception: " + e.getMessage(), false);
		}
		
	}

	public void testOneObservation() {
		SsaUtils.getLogger().info("Into RetrievalTest.testOneObservation()");
		
		String result = executeRetrieval(
				RetrievalBeanFactory.createObservationRetrievalBean());
		
		if (result == null) {
			return;
		}
		
		SsaUtils.getLogger().info("Result [" + result + "]");
		// indexOf must be above 0, so the file name must appear somewhere after the first
		// character; a match at index 0 fails just like no match (-1).
		assertTrue("Invalid result", result.indexOf("199512022026.cdf") > 0);
		
		SsaUtils.getLogger().info("End of RetrievalTest.testOneObservation()");
	}

	public void testOneStudy() {
		String result = executeRetrieval(
				RetrievalBeanFactory.createStudyRetrievalBean());
		
		if (result == null) {
			return;
		}
		
		SsaUtils.getLogger().info("Result [" + result + "]");		
		// Same position rule as above: a result that starts with ".tar" or lacks it fails.
		assertTrue("Invalid result", result.indexOf(".tar") > 0);
	}

	public void testOneCampaign() {
		String result = executeRetrieval(
				RetrievalBeanFactory.createCampaignRetrievalBean());
		
		if (result == null) {
			return;
		}
		
		assertTrue("Invalid result", result.indexOf(".tar") > 0);
	}

	public void testOneEach() {
		String result = executeRetrieval(
				RetrievalBeanFactory.createOneEachRetrievalBean());
		
		if (result == null) {
			return;
		}
		
		assertTrue("Invalid result", result.indexOf(".tar") > 0);
	}

	/**
	 * The shopping-basket tests pass once checkout throws nothing; the result is only tested for
	 * null and otherwise unused.
	 */
	public void testShoppingBasketObservation() {
		String result = executeShoppingBasketCheckout(
				RetrievalBeanFactory.createShoppingBasketObservationRetrievalBean());
		
		if (result == null) {
			return;
		}
	}

	public void testShoppingBasketStudy() {
		String result = executeShoppingBasketCheckout(
				RetrievalBeanFactory.createShoppingBasketStudyRetrievalBean());
	
		if (result == null) {
			return;
		}
	}

	public void testShoppingBasketCampaign() {
		String result = executeShoppingBasketCheckout(
				RetrievalBeanFactory.createShoppingBasketCampaignRetrievalBean());
		
		if (result == null) {
			return;
		}
	}

	public void testShoppingBasketOneEach() {
		String result = executeShoppingBasketCheckout(
				RetrievalBeanFactory.createShoppingBasketOneEachRetrievalBean());
		
		if (result == null) {
			return;
		}
	}

	public void testRetrievePostcardsOneEach() {
		List<String> result = executeRetrievePostcards(RetrievalBeanFactory.createPostcardRetrievalBean());
		
		if (result == null) {
			return;
		}
		
		// Only the first element is checked. An empty list makes get(0) throw
		// IndexOutOfBoundsException, which errors the test.
		assertTrue("Invalid result", result.get(0).toString().indexOf("19960513_1233_eit284") > 0);		
	}
	
	/**
	 * The "return null" after the assertion is never reached at run time, because
	 * assertTrue(false) throws AssertionFailedError; the compiler still needs a return on that
	 * path.
	 */
	private String executeRetrieval(RetrievalBean retrievalBean) {
		try {
			String result = ActionHandler.doRetrieveData(retrievalBean, createNewUserTO("junit", "junit"));
								
			return result;
			
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
			return null;
		}				
	}
	
	private String executeShoppingBasketCheckout(RetrievalBean retrievalBean) {
		try {
			String result = ActionHandler.doShoppingBasketCheckOut(retrievalBean, createNewUserTO("junit", "junit"));
									
			return result;
			
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
			return null;
		}				
	}

	private List<String> executeRetrievePostcards(RetrievalBean retrievalBean) {
		try {
			List<String> result = ActionHandler.doRetrievePostcards(retrievalBean, createNewUserTO("junit", "junit"));
								
			return result;
			
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
			return null;
		}				
	}
	
	/**
	 * Returns a raw Map whose string keys testTimeAnimator casts to RetrievalResultbean values.
	 */
	private Map executeRetrievePostcardsForTimeAnimator(List<RetrievalBean> retrievalBeanList) {
		try {
			Map result = ActionHandler.doRetrievePostcardsForAnimator(retrievalBeanList, createNewUserTO("junit", "junit"));
									
			return result;
			
		} catch (Exception e) {
			assertTrue("Unexpected Error: " + e.getMessage(), false);
			return null;
		}				
	}
	
	/**
	 * Builds a new UserTO each call with fixed filler contact fields; only user name and password
	 * come from the arguments.
	 */
	private UserTO createNewUserTO(String userName, String pwd) {
		UserTO userSDTO = new UserTO();
		
		String address1		= "dummy address - 1";
		String address2		= "dummy address - 2";
		String country		= "dummyCountry";
		String email		= "dummy@dummy.email";
		String fax			= "666-666-6666";
		String institute	= "dummyInstitute";
		String name			= "dummyUser0";
		String password		= pwd;
		String phoneNumber	= "6666-666-666";
		String state		= "dummyState";
		String surname		= "dummySurname";
		String town			= "dummyTown";
		String username = userName;
		String zipCode		= "zzz-777";
		
		userSDTO.setAddress1(address1);
		userSDTO.setAddress2(address2);
		userSDTO.setCountry(country);
		userSDTO.setEmail(email);
		userSDTO.setFax(fax);
		userSDTO.setInstitute(institute);
		userSDTO.setName(name);
		userSDTO.setPassword(password);
		userSDTO.setPhoneNumber(phoneNumber);
		userSDTO.setState(state);
		userSDTO.setSurname(surname);
		userSDTO.setTown(town);
		userSDTO.setUserName(username);
		userSDTO.setZipCode(zipCode);
		
		return userSDTO;
	}
}

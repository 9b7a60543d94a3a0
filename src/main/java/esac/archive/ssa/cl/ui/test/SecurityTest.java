/*
 * JUnit 3 tests of ActionHandler login and registration, using UserTO objects from a local
 * createNewUserTO. A valid login must throw nothing. A wrong password or an already-taken user
 * name must throw UIArchiveException. Any other exception type fails the test.
 */
package esac.archive.ssa.cl.ui.test;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class SecurityTest extends TestCase {
	public SecurityTest(String sTestName) {
		super(sTestName);
	}

	public void testLoginOk() {
		SsaUtils.getLogger().info("Into SecurityTest.testLoginOk()");

		UserTO user = createNewUserTO("testuser", "PASSWORD_PLACEHOLDER");
		try {
			ActionHandler.doLogin(user);
		} catch (Exception e) {
			SsaUtils.getLogger().error("Exception in SecurityTest.testLoginOk()", e);
			// Rethrowing as AssertionFailedError reports the problem as a test failure carrying
			// the message; the full stack trace is kept only in the log above.
			throw new AssertionFailedError("Exception in SecurityTest.testLoginOk(): "
															+ e.getMessage());
		} 

		SsaUtils.getLogger().info("End of SecurityTest.testLoginOk()");
	}
	
	public void testLoginInvalidPassword() {
		SsaUtils.getLogger().info("Into SecurityTest.testLoginInvalidPassword()");
		
		UserTO user = createNewUserTO("testuser", "123458");
		try {
			ActionHandler.doLogin(user);
			// fail throws AssertionFailedError, which is an Error and not an Exception, so the
			// catch below does not swallow it; a successful login therefore fails the test.
			fail("Login with an invalid password succeeded");
		} catch (Exception e) {
			// Only UIArchiveException counts as the expected rejection; any other exception
			// becomes a failure.
			if (!(e instanceof UIArchiveException)) {
				throw new AssertionFailedError("Exception in SecurityTest.testLoginInvalidPassword(): "
												+ e.getMessage());
			}
			SsaUtils.getLogger().info("Invalid password? Correct!");
		}
		
		SsaUtils.getLogger().info("End of SecurityTest.testLoginInvalidPassword()");
	}

	public void testRegisterUserAlreadyExists() {
		SsaUtils.getLogger().info("Into SecurityTest.testRegisterUserAlreadyExists()");

		// Passes only if registering this user name is refused with UIArchiveException, so the
		// name testLoginOk logs in with must already exist.
		UserTO user = createNewUserTO("testuser", "xxxxx");
		try {
			ActionHandler.doRegisterUser(user);
			fail("Registration of an existing user name succeeded");
		} catch (Exception e) {
			if (!(e instanceof UIArchiveException)) {
				throw new AssertionFailedError("Exception in SecurityTest.testRegisterOk(): "
																	+ e.getMessage());
			} 
			SsaUtils.getLogger().info("User already exists? Correct!");
		} 

		SsaUtils.getLogger().info("End of SecurityTest.testRegisterUserAlreadyExists()");
	}
		
		/**
		 * Same builder as in RetrievalTest: only user name and password follow the arguments, and
		 * the other fields are fixed filler.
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
			String username		= userName;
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

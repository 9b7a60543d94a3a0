/*
 * JUnit 3 tests that run canned queries and check the result beans that come back. Each test gets
 * a QueryBean from QueryBeanFactory and runs it through ActionHandler.doExecuteQuery with null as
 * the second argument, either directly or through the private executeQuery helper. The test then
 * asserts on the IResultBean in one of four ways: the result is empty, the item count is no larger
 * than the factory's pagination page size, the first item has a non-null id, or a save-results
 * visitor has written a non-empty file. The only state the tests share is the two fixed file names
 * under the system temp directory, which the save tests overwrite on every run.
 */
package esac.archive.ssa.cl.ui.test;

import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.VOTableSaveResultsVisitor;
import esac.archive.absi.modules.common.resultbean.XMLSaveResultsVisitor;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.io.File;
import java.io.FileNotFoundException;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class QueryTest extends TestCase {

	// Constructor

	/**
	 * Creates a new instance of QueryTest
	 */
	public QueryTest(final String sTestName) {
		// JUnit 3 runs the test method whose name is passed here, so a suite builds one instance
		// per test method.
		super(sTestName);
	}

	// Tests
	// ------------------------------------

	public void testEmptyResultObservations() {
		// Calls ActionHandler directly instead of going through executeQuery. Any exception from
		// building, logging or executing the query becomes an AssertionFailedError that carries
		// only its message, so the test is reported as failed rather than as an error.
		try {
			QueryBean query = QueryBeanFactory
					.createEmptyResultObservationsQueryBean();
			SsaUtils.getLogger()
					.info("Query To perform: " + query);

			// Perform the query. All returned data is stored in a bean
			final IResultBean resultBean = ActionHandler.doExecuteQuery(query,
					null);
			// Passes only when the query yields nothing. A null bean would throw
			// NullPointerException here, and the catch below turns that into a failure.
			assertEquals(resultBean.size(), 0);
		} catch (Exception e) {
			// AssertionFailedError is an Error, not an Exception, so a failing assertEquals above
			// is not caught here and keeps its own message.
			throw new AssertionFailedError(e.getMessage());
		}
	}

	/**
	 * The check below only bounds the count from above, so any number of items from zero up to the
	 * page size passes. For example, with a page size of 20, counts of 0 and 20 pass and 21 fails.
	 */
	public void testAllObservations() {
		// The helper fails the test itself on any query exception, so this test needs no try
		// block.
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllObservationsQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	/**
	 * Same bound as testAllObservations. The descending order built by the factory is not checked,
	 * only the item count.
	 */
	public void testAllObservationsDescOrder() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllObservationsDescOrderQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	/**
	 * Same upper-bound check, applied to the studies query.
	 */
	public void testAllStudies() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllStudiesQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	public void testAllStudiesDescOrder() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllStudiesDescOrderQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	/**
	 * Same upper-bound check, applied to the campaigns query.
	 */
	public void testAllCampaigns() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllCampaignsQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	public void testAllCampaignsDescOrder() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllCampaignsDescOrderQueryBean());
		if (resultBean == null)
			return;
		// check query results
		assertTrue("Invalid number of result items", resultBean
				.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
				.getPageSize().intValue());
	}

	public void testObservationsPerStudy() {
		// executeQuery already turns query exceptions into failures, and those are Errors that
		// pass through this catch. So this catch only sees exceptions from the bound check itself,
		// such as a null item list or a null page size.
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createObservationsPerStudyQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testObservationsPerCampaign() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createObservationsPerCampaignQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testAllStudiesForCampaign() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createStudiesPerCampaignQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	/**
	 * Checks content rather than count: only the first item is inspected.
	 */
	public void testObservationDetails() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createObservationDetailsQueryBean());
			if (resultBean == null)
				return;
			// If the result list is empty, get(0) throws IndexOutOfBoundsException, and the catch
			// below turns it into a failure rather than an assertion. A first item that is not an
			// ObservationTO fails the same way through ClassCastException.
			assertTrue("Invalid result", ((ObservationTO) resultBean
					.getResultBeanItems().get(0)).getId() != null);
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiFilterObservations() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiFilterObservationsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiFilterStudies() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiFilterStudiesQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiFilterCampaigns() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiFilterCampaignsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentNameFilterObservations() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentNameFilterObservationsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentNameFilterStudies() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentNameFilterStudiesQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentNameFilterCampaigns() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentNameFilterCampaignsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentFilterObservations() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentFilterObservationsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentFilterStudies() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentFilterStudiesQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testInstrumentFilterCampaigns() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentFilterCampaignsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiInstrumentFilterObservations() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiInstrumentFilterObservationsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiInstrumentFilterStudies() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiInstrumentFilterStudiesQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testMultiInstrumentFilterCampaigns() {
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createMultiInstrumentFilterCampaignsQueryBean());
			if (resultBean == null)
				return;
			// check query results
			assertTrue("Invalid number of result items", resultBean
					.getResultBeanItems().size() <= QueryBeanFactory.PAGINATION
					.getPageSize().intValue());
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	public void testXMLSaveResultsVisitor() {
		IResultBean resultBean = executeQuery(QueryBeanFactory
				.createAllObservationsDescOrderQueryBean());
		if (resultBean == null)
			return;
		// save query results in XML format
		XMLSaveResultsVisitor visitor = new XMLSaveResultsVisitor();
		// The results are passed to the visitor before the document is saved, and the file check
		// below depends on this save having produced content.
		resultBean.accept(visitor);
		try {
			// The target path is java.io.tmpdir joined to internalFormat.xml with the platform
			// file separator. The same string is rebuilt below for the check, so both places must
			// change together.
			visitor.saveDocument(System.getProperty("java.io.tmpdir")
					+ System.getProperty("file.separator")
					+ "internalFormat.xml");
		} catch (FileNotFoundException fnfe) {
			// If the file cannot be opened, the test fails.
			throw new AssertionFailedError(fnfe.getMessage());
		}
		// check xml file writing was successful
		File file = new File(System.getProperty("java.io.tmpdir")
				+ System.getProperty("file.separator") + "internalFormat.xml");
		// Passes only if the file exists and is non-empty.
		assertTrue(file.exists() && file.length() > 0);
	}

	public void testVOTableSaveResultsVisitor() {
		// The inner catch handles FileNotFoundException first, so it never reaches this outer
		// catch. The outer catch turns any other exception from querying, visiting or saving into
		// a failure.
		try {
			IResultBean resultBean = executeQuery(QueryBeanFactory
					.createInstrumentFilterCampaignsQueryBean());
			if (resultBean == null)
				return;
			// save query results in VOTable format
			VOTableSaveResultsVisitor visitor = new VOTableSaveResultsVisitor();
			resultBean.accept(visitor);
			try {
				visitor.saveDocument(System.getProperty("java.io.tmpdir")
						+ System.getProperty("file.separator")
						+ "votableFormat.xml");
			} catch (FileNotFoundException fnfe) {
				throw new AssertionFailedError(fnfe.getMessage());
			}
			// check votable file writing was successful
			File file = new File(System.getProperty("java.io.tmpdir")
					+ System.getProperty("file.separator") + "votableFormat.xml");
			assertTrue(file.exists() && file.length() > 0);
		} catch (Exception e) {
			throw new AssertionFailedError(e.getMessage());
		}
	}

	// Private Methods
	// ------------------------------------

	private IResultBean executeQuery(final QueryBean query) {
		// Logs the query's string form before running it, so a failing test leaves the request in
		// the log.
		SsaUtils.getLogger()
				.info("Query To perform: " + query);

		// Perform the query. All returned data is stored in a bean
		try {
			// Every call in this class passes null as the second argument.
			final IResultBean resultBean = ActionHandler.doExecuteQuery(query,
					null);
			return resultBean;
		} catch (Exception e) {
			// Prints the full stack trace, because the assertion below carries only the message.
			e.printStackTrace();
			// A false assertion throws AssertionFailedError, so the calling test fails here and
			// does not go on to its own checks.
			assertTrue("Unexpected Error: " + e.getMessage(), false);
		}
		return null;
	}
}

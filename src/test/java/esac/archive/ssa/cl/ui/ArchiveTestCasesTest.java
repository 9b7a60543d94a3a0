package esac.archive.ssa.cl.ui;

import esac.archive.ssa.cl.ui.test.QueryTest;
import esac.archive.ssa.cl.ui.test.RetrievalTest;
import esac.archive.ssa.cl.ui.test.SecurityTest;
import esac.archive.ssa.server.ArchiveServer;

import java.io.IOException;
import java.util.Locale;

import junit.framework.TestResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import static org.junit.Assert.assertTrue;

/**
 * Runs the TestCases of src/main/java/.../ui/test against the archive server stand-in, started
 * in-process on a free port that the client reaches through the system property ssa.server.url.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({QueryTest.class, RetrievalTest.class, SecurityTest.class,
        ArchiveTestCasesTest.InAGermanLocale.class})
public class ArchiveTestCasesTest {

    private static ArchiveServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ArchiveServer.start(0);
        System.setProperty("ssa.server.url", server.getServiceUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The retrieval TestCases that parse fixed dates, again in a non-English default locale. */
    public static class InAGermanLocale {

        @Test
        public void theRetrievalDatesParse() {
            Locale locale = Locale.getDefault();
            Locale.setDefault(Locale.GERMANY);
            try {
                for (String name : new String[] {"testTimeAnimator", "testMaxResultsExceeded"}) {
                    TestResult result = new RetrievalTest(name).run();
                    assertTrue(name, result.wasSuccessful());
                }
            } finally {
                Locale.setDefault(locale);
            }
        }
    }
}

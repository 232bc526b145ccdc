// Stands in for nothing: it starts the stand-in server (StubServer) once per test JVM, registered
// with surefire as a JUnit listener, before the first test runs.
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}

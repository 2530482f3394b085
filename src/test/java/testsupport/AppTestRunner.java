package testsupport;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.LocalServer;

/**
 * Runs the app's tests in Robolectric against one local server per JVM. The server and this runner
 * stay outside the sandbox, so the tests and the app share the same server, and the settings that
 * point the app at it are set before Robolectric creates the application.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final LocalServer SERVER = LocalServer.start(0);

    static {
        System.setProperty("railage.base.url", SERVER.baseUrl());
        System.setProperty("railage.order.state.url", SERVER.orderStateUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .doNotAcquirePackage("testsupport.")
                .build();
    }
}

package norrira.com.cn.publicweather_gz;

import java.lang.reflect.Method;

import norrira.com.cn.publicweather_gz.db.DbHelp;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric, with each test starting on a fresh install's database: DbHelp keeps its database in a
 * static field, which would otherwise carry one test's cities into the next test's new application.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshDatabase.class;
    }

    public static class FreshDatabase extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            ReflectionHelpers.setStaticField(DbHelp.class, "finalDb", null);
            super.afterTest(method);
        }
    }
}

/*
 * Application class used by the tests, which runs the real BaseApplication startup and adds
 * Robolectric's per-test hooks. Only beforeTest does work: it forces ButterKnife's static debounce
 * flag back on through reflection.
 */
package com.lorronia.permissionmanages;

import com.lorronia.permissionmanages.application.BaseApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's BaseApplication for the tests (robolectric.properties). ButterKnife's click debounce
 * flag is static: a test that ends right after a bound click leaves it off, because the re-enable
 * was queued on the main looper, which is reset between tests. It is turned back on before each
 * test, so no test loses the clicks of the one before it.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            // The flag is a private static field, so it is written through reflection with a null
            // target.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails the test if the field is absent or inaccessible, rather than running with
            // clicks silently ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * Nothing has to be injected into the test instance.
     */
    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Nothing needs undoing, since the flag is reset before the next test rather than after this
     * one.
     */
    @Override
    public void afterTest(Method method) {
    }
}

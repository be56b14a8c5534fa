/*
 * Checks six Provider factories through one helper. Each factory is built over counting providers
 * and asked for two objects. The two objects must be distinct and non-null, and each get must have
 * asked every provider once. The shared calls counter is reset inside the helper, so each
 * assertion counts only its own factory's gets and not the provider wrapping done beforehand.
 */
package factories;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.inject.Provider;

import adapters.Handler;
import adapters.PermissionAdapterFactory;
import app.common.Logger;
import app.data.AppRepository;
import app.data.Client;
import app.data.Storage;
import app.helper.DataHelper;
import app.inject.DependencyFactory;
import app.injection.factory.ServiceFactory;
import data.DataSource;
import job.Job;
import settings.Settings;

/** Each factory builds a new object on every get(), asking its providers again each time. */
public class FactoriesTest {
    /**
     * Shared by every counting provider and zeroed at the start of each assertBuildsAnew.
     */
    private final AtomicInteger calls = new AtomicInteger();

    /**
     * Wraps a Supplier as a javax.inject Provider that bumps calls before building each object.
     */
    private <T> Provider<T> counting(Supplier<T> supplier) {
        return () -> {
            calls.incrementAndGet();
            return supplier.get();
        };
    }

    /**
     * Two gets are made, so a factory asking each of n providers once per get gives 2 * n calls;
     * for example, three providers give 6. A factory that caches its object fails the
     * assertNotSame check, and one that resolves a provider only once fails the count.
     */
    private void assertBuildsAnew(Provider<?> factory, int providersAsked) {
        calls.set(0);
        Object first = factory.get();
        assertNotNull(first);
        assertNotSame(first, factory.get());
        assertEquals(2 * providersAsked, calls.get());
    }

    @Test
    public void everyFactoryBuildsFromItsProvidersOnEachGet() {
        // This factory has a single provider, here building a fresh ArrayList each time, so 2
        // calls are expected.
        assertBuildsAnew(PermissionAdapterFactory.create(counting(ArrayList::new)), 1);
        assertBuildsAnew(ConfigFactory.create(counting(DataSource::new), counting(Settings::new)), 2);
        assertBuildsAnew(DataFactory.create(counting(DataSource::new), counting(Settings::new)), 2);
        assertBuildsAnew(DependencyFactory.create(counting(AppRepository::new), counting(DataHelper::new)), 2);
        assertBuildsAnew(ServiceFactory.create(counting(Job::new), counting(repository.Repository::new), counting(Handler::new)), 3);
        // The settings provider is handed on unresolved; the other three are asked on each get().
        assertBuildsAnew(app.service.di.ServiceFactory.create(counting(app.common.Settings::new), counting(Storage::new),
                counting(Logger::new), counting(Client::new)), 3);
    }
}

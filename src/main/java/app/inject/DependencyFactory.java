/*
 * Dagger factory that builds a new Dependency from an AppRepository and a DataHelper. get resolves
 * both providers on every call and caches nothing itself, so any reuse depends on what the
 * providers return.
 */
package app.inject;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.data.AppRepository;

import app.helper.DataHelper;

public final class DependencyFactory implements Factory<Dependency> {
    private final Provider<AppRepository> repositoryProvider;

    private final Provider<DataHelper> helperProvider;

    public DependencyFactory(Provider<AppRepository> repositoryProvider, Provider<DataHelper> helperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    public static DependencyFactory create(Provider<AppRepository> repositoryProvider, Provider<DataHelper> helperProvider) {
        return new DependencyFactory(repositoryProvider, helperProvider);
    }

    /**
     * Used by get, and callable with values already resolved. The repository goes first and the
     * helper second, the order the Dependency constructor takes them in.
     */
    public static Dependency newInstance(AppRepository app, DataHelper ds) {
        return new Dependency(app, ds);
    }

    @Override
    public Dependency get() {
        return newInstance(repositoryProvider.get(), this.helperProvider.get());
    }
}

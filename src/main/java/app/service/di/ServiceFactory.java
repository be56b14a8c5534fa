/*
 * Dagger factory that builds a new Service on every get from settings, storage, a logger and a
 * client. Storage, logger and client are resolved here, but the Settings provider itself is handed
 * over, so Service decides when and how often settings are read.
 */
package app.service.di;

import app.common.Logger;
import app.common.Settings;

import javax.inject.Provider;

import app.data.Client;
import app.data.Storage;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<Service> {
    private final Provider<Settings> settingsProvider;
    private final Provider<Storage> storageProvider;
    private final Provider<Logger> loggerProvider;

    private final Provider<Client> clientProvider;

    public ServiceFactory(Provider<Settings> settingsProvider, Provider<Storage> storageProvider, Provider<Logger> loggerProvider, Provider<Client> clientProvider) {
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.clientProvider = clientProvider;
    }

    public static ServiceFactory create(Provider<Settings> settingsProvider, Provider<Storage> storageProvider, Provider<Logger> loggerProvider, Provider<Client> clientProvider) {
        return new ServiceFactory(settingsProvider, storageProvider, loggerProvider, clientProvider);
    }

    /**
     * Takes the Settings provider rather than a Settings value. get passes its own
     * settingsProvider field through unchanged, while the other three dependencies are resolved
     * before the call.
     */
    public static Service newInstance(Provider<Settings> settings, Storage storage, Logger logger, Client client) {
        return new Service(settings, storage, logger, client);
    }

    @Override
    public Service get() {
        return newInstance(this.settingsProvider, this.storageProvider.get(), this.loggerProvider.get(), this.clientProvider.get());
    }
}

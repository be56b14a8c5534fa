/*
 * Keeps four dependencies in final fields and exposes none of them; the Provider defers obtaining
 * Settings to whoever calls its get(), while storage, logger and client are fixed at construction.
 */
package app.service.di;

import app.common.Logger;
import app.common.Settings;

import javax.inject.Provider;

import app.data.Client;
import app.data.Storage;

/**
 * Built by {@link ServiceFactory}. Settings comes as a provider, the other three as values.
 */
public final class Service {
    private final Provider<Settings> settingsProvider;
    private final Storage storage;
    private final Logger logger;
    private final Client client;

    public Service(Provider<Settings> settingsProvider, Storage storage, Logger logger, Client client) {
        this.settingsProvider = settingsProvider;
        this.storage = storage;
        this.logger = logger;
        this.client = client;
    }
}

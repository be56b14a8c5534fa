/*
 * Keeps a repository and a helper together in final fields; with no methods, the fields are only
 * ever set by the constructor.
 */
package app.inject;

import app.data.AppRepository;

import app.helper.DataHelper;

/**
 * Built by {@link DependencyFactory} from a repository and a helper.
 */
public final class Dependency {
    private final AppRepository repository;

    private final DataHelper helper;

    public Dependency(AppRepository repository, DataHelper helper) {
        this.repository = repository;
        this.helper = helper;
    }
}

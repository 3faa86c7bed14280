/*
 * Bundles seven collaborators into one object. Each field is final and set once by the
 * constructor, and the class has no getters, so it only carries them. Null arguments are stored as
 * given.
 */
package app.core;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * The parts a {@link ProviderFactory} puts together.
 */
public final class ServiceComponent {
    private final Context context;
    private final Store store;
    private final Clock clock;
    private final BackendService service;
    private final Executor executor;
    private final Resolver config;
    private final Repository repository;

    public ServiceComponent(Context context, Store store, Clock clock, BackendService service, Executor executor,
                            Resolver config, Repository repository) {
        this.context = context;
        this.store = store;
        this.clock = clock;
        this.service = service;
        this.executor = executor;
        this.config = config;
        this.repository = repository;
    }
}

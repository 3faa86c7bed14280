/*
 * Dagger factory that builds a ServiceComponent from seven providers. The constructor and create
 * only store the providers; nothing is resolved until get, which asks each provider once and
 * passes the results to newInstance. newInstance calls the ServiceComponent constructor directly,
 * so it can also be used with dependencies that are already resolved.
 */
package app.core;

import android.content.Context;
import dagger.internal.Factory;

import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class ProviderFactory implements Factory<ServiceComponent> {

    /**
     * Providers are kept instead of values, so each get asks them again, and whether dependencies
     * are shared between components depends on how each provider is scoped.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Store> storeProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<BackendService> serviceProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<Resolver> configProvider;
    private final Provider<Repository> repositoryProvider;

    public ProviderFactory(
            Provider<Context> contextProvider,
            Provider<Store> storeProvider,
            Provider<Clock> clockProvider,
            Provider<BackendService> serviceProvider,
            Provider<Executor> executorProvider,
            Provider<Resolver> configProvider,
            Provider<Repository> repositoryProvider
    ) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.serviceProvider = serviceProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static equivalent of the constructor; it checks nothing and resolves nothing.
     */
    public static ProviderFactory create(
            Provider<Context> contextProvider,
            Provider<Store> storeProvider,
            Provider<Clock> clockProvider,
            Provider<BackendService> serviceProvider,
            Provider<Executor> executorProvider,
            Provider<Resolver> configProvider,
            Provider<Repository> repositoryProvider
    ) {
        return new ProviderFactory(contextProvider, storeProvider, clockProvider, serviceProvider, executorProvider, configProvider, repositoryProvider);
    }

    /**
     * The argument order must match the seven ServiceComponent constructor parameters; any
     * reordering there has to be mirrored here and in get.
     */
    public static ServiceComponent newInstance(
            Context context,
            Store store,
            Clock clock,
            BackendService service,
            Executor executor,
            Resolver config,
            Repository repository
    ) {
        return new ServiceComponent(context, store, clock, service, executor, config, repository);
    }

    @Override
    public ServiceComponent get() {
        // Providers are called left to right in Java argument order, each call yields a new
        // ServiceComponent, and an exception from any provider stops construction.
        return newInstance(
                contextProvider.get(),
                storeProvider.get(),
                clockProvider.get(),
                serviceProvider.get(),
                executorProvider.get(),
                configProvider.get(),
                repositoryProvider.get()
        );
    }
}

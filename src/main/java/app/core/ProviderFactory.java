package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a ServiceComponent from seven providers. No provider is asked for a value until get()
 * runs, never when the factory is built.
 */
public final class ProviderFactory implements InstanceFactory<ServiceComponent> {

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<Store> storeProvider;
    private final InstanceProvider<Clock> clockProvider;
    private final InstanceProvider<BackendService> serviceProvider;
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<Resolver> configProvider;
    private final InstanceProvider<Repository> repositoryProvider;

    public ProviderFactory(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<Store> storeProvider,
            InstanceProvider<Clock> clockProvider,
            InstanceProvider<BackendService> serviceProvider,
            InstanceProvider<Executor> executorProvider,
            InstanceProvider<Resolver> configProvider,
            InstanceProvider<Repository> repositoryProvider
    ) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.serviceProvider = serviceProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ProviderFactory create(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<Store> storeProvider,
            InstanceProvider<Clock> clockProvider,
            InstanceProvider<BackendService> serviceProvider,
            InstanceProvider<Executor> executorProvider,
            InstanceProvider<Resolver> configProvider,
            InstanceProvider<Repository> repositoryProvider
    ) {
        // Takes the same arguments in the same order as the constructor.
        return new ProviderFactory(contextProvider, storeProvider, clockProvider, serviceProvider, executorProvider, configProvider, repositoryProvider);
    }

    public static ServiceComponent newInstance(
            Context context,
            Store store,
            Clock clock,
            BackendService service,
            Executor executor,
            Resolver config,
            Repository repository
    ) {
        // Builds straight from ready instances with no providers involved. Argument order must
        // match the ServiceComponent constructor.
        return new ServiceComponent(context, store, clock, service, executor, config, repository);
    }

    @Override
    public ServiceComponent get() {
        // Each call asks every provider again, in parameter order, and returns a new
        // ServiceComponent.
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

/*
 * Declares a component exposing a DataStore, an EventBus and a SubComponent.Builder, assembled
 * through its nested Builder.
 */
package app.core;

public interface ComponentProvider {
    DataStore getPrimaryStore();

    EventBus getSecondaryStore();

    SubComponent.Builder getEventBus();

    public interface Builder {
        Builder setOption(ChannelHolder option);

        ComponentProvider build();
    }
}

package app.core;

/**
 * Registered on the EventBus; told when the cached plant list has changed.
 */
public interface PlantsReloadable {

    void onPlantsUpdated();
}

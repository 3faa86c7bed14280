/*
 * Keeps its own copy of a component list and looks components up by class, either loosely or by
 * exact type.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ComponentList {

    private final List<Component> components;

    public ComponentList(List<Component> components) {
        // Copying means later changes to the caller's list do not change this lookup set.
        this.components = new ArrayList<>(components);
    }

    public boolean hasComponent(Class<? extends Component> klass) {
        for (Component component : components) {
            // Matches subclasses and implementers too, so asking for a supertype finds any
            // component derived from it.
            if (klass.isAssignableFrom(component.getClass())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends Component> T getComponent(Class<T> klass) {
        for (Component component : components) {
            // Needs the exact runtime class, so a subclass instance that hasComponent reports can
            // still yield null here; the first match in list order wins.
            if (component.getClass() == klass) {
                return (T) component;
            }
        }
        return null;
    }
}

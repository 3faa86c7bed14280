/*
 * Builds fixed descriptions of encoded fields: a Builder collects a name and properties in the
 * order they are added, and build copies them into an unmodifiable list, so later withProperty
 * calls on the same builder never change a FieldSpec it already built.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names one encoded field, with its properties (such as its {@link TagBuilder tag}).
 */
final class FieldSpec {
    private final String name;
    private final List<Object> properties;

    private FieldSpec(String name, List<Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    static Builder of(String name) {
        return new Builder(name);
    }

    String getName() {
        return name;
    }

    List<Object> getProperties() {
        return properties;
    }

    static final class Builder {
        private final String name;
        private final List<Object> properties = new ArrayList<>();

        private Builder(String name) {
            this.name = name;
        }

        /**
         * Properties keep their order and duplicates are kept; the builder returns itself so calls
         * can be chained.
         */
        Builder withProperty(Object property) {
            properties.add(property);
            return this;
        }

        FieldSpec build() {
            // Copied first, then wrapped, so the built spec and the builder share no list.
            return new FieldSpec(name, Collections.unmodifiableList(new ArrayList<>(properties)));
        }
    }
}

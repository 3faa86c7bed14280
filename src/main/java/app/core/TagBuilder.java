package app.core;

/**
 * Builds the field-number property of a {@link FieldSpec}.
 */
final class TagBuilder {
    private int tag;

    TagBuilder tag(int tag) {
        this.tag = tag;
        return this;
    }

    Tag build() {
        return new Tag(tag);
    }

    /** A field number. */
    static final class Tag {
        private final int value;

        Tag(int value) {
            this.value = value;
        }

        int value() {
            return value;
        }
    }
}

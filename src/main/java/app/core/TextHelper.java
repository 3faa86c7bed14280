package app.core;

import java.util.List;

/**
 * Text joining helpers.
 */
public final class TextHelper {

    private TextHelper() {
    }

    /**
     * Joins the texts in order with ", ", so ["A", "B"] gives "A, B" and an empty list gives "".
     */
    public static String join(List<String> texts) {
        return String.join(", ", texts);
    }
}

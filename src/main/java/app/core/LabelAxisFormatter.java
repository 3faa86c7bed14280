package app.core;

import java.util.List;

/**
 * Day labels of the photovoltaic week and month bars.
 */
public class LabelAxisFormatter extends ListAxisFormatter {

    public LabelAxisFormatter(List<String> labels) {
        super(labels);
    }
}

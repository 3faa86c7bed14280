/*
 * Declares registration of a WhiteSpace and loading of names by prefix.
 */
package app.core;

import java.util.List;

public interface DataSource {
    void register(WhiteSpace whiteSpace);
    List<String> loadNames(String prefix);

}

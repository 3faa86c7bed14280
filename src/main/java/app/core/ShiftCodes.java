/*
 * Holds six fixed code strings; the final field fixes the array reference but not its elements.
 */
package app.core;

public class ShiftCodes
{
    public static final String[] CODES = {"0AM", "0BM", "0CM", "1AM", "1BM", "1CM"};
}

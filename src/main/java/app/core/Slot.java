package app.core;

/**
 * One entry of a {@link SlotArray}.
 */
public class Slot {
}

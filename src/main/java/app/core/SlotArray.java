/*
 * Base with 16 Slot entries; getSlot returns null for an empty slot or an index outside 0 to 15.
 */
package app.core;

public abstract class SlotArray {
   protected final Slot[] slots = new Slot[16];

   public final Slot getSlot(int index) {
      return index >= 0 && index < this.slots.length ? this.slots[index] : null;
   }
}

/*
 * Flow task tied to a parent FlowController, which subclasses read back through getParent. The
 * nested CountingCondition is a BooleanSupplier that counts its calls and returns true only on the
 * second call; the first, third and later calls return false.
 */
package app.core;

import java.util.function.BooleanSupplier;

abstract class CountingGate extends FlowTask {
   private final FlowController parent;

   CountingGate(FlowController parent, PacketFlow flow) {
      super(flow);
      this.parent = parent;
   }

   FlowController getParent() {
      return this.parent;
   }

   static class CountingCondition extends CountingGate implements BooleanSupplier {
      private int count;

      CountingCondition(FlowController parent, PacketFlow flow) {
         super(parent, flow);
      }

      @Override
      public boolean getAsBoolean() {
         ++this.count;
         return this.count == 2;
      }
   }
}

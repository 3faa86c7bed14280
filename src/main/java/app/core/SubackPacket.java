package app.core;

import java.util.List;

/**
 * The type is fixed to SUBACK, so only the reason code list varies between instances.
 */
public interface SubackPacket extends Packet {
   @Override
   default PacketType getType() {
      return PacketType.SUBACK;
   }

   List<SubackReasonCode> getReasonCodes();
}

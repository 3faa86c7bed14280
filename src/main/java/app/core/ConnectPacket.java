package app.core;

/**
 * The type is fixed to CONNECT by the default getType, so implementers need not override it.
 */
public interface ConnectPacket extends Packet {
   @Override
   default PacketType getType() {
      return PacketType.CONNECT;
   }
}

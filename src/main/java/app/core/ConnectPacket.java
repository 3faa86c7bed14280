/*
 * Marks an MQTT 5 message as a CONNECT packet through a default getType; implementers supply
 * everything else.
 */
package app.core;

import com.hivemq.client.mqtt.mqtt5.message.Mqtt5Message;
import com.hivemq.client.mqtt.mqtt5.message.Mqtt5MessageType;

public interface ConnectPacket extends Mqtt5Message {
   @Override
   default Mqtt5MessageType getType() {
      return Mqtt5MessageType.CONNECT;
   }
}

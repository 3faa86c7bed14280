/*
 * MQTT 5 message fixed as SUBACK by a default getType, which also exposes its list of SubAck
 * reason codes.
 */
package app.core;

import com.hivemq.client.mqtt.mqtt5.message.Mqtt5Message;
import com.hivemq.client.mqtt.mqtt5.message.Mqtt5MessageType;
import com.hivemq.client.mqtt.mqtt5.message.subscribe.suback.Mqtt5SubAckReasonCode;
import java.util.List;

public interface SubackPacket extends Mqtt5Message {
   @Override
   default Mqtt5MessageType getType() {
      return Mqtt5MessageType.SUBACK;
   }

   List<Mqtt5SubAckReasonCode> getReasonCodes();
}

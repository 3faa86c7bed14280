/*
 * Subset of MQTT 5 reason codes. Each constant copies its numeric code from the matching
 * MqttCommonReasonCode, and fromCode maps a number back to its constant.
 */
package app.core;

import com.hivemq.client.internal.mqtt.message.MqttCommonReasonCode;
import com.hivemq.client.mqtt.mqtt5.message.Mqtt5ReasonCode;
import java.util.EnumSet;

public enum ReasonCode implements Mqtt5ReasonCode {
   SUCCESS(MqttCommonReasonCode.SUCCESS),
   NO_MATCHING_SUBSCRIBERS(MqttCommonReasonCode.NO_MATCHING_SUBSCRIBERS),
   UNSPECIFIED_ERROR(MqttCommonReasonCode.UNSPECIFIED_ERROR),
   IMPLEMENTATION_SPECIFIC_ERROR(MqttCommonReasonCode.IMPLEMENTATION_SPECIFIC_ERROR),
   NOT_AUTHORIZED(MqttCommonReasonCode.NOT_AUTHORIZED),
   TOPIC_NAME_INVALID(MqttCommonReasonCode.TOPIC_NAME_INVALID),
   PACKET_IDENTIFIER_IN_USE(MqttCommonReasonCode.PACKET_IDENTIFIER_IN_USE),
   QUOTA_EXCEEDED(MqttCommonReasonCode.QUOTA_EXCEEDED),
   PAYLOAD_FORMAT_INVALID(MqttCommonReasonCode.PAYLOAD_FORMAT_INVALID);

   /**
    * values() returns a new array on every call, so one copy is kept for fromCode to search.
    */
   private static final ReasonCode[] VALUES = values();
   private final int code;
   private static final EnumSet<ReasonCode> SUCCESS_SET = EnumSet.of(
      SUCCESS,
      UNSPECIFIED_ERROR,
      IMPLEMENTATION_SPECIFIC_ERROR,
      NOT_AUTHORIZED,
      TOPIC_NAME_INVALID,
      QUOTA_EXCEEDED,
      PAYLOAD_FORMAT_INVALID
   );

   private ReasonCode(final int code) {
      this.code = code;
   }

   private ReasonCode(final MqttCommonReasonCode commonCode) {
      this(commonCode.getCode());
   }

   /**
    * Linear search over the nine constants; any number not among them returns null rather than
    * throwing.
    */
   public static ReasonCode fromCode(int code) {
      for (ReasonCode rs : VALUES) {
         if (rs.code == code) {
            return rs;
         }
      }

      return null;
   }

   @Override
   public int getCode() {
      return this.code;
   }
}

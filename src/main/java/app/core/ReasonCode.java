package app.core;

import java.util.EnumSet;

public enum ReasonCode implements HasCode {
   SUCCESS(CommonReasonCode.SUCCESS),
   NO_MATCHING_SUBSCRIBERS(CommonReasonCode.NO_MATCHING_SUBSCRIBERS),
   UNSPECIFIED_ERROR(CommonReasonCode.UNSPECIFIED_ERROR),
   IMPLEMENTATION_SPECIFIC_ERROR(CommonReasonCode.IMPLEMENTATION_SPECIFIC_ERROR),
   NOT_AUTHORIZED(CommonReasonCode.NOT_AUTHORIZED),
   TOPIC_NAME_INVALID(CommonReasonCode.TOPIC_NAME_INVALID),
   PACKET_IDENTIFIER_IN_USE(CommonReasonCode.PACKET_IDENTIFIER_IN_USE),
   QUOTA_EXCEEDED(CommonReasonCode.QUOTA_EXCEEDED),
   PAYLOAD_FORMAT_INVALID(CommonReasonCode.PAYLOAD_FORMAT_INVALID);

   /**
    * Cached once because values() returns a new array on every call.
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

   /**
    * The numeric code comes from the matching CommonReasonCode, which keeps the two enums in step.
    */
   private ReasonCode(final CommonReasonCode commonCode) {
      this(commonCode.getCode());
   }

   /**
    * Linear scan that returns null for an unknown code, so callers must check the result. If two
    * constants shared a code, the first one declared would win.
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

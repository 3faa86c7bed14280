/*
 * Singleton ValueEncoder for AggregatedLogEvent values; its static block describes three fields,
 * logEventKey, eventCount and inferenceDurationStats, with tags 1 to 3.
 */
package app.core;

final class LogEventEncoder implements ValueEncoder {
   static final LogEventEncoder INSTANCE = new LogEventEncoder();
   private static final FieldSpec LOG_EVENT_KEY;
   private static final FieldSpec EVENT_COUNT_KEY;
   private static final FieldSpec DURATION_STATS_KEY;

   private LogEventEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      AggregatedLogEvent event = (AggregatedLogEvent)obj;
      EncoderContext context = (EncoderContext)obj2;
      // Encoding is not supported here; this always fails.
      throw null;
   }

   static {
      // Tags follow declaration order, and each field gets its own TagBuilder, so no tag property
      // is shared between descriptors.
      FieldSpec.Builder builder = FieldSpec.of("logEventKey");
      TagBuilder tagBuilder = new TagBuilder();
      tagBuilder.tag(1);
      LOG_EVENT_KEY = builder.withProperty(tagBuilder.build()).build();
      builder = FieldSpec.of("eventCount");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(2);
      EVENT_COUNT_KEY = builder.withProperty(tagBuilder.build()).build();
      builder = FieldSpec.of("inferenceDurationStats");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(3);
      DURATION_STATS_KEY = builder.withProperty(tagBuilder.build()).build();
   }
}

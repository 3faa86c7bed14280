/*
 * Singleton ValueEncoder for EventError values; its static block builds two field descriptors,
 * eventType with tag 1 and errorCode with tag 2.
 */
package app.core;

final class EventErrorEncoder implements ValueEncoder {
   static final EventErrorEncoder INSTANCE = new EventErrorEncoder();
   private static final FieldSpec EVENT_TYPE_KEY;
   private static final FieldSpec ERROR_CODE_KEY;

   private EventErrorEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      EventError error = (EventError)obj;
      EncoderContext context = (EncoderContext)obj2;
      // Encoding is not supported here; this always fails.
      throw null;
   }

   static {
      FieldSpec.Builder builder = FieldSpec.of("eventType");
      TagBuilder tagBuilder = new TagBuilder();
      tagBuilder.tag(1);
      EVENT_TYPE_KEY = builder.withProperty(tagBuilder.build()).build();
      // A new builder and a new TagBuilder are made here, so the second descriptor carries its own
      // tag property, not the first one's.
      builder = FieldSpec.of("errorCode");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(2);
      ERROR_CODE_KEY = builder.withProperty(tagBuilder.build()).build();
   }
}

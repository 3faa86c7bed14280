/*
 * Singleton ValueEncoder for InferenceLogEvent values. Its static block builds three field
 * descriptors in tag order: inferenceCommonLogEvent as 1, options as 2 and imageInfo as 3.
 */
package app.core;

final class InferenceEventEncoder implements ValueEncoder {
   static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
   private static final FieldSpec COMMON_LOG_EVENT_KEY;
   private static final FieldSpec OPTIONS_KEY;
   private static final FieldSpec IMAGE_INFO_KEY;

   private InferenceEventEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      InferenceLogEvent event = (InferenceLogEvent)obj;
      EncoderContext context = (EncoderContext)obj2;
      // Encoding is not supported here; this always fails.
      throw null;
   }

   static {
      // Each descriptor pairs a field name with a property from a new TagBuilder, so no tag
      // property is shared between fields.
      FieldSpec.Builder builder = FieldSpec.of("inferenceCommonLogEvent");
      TagBuilder tagBuilder = new TagBuilder();
      tagBuilder.tag(1);
      COMMON_LOG_EVENT_KEY = builder.withProperty(tagBuilder.build()).build();
      builder = FieldSpec.of("options");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(2);
      OPTIONS_KEY = builder.withProperty(tagBuilder.build()).build();
      builder = FieldSpec.of("imageInfo");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(3);
      IMAGE_INFO_KEY = builder.withProperty(tagBuilder.build()).build();
   }
}

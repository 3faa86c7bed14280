/*
 * Singleton ValueEncoder for ErrorCodeInfo values; its static block describes one field,
 * errorCode, with tag 1.
 */
package app.core;

final class ErrorCodeEncoder implements ValueEncoder {
   static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
   private static final FieldSpec ERROR_CODE_KEY;

   private ErrorCodeEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      ErrorCodeInfo info = (ErrorCodeInfo)obj;
      EncoderContext context = (EncoderContext)obj2;
      // Encoding is not supported here; this always fails.
      throw null;
   }

   static {
      // The descriptor is built by naming the field and then attaching the property a TagBuilder
      // produces for tag 1.
      FieldSpec.Builder builder = FieldSpec.of("errorCode");
      TagBuilder tagBuilder = new TagBuilder();
      tagBuilder.tag(1);
      ERROR_CODE_KEY = builder.withProperty(tagBuilder.build()).build();
   }
}

/*
 * Singleton ValueEncoder for ShapeInfo values; its static block builds descriptors for two fields,
 * type with tag 1 and dims with tag 2.
 */
package app.core;

final class ShapeEncoder implements ValueEncoder {
   static final ShapeEncoder INSTANCE = new ShapeEncoder();
   private static final FieldSpec TYPE_KEY;
   private static final FieldSpec DIMS_KEY;

   private ShapeEncoder() {
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      ShapeInfo shape = (ShapeInfo)obj;
      EncoderContext context = (EncoderContext)obj2;
      // Encoding is not supported here; this always fails.
      throw null;
   }

   static {
      FieldSpec.Builder builder = FieldSpec.of("type");
      TagBuilder tagBuilder = new TagBuilder();
      tagBuilder.tag(1);
      TYPE_KEY = builder.withProperty(tagBuilder.build()).build();
      // A new builder and TagBuilder are made for dims, so its tag does not carry over from type.
      builder = FieldSpec.of("dims");
      tagBuilder = new TagBuilder();
      tagBuilder.tag(2);
      DIMS_KEY = builder.withProperty(tagBuilder.build()).build();
   }
}

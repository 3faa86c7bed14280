package app.core;

/**
 * Static access to the parser wrapper and the base class's default value.
 */
public final class ForwardingHelper extends ForwardingBase {

    /**
     * Public static entry points to ParserWrapper.wrap and the inherited default factory.
     */
    public static Parser wrap(Parser parser) {
        return ParserWrapper.wrap(parser);
    }

    public static Object createDefault() {
        return ForwardingBase.createDefault();
    }
}

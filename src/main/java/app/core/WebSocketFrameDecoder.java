package app.core;

import io.netty.handler.codec.http.websocketx.WebSocket08FrameDecoder;
import io.netty.handler.codec.http.websocketx.WebSocketDecoderConfig;

/**
 * Frame decoder whose behaviour comes entirely from a WebSocketDecoderConfig passed to the base
 * class.
 */
public class WebSocketFrameDecoder extends WebSocket08FrameDecoder {


    /**
     * Builds a {@link WebSocketDecoderConfig} from the given flags.
     *
     * @param expectMaskedFrames    See {@link WebSocketDecoderConfig#expectMaskedFrames()}.
     * @param allowExtensions       See {@link WebSocketDecoderConfig#allowExtensions()}.
     * @param maxFramePayloadLength maximum length of a frame's payload.
     * @param allowMaskMismatch     See {@link WebSocketDecoderConfig#allowMaskMismatch()}.
     */
    public WebSocketFrameDecoder(boolean expectMaskedFrames, boolean allowExtensions, int maxFramePayloadLength,
                                 boolean allowMaskMismatch) {
        // Each flag maps onto one builder setting; any setting not named here keeps the builder's
        // default.
        this(WebSocketDecoderConfig.newBuilder().expectMaskedFrames(expectMaskedFrames)
                .allowExtensions(allowExtensions).maxFramePayloadLength(maxFramePayloadLength)
                .allowMaskMismatch(allowMaskMismatch).build());
    }

    public WebSocketFrameDecoder(WebSocketDecoderConfig config) {
        super(config);
    }
}

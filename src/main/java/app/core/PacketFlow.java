package app.core;

/**
 * A flow of packets that {@link FlowTask}s belong to.
 */
interface PacketFlow {
}

package app.core;

/**
 * A step of a packet flow.
 */
abstract class FlowTask {
    private final PacketFlow flow;

    FlowTask(PacketFlow flow) {
        this.flow = flow;
    }

    PacketFlow getFlow() {
        return flow;
    }
}

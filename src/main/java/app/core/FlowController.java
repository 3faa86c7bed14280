package app.core;

/**
 * The owner of the steps of a packet flow.
 */
interface FlowController {
}

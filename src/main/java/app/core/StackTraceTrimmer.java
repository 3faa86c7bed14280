/*
 * Shortens stack traces longer than maxDepth by keeping the frames at the top and bottom and
 * dropping the middle; shorter traces come back as the same array.
 */
package app.core;

public class StackTraceTrimmer implements StackTraceFilter {

    private final int maxDepth;

    public StackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stacktrace) {
        if (stacktrace.length <= maxDepth) {
            return stacktrace;
        }
        // The odd frame goes to the top: maxDepth 5 and 8 frames give top 3 (frames 0 to 2) and
        // bottom 2 (frames 6 and 7).
        final int bottomDepth = maxDepth / 2;
        final int topDepth = maxDepth - bottomDepth;
        final StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(stacktrace, 0, trimmed, 0, topDepth);
        System.arraycopy(stacktrace, stacktrace.length - bottomDepth, trimmed, topDepth, bottomDepth);
        return trimmed;
    }
}

package app.core;


/**
 * Phase shown by the self-consumption charts: all phases together or one of R, S and T, each tied to
 * its radio button in the chart filter and its title.
 */
public enum Phase {
    TOTAL(com.norsanor.ingecon.sunmonitor.R.id.rb_total_phase, com.norsanor.ingecon.sunmonitor.R.string.phase_total),
    R(com.norsanor.ingecon.sunmonitor.R.id.rb_r_phase, com.norsanor.ingecon.sunmonitor.R.string.phase_r),
    S(com.norsanor.ingecon.sunmonitor.R.id.rb_s_phase, com.norsanor.ingecon.sunmonitor.R.string.phase_s),
    T(com.norsanor.ingecon.sunmonitor.R.id.rb_t_phase, com.norsanor.ingecon.sunmonitor.R.string.phase_t);

    private final int viewId;
    private final int titleResId;

    Phase(int viewId, int titleResId) {
        this.viewId = viewId;
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getViewId() {
        return viewId;
    }

    /**
     * The phase of a radio button; any other id gives the total.
     */
    public static Phase fromViewId(int viewId) {
        for (Phase phase : values()) {
            if (phase.viewId == viewId) {
                return phase;
            }
        }
        return TOTAL;
    }
}

/*
 * Value holder for session settings (enablement, sampling rate, restart timeout) and cache
 * bookkeeping (duration, last update time). Every field is a nullable box, and equals, hashCode
 * and toString each handle null fields.
 */
package haas;

public final class SessionConfigs {
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(
            Boolean sessionEnabled,
            Double sessionSamplingRate,
            Integer sessionRestartTimeout,
            Integer cacheDuration,
            Long cacheUpdatedTime
    ) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionConfigs)) return false;
        SessionConfigs that = (SessionConfigs) o;
        // Fields are compared in declaration order with NullChecks.areEqual, and the first
        // mismatch returns false.
        if (!NullChecks.areEqual(this.sessionEnabled, that.sessionEnabled)) return false;
        if (!NullChecks.areEqual(this.sessionSamplingRate, that.sessionSamplingRate)) return false;
        if (!NullChecks.areEqual(this.sessionRestartTimeout, that.sessionRestartTimeout)) return false;
        if (!NullChecks.areEqual(this.cacheDuration, that.cacheDuration)) return false;
        if (!NullChecks.areEqual(this.cacheUpdatedTime, that.cacheUpdatedTime)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold with null counted as 0. For example, all fields null gives
        // 0, and only sessionEnabled = TRUE gives 1231 × 31^4 = 1136854351.
        int h = 0;
        h = 31 * h + (this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode());
        h = 31 * h + (this.sessionSamplingRate == null ? 0 : this.sessionSamplingRate.hashCode());
        h = 31 * h + (this.sessionRestartTimeout == null ? 0 : this.sessionRestartTimeout.hashCode());
        h = 31 * h + (this.cacheDuration == null ? 0 : this.cacheDuration.hashCode());
        h = 31 * h + (this.cacheUpdatedTime == null ? 0 : this.cacheUpdatedTime.hashCode());
        return h;
    }

    @Override
    public final String toString() {
        // A null field prints as the text null.
        return "SessionConfigs(" +
                "sessionEnabled=" + this.sessionEnabled + ", " +
                "sessionSamplingRate=" + this.sessionSamplingRate + ", " +
                "sessionRestartTimeout=" + this.sessionRestartTimeout + ", " +
                "cacheDuration=" + this.cacheDuration + ", " +
                "cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }
}

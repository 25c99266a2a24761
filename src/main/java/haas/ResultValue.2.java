package haas;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ResultValue<T> {
    public abstract Integer getCode();

    public abstract T getValue();

    public abstract ResultConfig getConfig();

    public abstract ResultPolicy getPolicy();
}

/*
 * Plain mutable row holder with public fields. The full constructor takes the values in field
 * order, and the empty constructor leaves strings null and numbers zero.
 */
package haas;

/**
 * One row of the push-history data source's jis set (table JisSet of AppDataBase): an event's key
 * and name, its code, the comma-separated languages it is given in, the comma-separated jis codes
 * it concerns, whether it is national, its kind and its time.
 */
public final class EventEntity {
    public String key;
    public String name;
    public int code;
    public String language;
    public String jis;
    public int national;
    public int kind;
    public long time;

    public EventEntity() {
    }

    public EventEntity(String key, String name, int code, String language, String jis, int national, int kind, long time) {
        this.key = key;
        this.name = name;
        this.code = code;
        this.language = language;
        this.jis = jis;
        this.national = national;
        this.kind = kind;
        this.time = time;
    }
}

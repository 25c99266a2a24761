package haas;

public class BaseWrapper<T> extends Observable2<T> {

    public BaseWrapper() {
    }

    public BaseWrapper(T data) {
        super(data);
    }
}

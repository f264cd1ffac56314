package callback;

public interface Callback {
    Object invoke();
}

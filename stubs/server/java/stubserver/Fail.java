package stubserver;

/** A refused request: the envelope code and message the handler answers with. */
final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}

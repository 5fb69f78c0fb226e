// Server stand-in: the error a func throws; it becomes the reply {"code":code,"msg":msg}.
package stubserver;

public class Fail extends Exception {
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}

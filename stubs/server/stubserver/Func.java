// Server stand-in: one server method; what it returns becomes the reply's "data".
package stubserver;

@FunctionalInterface
public interface Func {
    Object handle(Req r) throws Fail;
}

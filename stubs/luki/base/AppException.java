// Stand-in for the outside library luki.base: the checked error of a server call that failed.
package luki.base;

public class AppException extends Exception {

    public AppException(Throwable cause) {
        super(cause);
    }
}

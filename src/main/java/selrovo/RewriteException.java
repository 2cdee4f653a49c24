package selrovo;

/**
 * Thrown when bytecode that is analysed is found to be bad.
 */
public class RewriteException extends Exception {
    public RewriteException(String message) {
        super(message);
    }
}

/*
 * Signals, as a checked exception with a message, that a node cannot be compiled.
 */
package selrovo;

/**
 * Thrown when an expression cannot be compiled.
 */
public class CompileException extends Exception {
    public CompileException(String message) {
        super(message);
    }
}

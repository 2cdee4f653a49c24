package selrovo;

/**
 * Thrown when a name met in a tree cannot be resolved.
 */
public class ResolutionException extends CompileException {
    public ResolutionException(String message, Node node) {
        super(message);
    }
}

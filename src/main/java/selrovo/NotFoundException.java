package selrovo;

/**
 * Thrown when a class or a member cannot be found.
 */
public class NotFoundException extends Exception {
    public NotFoundException(String message) {
        super(message);
    }
}

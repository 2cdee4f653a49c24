package selrovo;

/**
 * An unchecked failure met while an attribute is copied.
 */
public class CompileFailure extends RuntimeException {
}

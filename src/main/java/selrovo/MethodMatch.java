package selrovo;

/**
 * A method found for a call, with its score: 0 for an exact match, more
 * for each argument that had to be widened.
 */
public class MethodMatch {
    private ClassInfo declaringClass;
    private MethodInfo method;
    int score;

    public MethodMatch( ClassInfo declaringClass, MethodInfo method, int score ) {
        this.declaringClass = declaringClass;
        this.method = method;
        this.score = score;
    }

    public ClassInfo getDeclaringClass() {
        return declaringClass;
    }

    public MethodInfo getMethod() {
        return method;
    }
}

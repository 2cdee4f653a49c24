package selrovo;

/**
 * A name, such as a part of a qualified class name.
 */
public class NameLiteral extends Node {
    private String name;

    public NameLiteral(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return name;
    }

    public String toString() {
        return name;
    }
}

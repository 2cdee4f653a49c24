/*
 * Tests access flags bit by bit; isStatic checks only the STATIC bit.
 */
package selrovo;

/**
 * Tests on the access flags of classes and members.
 */
public class AccessFlags {
    public static final int STATIC = 0x0008;

    public static boolean isStatic(int accessFlags) {
        return (accessFlags & STATIC) != 0;
    }
}

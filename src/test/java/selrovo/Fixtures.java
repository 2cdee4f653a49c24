/*
 * Declares the small types whose compiled class files the resolver and compiler tests read: an
 * overloaded Target that inherits a field and methods from Base and Iface, interfaces with a
 * constant and default methods, a class carrying a bridge method, static methods giving varied
 * bytecode shapes, and public statics that compiled expressions read.
 */
package selrovo;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Classes the tests load through a ClassContext from their class files.
 */
public class Fixtures {
    public interface Iface {
        int CONSTANT = 3;

        default void fromIface(long x) {}

        /**
         * equals(String) overloads rather than overrides Object.equals, so a search through
         * SubIface can find it in Iface before reaching java.lang.Object.
         */
        default boolean equals(String s) {
            return false;
        }
    }

    public interface SubIface extends Iface {}

    public static class Base {
        public int baseField;

        public void fromBase(String s) {}
    }

    public static class Target extends Base implements Iface {
        public static String name;

        public void take(int x) {}

        public void take(String s) {}

        public void sub(List list) {}

        public void arr(Object o) {}
    }

    /**
     * Since compareTo takes Bridged, javac also emits a synthetic compareTo(Object) bridge in this
     * class.
     */
    public static class Bridged implements Comparable<Bridged> {
        public int compareTo(Bridged other) {
            return 0;
        }
    }

    /* Methods of each kind whose max stack javac records. */
    public static class Stack {
        static long wide(long a, double b) {
            return a + (long) (b * a) - (a << 2);
        }

        static int branches(int a) {
            return a > 0 ? a * 2 : (a < -5 ? -a : 7);
        }

        static int table(int a) {
            // The consecutive keys 1 to 3 make javac emit a tableswitch.
            switch (a) {
                case 1: return 10;
                case 2: return 20;
                case 3: return 30;
                default: return 0;
            }
        }

        static int lookup(int a) {
            // Keys this far apart make javac emit a lookupswitch instead.
            switch (a) {
                case 1: return 1;
                case 1000: return 2;
                case -99999: return 3;
                default: return 4;
            }
        }

        static String calls(String s, Target t) {
            t.take(s.length() + Target.name.length() + t.baseField);
            return String.valueOf(s.charAt(0)).concat(s);
        }

        static int guarded(String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return e.getMessage().length();
            }
        }
    }

    /* The class that compiled expressions belong to. */
    public static class Compiled {
        public static Object[] ARGS = { Integer.valueOf(42), Long.valueOf(5), "b", Double.valueOf(0.5) };
        public static int SEVEN = 7;
        /**
         * The value exceeds Integer.MAX_VALUE, so it only fits in a long.
         */
        public static long BIG = 5000000000L;
        public static Object BOXED = Integer.valueOf(5);
        public static Object TEXT = "text";
        public static AtomicInteger COUNTER = new AtomicInteger(4);

        public static int twice(int x) {
            return 2 * x;
        }
    }
}

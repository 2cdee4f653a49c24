/*
 * A Utf8 entry of the constant pool that holds its text directly and compares by that text.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class Utf8Constant extends Constant {
    String value;

    Utf8Constant( String value, int index ) {
        super( index );
        this.value = value;
    }

    Utf8Constant( DataInputStream in, int index ) throws IOException {
        // readUTF takes a two-byte length and then the modified UTF-8 bytes; the tag was already
        // read by the caller.
        this( in.readUTF(), index );
    }

    int getTag() {
        return ConstantPool.UTF8;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // The text is added to the target pool, and the index returned is the target's.
        return to.addUtf8( value );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.UTF8 );
        // writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes.
        out.writeUTF( value );
    }

    void print( PrintWriter out ) {
        out.println( "Utf8 \"" + value + "\"" );
    }

    public boolean equals( Object o ) {
        return o instanceof Utf8Constant && ((Utf8Constant) o).value.equals( value );
    }

    public int hashCode() {
        return value.hashCode();
    }
}

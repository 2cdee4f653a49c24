/*
 * A String entry of the constant pool that stores only the index of the Utf8 entry holding its
 * text.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class StringConstant extends Constant {
    int stringIndex;

    StringConstant( int stringIndex, int index ) {
        super( index );
        this.stringIndex = stringIndex;
    }

    StringConstant( DataInputStream in, int index ) throws IOException {
        // Only the two-byte index is read here, so the caller must already have consumed the tag
        // byte.
        this( in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.STRING;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // The text is looked up in the source pool and added again to the target, so the result is
        // the target's index, not stringIndex.
        return to.addString( from.utf8Value( stringIndex ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.STRING );
        out.writeShort( stringIndex );
    }

    void print( PrintWriter out ) {
        out.println( "String #" + stringIndex );
    }

    public boolean equals( Object o ) {
        // Equality and hash ignore the entry's own pool index.
        return o instanceof StringConstant && ((StringConstant) o).stringIndex == stringIndex;
    }

    public int hashCode() {
        return ConstantPool.STRING * 31 + stringIndex;
    }
}

package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class LongConstant extends Constant {
    long value;

    LongConstant( long value, int index ) {
        super( index );
        this.value = value;
    }

    LongConstant( DataInputStream in, int index ) throws IOException {
        this( in.readLong(), index );
    }

    int getTag() {
        return ConstantPool.LONG;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return to.addLong( value );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.LONG );
        out.writeLong( value );
    }

    void print( PrintWriter out ) {
        out.println( "Long " + value );
    }

    public boolean equals( Object o ) {
        // Equality is on the value alone and Long.hashCode agrees with it, so the pool keeps one
        // entry per long whatever the index.
        return o instanceof LongConstant && ((LongConstant) o).value == value;
    }

    public int hashCode() {
        return Long.hashCode( value );
    }
}

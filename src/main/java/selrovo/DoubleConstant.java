/*
 * A double entry of the pool; it refers to nothing else, so copying only adds the value to the
 * target pool.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class DoubleConstant extends Constant {
    double value;

    DoubleConstant( double value, int index ) {
        super( index );
        this.value = value;
    }

    DoubleConstant( DataInputStream in, int index ) throws IOException {
        this( in.readDouble(), index );
    }

    int getTag() {
        return ConstantPool.DOUBLE;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return to.addDouble( value );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.DOUBLE );
        // Raw bits keep the exact NaN pattern that was read.
        out.writeLong( Double.doubleToRawLongBits( value ) );
    }

    void print( PrintWriter out ) {
        out.println( "Double " + value );
    }

    public boolean equals( Object o ) {
        // doubleToLongBits makes all NaNs equal and keeps 0.0 apart from -0.0, the same rule
        // Double.hashCode follows, so the pool's map treats them alike.
        return o instanceof DoubleConstant
               && Double.doubleToLongBits( ((DoubleConstant) o).value ) == Double.doubleToLongBits( value );
    }

    public int hashCode() {
        return Double.hashCode( value );
    }
}

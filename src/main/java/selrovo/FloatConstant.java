/*
 * A float entry of the pool; it refers to nothing else, so copying just adds the value to the
 * target pool.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class FloatConstant extends Constant {
    float value;

    FloatConstant( float value, int index ) {
        super( index );
        this.value = value;
    }

    FloatConstant( DataInputStream in, int index ) throws IOException {
        this( in.readFloat(), index );
    }

    int getTag() {
        return ConstantPool.FLOAT;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return to.addFloat( value );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.FLOAT );
        // Raw bits keep the exact NaN pattern that was read.
        out.writeInt( Float.floatToRawIntBits( value ) );
    }

    void print( PrintWriter out ) {
        out.println( "Float " + value );
    }

    public boolean equals( Object o ) {
        // floatToIntBits treats every NaN as one value and keeps 0.0f apart from -0.0f; hashCode
        // uses the same bits, so equal entries share a bucket.
        return o instanceof FloatConstant
               && Float.floatToIntBits( ((FloatConstant) o).value ) == Float.floatToIntBits( value );
    }

    public int hashCode() {
        return Float.floatToIntBits( value );
    }
}

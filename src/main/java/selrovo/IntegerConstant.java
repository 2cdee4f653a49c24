package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class IntegerConstant extends Constant {
    int value;

    IntegerConstant( int value, int index ) {
        super( index );
        this.value = value;
    }

    IntegerConstant( DataInputStream in, int index ) throws IOException {
        this( in.readInt(), index );
    }

    int getTag() {
        return ConstantPool.INTEGER;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return to.addInteger( value );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.INTEGER );
        out.writeInt( value );
    }

    void print( PrintWriter out ) {
        out.println( "Integer " + value );
    }

    public boolean equals( Object o ) {
        // Equal values make equal entries whatever their index, and hashCode is the value itself,
        // so the pool's map keeps one entry per int.
        return o instanceof IntegerConstant && ((IntegerConstant) o).value == value;
    }

    public int hashCode() {
        return value;
    }
}

package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class MethodHandleConstant extends Constant {
    int refKind;
    int refIndex;

    MethodHandleConstant( int refKind, int refIndex, int index ) {
        super( index );
        this.refKind = refKind;
        this.refIndex = refIndex;
    }

    MethodHandleConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedByte(), in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.METHOD_HANDLE;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // The kind is kept as it is, while the referenced entry is copied first so the handle in
        // the target pool points at its new index.
        return to.addMethodHandle( refKind, from.get( refIndex ).copy( from, to, classNames ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.METHOD_HANDLE );
        out.writeByte( refKind );
        out.writeShort( refIndex );
    }

    void print( PrintWriter out ) {
        out.println( "MethodHandle " + refKind + ", #" + refIndex );
    }

    public boolean equals( Object o ) {
        // The kind and the referenced index decide equality, and hashCode mixes both with the tag.
        if (!(o instanceof MethodHandleConstant))
            return false;

        MethodHandleConstant c = (MethodHandleConstant) o;
        return c.refKind == refKind && c.refIndex == refIndex;
    }

    public int hashCode() {
        return (ConstantPool.METHOD_HANDLE * 31 + refKind) * 31 + refIndex;
    }
}

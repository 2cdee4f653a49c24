package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

class InvokeDynamicConstant extends Constant {
    int bootstrapIndex;
    int nameAndTypeIndex;

    InvokeDynamicConstant( int bootstrapIndex, int nameAndTypeIndex, int index ) {
        super( index );
        this.bootstrapIndex = bootstrapIndex;
        this.nameAndTypeIndex = nameAndTypeIndex;
    }

    InvokeDynamicConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedShort(), in.readUnsignedShort(), index );
    }

    int getTag() {
        return ConstantPool.INVOKE_DYNAMIC;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // Only the name-and-type entry is copied into the target pool, which gives its new index
        // there; bootstrapIndex is passed on as it stands.
        return to.addInvokeDynamic( bootstrapIndex,
                                    from.get( nameAndTypeIndex ).copy( from, to, classNames ));
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( ConstantPool.INVOKE_DYNAMIC );
        out.writeShort( bootstrapIndex );
        out.writeShort( nameAndTypeIndex );
    }

    void print( PrintWriter out ) {
        out.println( "InvokeDynamic " + bootstrapIndex + ", #" + nameAndTypeIndex );
    }

    public boolean equals( Object o ) {
        // Entries with the same two indices are equal whatever their own index; hashCode mixes the
        // tag with both, so it agrees with equals.
        if (!(o instanceof InvokeDynamicConstant))
            return false;

        InvokeDynamicConstant c = (InvokeDynamicConstant) o;
        return c.bootstrapIndex == bootstrapIndex && c.nameAndTypeIndex == nameAndTypeIndex;
    }

    public int hashCode() {
        return (ConstantPool.INVOKE_DYNAMIC * 31 + bootstrapIndex) * 31 + nameAndTypeIndex;
    }
}

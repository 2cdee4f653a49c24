package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

/**
 * A field, method or interface method reference.
 */
abstract class MemberRefConstant extends Constant {
    int classIndex;
    int nameAndTypeIndex;

    MemberRefConstant( int classIndex, int nameAndTypeIndex, int index ) {
        super( index );
        this.classIndex = classIndex;
        this.nameAndTypeIndex = nameAndTypeIndex;
    }

    MemberRefConstant( DataInputStream in, int index ) throws IOException {
        this( in.readUnsignedShort(), in.readUnsignedShort(), index );
    }

    /* Adds a reference of the same kind to the pool.
     */
    abstract int addTo( ConstantPool pool, int classIndex, int nameAndTypeIndex );

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        // The class and name-and-type entries are copied first because the new reference must hold
        // their indices in the target pool; addTo then adds it or finds an equal one.
        int c = from.get( classIndex ).copy( from, to, classNames );
        int nt = from.get( nameAndTypeIndex ).copy( from, to, classNames );
        return addTo( to, c, nt );
    }

    void write( DataOutputStream out ) throws IOException {
        out.writeByte( getTag() );
        out.writeShort( classIndex );
        out.writeShort( nameAndTypeIndex );
    }

    void print( PrintWriter out ) {
        out.println( getClass().getSimpleName() + " #" + classIndex + ", #" + nameAndTypeIndex );
    }

    public boolean equals( Object o ) {
        // getClass keeps a field reference and a method reference with the same two indices apart;
        // hashCode adds the tag for the same reason.
        if (o == null || o.getClass() != getClass())
            return false;

        MemberRefConstant c = (MemberRefConstant) o;
        return c.classIndex == classIndex && c.nameAndTypeIndex == nameAndTypeIndex;
    }

    public int hashCode() {
        return (getTag() * 31 + classIndex) * 31 + nameAndTypeIndex;
    }
}

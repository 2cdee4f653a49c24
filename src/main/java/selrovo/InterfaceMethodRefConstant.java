/*
 * A constant-pool entry for an interface method reference, built either from a class index and a
 * name-and-type index or by reading from a stream.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

class InterfaceMethodRefConstant extends MemberRefConstant {
    InterfaceMethodRefConstant( int classIndex, int nameAndTypeIndex, int index ) {
        super( classIndex, nameAndTypeIndex, index );
    }

    InterfaceMethodRefConstant( DataInputStream in, int index ) throws IOException {
        super( in, index );
    }

    int getTag() {
        return ConstantPool.INTERFACE_METHOD_REF;
    }

    /**
     * Lets a caller holding any member reference re-add it to another pool with new indexes,
     * returning the pool's index for it.
     */
    int addTo( ConstantPool pool, int classIndex, int nameAndTypeIndex ) {
        return pool.addInterfaceMethodRef( classIndex, nameAndTypeIndex );
    }
}

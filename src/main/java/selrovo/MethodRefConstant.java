/*
 * The class-method counterpart of InterfaceMethodRefConstant, with the same constructors, tagged
 * METHOD_REF instead.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

class MethodRefConstant extends MemberRefConstant {
    MethodRefConstant( int classIndex, int nameAndTypeIndex, int index ) {
        super( classIndex, nameAndTypeIndex, index );
    }

    MethodRefConstant( DataInputStream in, int index ) throws IOException {
        super( in, index );
    }

    int getTag() {
        return ConstantPool.METHOD_REF;
    }

    /**
     * Goes through addMethodRef, so a copied entry keeps its kind as a class method reference.
     */
    int addTo( ConstantPool pool, int classIndex, int nameAndTypeIndex ) {
        return pool.addMethodRef( classIndex, nameAndTypeIndex );
    }
}

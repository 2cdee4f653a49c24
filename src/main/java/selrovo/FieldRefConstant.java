/*
 * A field reference entry; MemberRefConstant does the reading, copying and writing, and this class
 * only gives the tag and routes addTo to addFieldRef so a copy stays a field reference.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

class FieldRefConstant extends MemberRefConstant {
    FieldRefConstant( int classIndex, int nameAndTypeIndex, int index ) {
        super( classIndex, nameAndTypeIndex, index );
    }

    FieldRefConstant( DataInputStream in, int index ) throws IOException {
        super( in, index );
    }

    int getTag() {
        return ConstantPool.FIELD_REF;
    }

    int addTo( ConstantPool pool, int classIndex, int nameAndTypeIndex ) {
        return pool.addFieldRef( classIndex, nameAndTypeIndex );
    }
}

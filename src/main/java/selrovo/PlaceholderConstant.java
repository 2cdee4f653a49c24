package selrovo;

import java.io.DataOutputStream;
import java.io.PrintWriter;
import java.util.Map;

/**
 * The unused slot that follows a long or a double.  It writes nothing.
 */
class PlaceholderConstant extends Constant {
    PlaceholderConstant( int index ) {
        super( index );
    }

    int getTag() {
        return 0;
    }

    int copy( ConstantPool from, ConstantPool to, Map classNames ) {
        return 0;
    }

    void write( DataOutputStream out ) {}

    void print( PrintWriter out ) {
        out.println( "(second slot of the entry before)" );
    }
}

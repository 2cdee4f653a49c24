/*
 * Holds a pool's entries in a list whose positions are their indices; entries are only appended,
 * so the order of add calls fixes each index.
 */
package selrovo;

import java.util.ArrayList;

/**
 * The entries of a constant pool, by index.
 */
class ConstantTable {
    private ArrayList items;

    ConstantTable() {
        items = new ArrayList();
    }

    ConstantTable( int capacity ) {
        items = new ArrayList( capacity );
    }

    void add( Constant c ) {
        items.add( c );
    }

    /* Answers null past the end of the table.
     */
    Constant get( int index ) {
        if (index < items.size())
            return (Constant) items.get( index );
        else
            return null;
    }
}

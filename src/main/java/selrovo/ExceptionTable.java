/*
 * Reads a Code attribute's exception table, a count then four unsigned shorts per entry, and keeps
 * only each entry's handler pc.
 */
package selrovo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The exception table of a Code attribute.
 */
public class ExceptionTable {
    private int[] handlerPcs;

    ExceptionTable(DataInputStream in) throws IOException {
        handlerPcs = new int[in.readUnsignedShort()];
        for (int i = 0; i < handlerPcs.length; i++) {
            // The other three fields must still be read to keep the stream in step with the next
            // entry.
            in.readUnsignedShort();     // start pc
            in.readUnsignedShort();     // end pc
            handlerPcs[i] = in.readUnsignedShort();
            in.readUnsignedShort();     // catch type
        }
    }

    public int size() {
        return handlerPcs.length;
    }

    public int handlerPc(int index) {
        return handlerPcs[index];
    }
}

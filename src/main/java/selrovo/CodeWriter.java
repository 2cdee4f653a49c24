/*
 * Steps through a method's bytecode one instruction at a time, using a per-opcode length table.
 * The lengths of tableswitch, lookupswitch and wide are computed from their operands. The cursor
 * pc starts at 0 and move sets it directly, so it must be placed on an instruction start. The
 * accessors read big-endian unsigned and signed values at any index.
 */
package selrovo;

/**
 * Walks the instructions of a method's bytecode.
 */
public class CodeWriter {
    // the length of each instruction 0..201; 0 where it depends on its operands
    private static final int[] LENGTH = {
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 0
        1, 1, 1, 1, 1, 1, 2, 3, 2, 3,  // 10
        3, 2, 2, 2, 2, 2, 1, 1, 1, 1,  // 20
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 30
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 40
        1, 1, 1, 1, 2, 2, 2, 2, 2, 1,  // 50
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 60
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 70
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 80
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 90
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 100
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 110
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 120
        1, 1, 3, 1, 1, 1, 1, 1, 1, 1,  // 130
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  // 140
        1, 1, 1, 3, 3, 3, 3, 3, 3, 3,  // 150
        3, 3, 3, 3, 3, 3, 3, 3, 3, 2,  // 160
        0, 0, 1, 1, 1, 1, 1, 1, 3, 3,  // 170
        3, 3, 3, 3, 3, 5, 5, 3, 2, 3,  // 180
        1, 1, 3, 3, 1, 1, 0, 4, 3, 3,  // 190
        5, 5   // 200
    };

    private byte[] code;
    private int pc;

    public CodeWriter(byte[] code) {
        this.code = code;
        this.pc = 0;
    }

    public int getCodeLength() {
        return code.length;
    }

    public void move(int index) {
        pc = index;
    }

    public boolean hasNext() {
        return pc < code.length;
    }

    /**
     * Returns the pc of the next instruction and steps over it.
     */
    public int next() {
        // Returns the start of the current instruction; pc then points at the following one.
        int index = pc;
        pc += length(index);
        return index;
    }

    private int length(int index) {
        int opcode = byteAt(index);
        // Only the two switches and wide have lengths that depend on their operands; wide takes 6
        // bytes before iinc (132) and 4 otherwise.
        if (opcode == 170 || opcode == 171) {
            // switch operands start at the next multiple of four
            int operands = (index & ~3) + 4;
            // A tableswitch has default, low and high, then one offset per case; at index 5 with
            // low 0 and high 2 it takes 3 + 12 + 12 = 27 bytes. A lookupswitch has default and a
            // pair count, then 8 bytes per pair.
            if (opcode == 170)
                return operands - index + 12 + 4 * (s32bitAt(operands + 8) - s32bitAt(operands + 4) + 1);
            else
                return operands - index + 8 + 8 * s32bitAt(operands + 4);
        }
        else if (opcode == 196)
            return byteAt(index + 1) == 132 ? 6 : 4;    // wide iinc, wide load or store
        else
            return LENGTH[opcode];
    }

    public int byteAt(int index) {
        // The mask turns a signed byte into 0..255.
        return code[index] & 0xff;
    }

    public int u16bitAt(int index) {
        return (byteAt(index) << 8) | byteAt(index + 1);
    }

    public int s16bitAt(int index) {
        // The cast to short sign-extends, so FF FF reads as -1.
        return (short) u16bitAt(index);
    }

    public int s32bitAt(int index) {
        return (u16bitAt(index) << 16) | u16bitAt(index + 2);
    }
}

package selrovo;

class MaxStackCalculator implements OpcodeTable {
    private CodeAttribute method;
    private ConstantPool constantPool;

    public MaxStackCalculator(CodeAttribute method) {
        this.method = method;
        this.constantPool = method.getPool();
    }

    public int computeMaxStack() throws RewriteException {
        CodeWriter iterator = this.method.iterator();
        int codeLength = iterator.getCodeLength();

        // Depths are stored offset by one; negative entries mark blocks still to be walked.
        int[] depths = new int[codeLength];

        this.constantPool = this.method.getPool();
        markExceptionHandlers(depths, this.method);

        boolean changed;
        do {
            changed = false;

            for (int i = 0; i < codeLength; i++) {
                if (depths[i] < 0) {
                    changed = true;
                    propagateBlock(iterator, depths, i);
                }
            }
        } while (changed);

        int max = 1;

        for (int i = 0; i < codeLength; i++) {
            if (depths[i] > max) {
                max = depths[i];
            }
        }

        return max - 1;
    }

    private void markExceptionHandlers(int[] depths, CodeAttribute method) {
        depths[0] = -1;
        ExceptionTable table = method.getExceptionTable();

        if (table == null) {
            return;
        }

        int size = table.size();

        for (int i = 0; i < size; i++) {
            depths[table.handlerPc(i)] = -2;
        }
    }

    private void propagateBlock(CodeWriter iterator, int[] depths, int start_pc) throws RewriteException {
        int codeLength = depths.length;
        iterator.move(start_pc);

        int depth = -depths[start_pc];
        int[] retSubroutine = new int[] { -1 };
        while (iterator.hasNext()) {
            int pc = iterator.next();
            depths[pc] = depth;

            int opcode = iterator.byteAt(pc);
            depth = stackDelta(opcode, iterator, pc, depth);

            if (depth < 1) {
                throw new RewriteException(decodeString(30663, 19254) + pc);
            }

            if (visitJump(opcode, iterator, pc, codeLength, depths, depth, retSubroutine))
                break;
            if (isTerminalOpcode(opcode)) {
                break;
            }

            if ((opcode == 168) || (opcode == 201))
            {
                depth--;
            }
        }
    }

    private boolean visitJump(int opcode, CodeWriter iterator, int pc, int codeLength, int[] depths, int depth, int[] retSubroutine) throws RewriteException
    {
        switch (opcode) {
            case 167:
                mergeEdge(pc, pc + iterator.s16bitAt(pc + 1), codeLength, depths, depth);
                return true;
            case 200:
                mergeEdge(pc, pc + iterator.s32bitAt(pc + 1), codeLength, depths, depth);
                return true;
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 198:
            case 199:
                mergeEdge(pc, pc + iterator.s16bitAt(pc + 1), codeLength, depths, depth);
                break;
            case 170:
            case 171:
                int base = pc & 0xFFFFFFFC;
                int offset = base + 4;
                mergeEdge(pc, pc + iterator.s32bitAt(offset), codeLength, depths, depth);
                int low;
                int pairs;
                int step;
                if (opcode == 171) {
                    pairs = iterator.s32bitAt(offset + 4);
                    step = 8;
                } else {
                    low = iterator.s32bitAt(offset + 4);
                    pairs = iterator.s32bitAt(offset + 8) - low + 1;
                    step = 4;
                }
                offset += 12;
                for (int i = 0; i < pairs; i++) {
                    mergeEdge(pc, pc + iterator.s32bitAt(offset), codeLength, depths, depth);
                    offset += step;
                }
                return true;
            case 169:
                if (retSubroutine[0] < 0) {
                    retSubroutine[0] = depth + 1;
                    return false;
                }
                else if (depth + 1 != retSubroutine[0])
                    throw new RewriteException(decodeString(30660, -30138) + depth + "" + retSubroutine[0]);
                return true;
            case 168:
            case 201:
                int target;
                if (opcode == 168) target = pc + iterator.s16bitAt(pc + 1); else
                    target = pc + iterator.s32bitAt(pc + 1);
                mergeEdge(pc, target, codeLength, depths, depth);
                if (retSubroutine[0] < 0) {
                    retSubroutine[0] = depth;
                    return false;
                }
                if (depth != retSubroutine[0]) {
                    throw new RewriteException(decodeString(30658, 29310) + depth + "" + retSubroutine[0]);
                }
                return false;
            default:
                break;
        }  return false;
    }

    private void mergeEdge(int branch, int target, int codeLength, int[] depths, int depth) throws RewriteException {
        if ((target < 0) || (codeLength <= target)) {
            throw new RewriteException(decodeString(30662, 18406) + branch);
        }

        int old = depths[target];
        if (old == 0)
            depths[target] = -depth;
        else if ((old != depth) && (old != -depth))
            throw new RewriteException(decodeString(30659, -21608) + depth + "" + old + decodeString(30661, 12348) + branch);
    }

    private static boolean isTerminalOpcode(int opcode)
    {
        return (((172 <= opcode) && (opcode <= 177)) || (opcode == 191));
    }

    private int stackDelta(int opcode, CodeWriter iterator, int index, int depth) throws RewriteException {
        switch (opcode) {
            default:
                return depth + STACK_DELTA[opcode];
            case 196:
                return depth + STACK_DELTA[iterator.byteAt(index + 1)];
            case 197:
                return depth + (1 - iterator.byteAt(index + 3));
            case 180:
                return depth + typeSize(iterator, index) - 1;
            case 178:
                return depth + typeSize(iterator, index);
            case 181:
                return depth - (typeSize(iterator, index) + 1);
            case 179:
                return depth - typeSize(iterator, index);
            case 182:
            case 183:
                return depth + Descriptors.dataSize(this.constantPool.methodDescriptor(iterator.u16bitAt(index + 1))) - 1;
            case 184:
                return depth + Descriptors.dataSize(this.constantPool.methodDescriptor(iterator.u16bitAt(index + 1)));
            case 186:
                return depth + Descriptors.dataSize(this.constantPool.invokeDynamicDescriptor(iterator.u16bitAt(index + 1)));
            case 185:
                return depth + Descriptors.dataSize(this.constantPool.interfaceMethodDescriptor(iterator.u16bitAt(index + 1))) - 1;
            case 191: }return 1;
    }

    private int typeSize(CodeWriter iterator, int index)
    {
        return Descriptors.dataSize(this.constantPool.fieldDescriptor(iterator.u16bitAt(index + 1)));
    }

    private static Exception passThrough(Exception wrappedException) {
        return wrappedException;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the two embedded string blobs; the second one is decoded with a different key.
    static
    {
        String[] stringsEncoded = new String[6];
        String after = "\u00cd\u008e\u00a2\u008b|\u00903K\u0006\u00f3\u00d8\u00cd\u00e9\u00c2\u001cO-7\u009c\u0001\r\u0013\u0002\u0011m\u008c)\t\u00a5`E\u009b\u0005~G\u00f9u\u00d3\u0007\u001d/";
        int afterLength = after.length(); char chunkLength = '\025'; int chunkLocation = -1;
        int stringsLocation = 0;
        int key = 6;

        while (true)
        {
            chunkLocation++;
            char[] chars = after.substring(chunkLocation, chunkLocation + chunkLength).toCharArray();

            for (int i = 0; i < chars.length; i++) {
                int keyBit;
                switch (i % 7) {
                    case 0: keyBit = 39; break;
                    case 1: keyBit = 6; break;
                    case 2: keyBit = 115; break;
                    case 3: keyBit = 49; break;
                    case 4: keyBit = 10; break;
                    case 5: keyBit = 87; break;
                    default: keyBit = 116;
                }
                chars[i] = (char)(chars[i] ^ (key ^ keyBit));
            }

            stringsEncoded[(stringsLocation++)] = new String(chars).intern();

            chunkLocation += chunkLength;
            if (chunkLocation < afterLength) {
                chunkLength = after.charAt(chunkLocation);
                continue;
            }
            if (key == 12)
                break;

            after = "\u00af@\u008eW\u00f4\u00c1\u0084\u00e4\u00de@IoC\u00f7\u00c5\u00b7=\u00cf\u00e3@Xd\u00d4\u00bd\u00ae\u009b\u00bfiZd\u00d9\u00fa\u009bFx#=\u001f\u0097\u00c7\u00b1\u0010\u001b\u00998\u00d7S\u0010\b\u0005\u001d9\u00d4\u000b\u001e1\u009c\u00a3\u00e8+8N\u001d\u0015\u00ed~/\u00a8\u008f\u000f\\\u00a8\u000e,\u0085<\u0094\u00ebML\u009d\u00a5\u00d9\u00ae\u0096\u009c@\u00e5\u00a8\u00a5\u001e_\u00e9\u0086\u0010 \u0087\u00ec\u00dd\u0006\u00e0$Hnk\u001a(\u00198\u0093\u008f\u007f\u0083\u00c1EZ@\u001fw\u00d2\u00fe#\\>MYP\u00f3\u00b2r\u00f0\u00ea";
            afterLength = after.length(); chunkLength = '1'; chunkLocation = -1;
            key = 12;
        }

        encodedStrings = stringsEncoded;
        decodedStrings = new String[6];
    }

    private static String decodeString(int index, int seed) {
        index = (index ^ 0x77C6) & 0xFFFF;

        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int keyA;
            int keyB;
            switch (chars[0] & 0xFF) {
                case 0: keyB = 36; break;
                case 1: keyB = 22; break;
                case 2: keyB = 25; break;
                case 3: keyB = 46; break;
                case 4: keyB = 210; break;
                case 5: keyB = 73; break;
                case 6: keyB = 149; break;
                case 7: keyB = 171; break;
                case 8: keyB = 212; break;
                case 9: keyB = 200; break;
                case 10: keyB = 125; break;
                case 11: keyB = 81; break;
                case 12: keyB = 236; break;
                case 13: keyB = 147; break;
                case 14: keyB = 16; break;
                case 15: keyB = 76; break;
                case 16: keyB = 115; break;
                case 17: keyB = 97; break;
                case 18: keyB = 34; break;
                case 19: keyB = 24; break;
                case 20: keyB = 239; break;
                case 21: keyB = 3; break;
                case 22: keyB = 120; break;
                case 23: keyB = 203; break;
                case 24: keyB = 2; break;
                case 25: keyB = 214; break;
                case 26: keyB = 160; break;
                case 27: keyB = 251; break;
                case 28: keyB = 157; break;
                case 29: keyB = 197; break;
                case 30: keyB = 77; break;
                case 31: keyB = 93; break;
                case 32: keyB = 17; break;
                case 33: keyB = 211; break;
                case 34: keyB = 11; break;
                case 35: keyB = 230; break;
                case 36: keyB = 148; break;
                case 37: keyB = 39; break;
                case 38: keyB = 189; break;
                case 39: keyB = 173; break;
                case 40: keyB = 114; break;
                case 41: keyB = 219; break;
                case 42: keyB = 217; break;
                case 43: keyB = 15; break;
                case 44: keyB = 153; break;
                case 45: keyB = 244; break;
                case 46: keyB = 233; break;
                case 47: keyB = 232; break;
                case 48: keyB = 50; break;
                case 49: keyB = 178; break;
                case 50: keyB = 91; break;
                case 51: keyB = 191; break;
                case 52: keyB = 60; break;
                case 53: keyB = 204; break;
                case 54: keyB = 29; break;
                case 55: keyB = 99; break;
                case 56: keyB = 145; break;
                case 57: keyB = 245; break;
                case 58: keyB = 72; break;
                case 59: keyB = 143; break;
                case 60: keyB = 158; break;
                case 61: keyB = 0; break;
                case 62: keyB = 19; break;
                case 63: keyB = 58; break;
                case 64: keyB = 223; break;
                case 65: keyB = 229; break;
                case 66: keyB = 195; break;
                case 67: keyB = 66; break;
                case 68: keyB = 161; break;
                case 69: keyB = 142; break;
                case 70: keyB = 96; break;
                case 71: keyB = 165; break;
                case 72: keyB = 94; break;
                case 73: keyB = 198; break;
                case 74: keyB = 141; break;
                case 75: keyB = 228; break;
                case 76: keyB = 14; break;
                case 77: keyB = 67; break;
                case 78: keyB = 84; break;
                case 79: keyB = 215; break;
                case 80: keyB = 9; break;
                case 81: keyB = 234; break;
                case 82: keyB = 121; break;
                case 83: keyB = 194; break;
                case 84: keyB = 218; break;
                case 85: keyB = 102; break;
                case 86: keyB = 43; break;
                case 87: keyB = 163; break;
                case 88: keyB = 225; break;
                case 89: keyB = 249; break;
                case 90: keyB = 5; break;
                case 91: keyB = 68; break;
                case 92: keyB = 1; break;
                case 93: keyB = 155; break;
                case 94: keyB = 254; break;
                case 95: keyB = 136; break;
                case 96: keyB = 185; break;
                case 97: keyB = 104; break;
                case 98: keyB = 154; break;
                case 99: keyB = 130; break;
                case 100: keyB = 61; break;
                case 101: keyB = 129; break;
                case 102: keyB = 54; break;
                case 103: keyB = 53; break;
                case 104: keyB = 117; break;
                case 105: keyB = 71; break;
                case 106: keyB = 237; break;
                case 107: keyB = 111; break;
                case 108: keyB = 23; break;
                case 109: keyB = 65; break;
                case 110: keyB = 175; break;
                case 111: keyB = 33; break;
                case 112: keyB = 208; break;
                case 113: keyB = 100; break;
                case 114: keyB = 56; break;
                case 115: keyB = 134; break;
                case 116: keyB = 202; break;
                case 117: keyB = 199; break;
                case 118: keyB = 110; break;
                case 119: keyB = 184; break;
                case 120: keyB = 116; break;
                case 121: keyB = 80; break;
                case 122: keyB = 140; break;
                case 123: keyB = 188; break;
                case 124: keyB = 162; break;
                case 125: keyB = 87; break;
                case 126: keyB = 207; break;
                case 127: keyB = 216; break;
                case 128: keyB = 241; break;
                case 129: keyB = 238; break;
                case 130: keyB = 126; break;
                case 131: keyB = 12; break;
                case 132: keyB = 95; break;
                case 133: keyB = 137; break;
                case 134: keyB = 253; break;
                case 135: keyB = 182; break;
                case 136: keyB = 82; break;
                case 137: keyB = 74; break;
                case 138: keyB = 133; break;
                case 139: keyB = 20; break;
                case 140: keyB = 196; break;
                case 141: keyB = 146; break;
                case 142: keyB = 151; break;
                case 143: keyB = 187; break;
                case 144: keyB = 101; break;
                case 145: keyB = 123; break;
                case 146: keyB = 98; break;
                case 147: keyB = 206; break;
                case 148: keyB = 246; break;
                case 149: keyB = 18; break;
                case 150: keyB = 164; break;
                case 151: keyB = 186; break;
                case 152: keyB = 38; break;
                case 153: keyB = 174; break;
                case 154: keyB = 48; break;
                case 155: keyB = 150; break;
                case 156: keyB = 138; break;
                case 157: keyB = 235; break;
                case 158: keyB = 226; break;
                case 159: keyB = 183; break;
                case 160: keyB = 144; break;
                case 161: keyB = 119; break;
                case 162: keyB = 124; break;
                case 163: keyB = 28; break;
                case 164: keyB = 113; break;
                case 165: keyB = 27; break;
                case 166: keyB = 70; break;
                case 167: keyB = 86; break;
                case 168: keyB = 105; break;
                case 169: keyB = 118; break;
                case 170: keyB = 92; break;
                case 171: keyB = 243; break;
                case 172: keyB = 159; break;
                case 173: keyB = 166; break;
                case 174: keyB = 103; break;
                case 175: keyB = 4; break;
                case 176: keyB = 112; break;
                case 177: keyB = 63; break;
                case 178: keyB = 227; break;
                case 179: keyB = 40; break;
                case 180: keyB = 47; break;
                case 181: keyB = 192; break;
                case 182: keyB = 51; break;
                case 183: keyB = 170; break;
                case 184: keyB = 131; break;
                case 185: keyB = 224; break;
                case 186: keyB = 37; break;
                case 187: keyB = 32; break;
                case 188: keyB = 242; break;
                case 189: keyB = 221; break;
                case 190: keyB = 106; break;
                case 191: keyB = 8; break;
                case 192: keyB = 42; break;
                case 193: keyB = 75; break;
                case 194: keyB = 45; break;
                case 195: keyB = 201; break;
                case 196: keyB = 193; break;
                case 197: keyB = 180; break;
                case 198: keyB = 247; break;
                case 199: keyB = 30; break;
                case 200: keyB = 89; break;
                case 201: keyB = 252; break;
                case 202: keyB = 7; break;
                case 203: keyB = 132; break;
                case 204: keyB = 13; break;
                case 205: keyB = 62; break;
                case 206: keyB = 181; break;
                case 207: keyB = 109; break;
                case 208: keyB = 167; break;
                case 209: keyB = 177; break;
                case 210: keyB = 176; break;
                case 211: keyB = 90; break;
                case 212: keyB = 69; break;
                case 213: keyB = 127; break;
                case 214: keyB = 220; break;
                case 215: keyB = 26; break;
                case 216: keyB = 248; break;
                case 217: keyB = 255; break;
                case 218: keyB = 135; break;
                case 219: keyB = 31; break;
                case 220: keyB = 78; break;
                case 221: keyB = 205; break;
                case 222: keyB = 41; break;
                case 223: keyB = 44; break;
                case 224: keyB = 122; break;
                case 225: keyB = 85; break;
                case 226: keyB = 222; break;
                case 227: keyB = 179; break;
                case 228: keyB = 35; break;
                case 229: keyB = 190; break;
                case 230: keyB = 52; break;
                case 231: keyB = 59; break;
                case 232: keyB = 250; break;
                case 233: keyB = 152; break;
                case 234: keyB = 83; break;
                case 235: keyB = 139; break;
                case 236: keyB = 88; break;
                case 237: keyB = 6; break;
                case 238: keyB = 64; break;
                case 239: keyB = 79; break;
                case 240: keyB = 168; break;
                case 241: keyB = 10; break;
                case 242: keyB = 21; break;
                case 243: keyB = 172; break;
                case 244: keyB = 213; break;
                case 245: keyB = 49; break;
                case 246: keyB = 231; break;
                case 247: keyB = 55; break;
                case 248: keyB = 156; break;
                case 249: keyB = 209; break;
                case 250: keyB = 240; break;
                case 251: keyB = 107; break;
                case 252: keyB = 57; break;
                case 253: keyB = 128; break;
                case 254: keyB = 108; break;
                default: keyB = 169;
            }

            keyA = (seed & 0xFF) - keyB;
            if (keyA < 0) keyA += 256;
            keyB = ((seed & 0xFFFF) >>> 8) - keyB;
            if (keyB < 0) keyB += 256;
            for (int j = 0; j < chars.length; j++) {
                // key shuffle
                if (j % 2 == 0) {
                    chars[j] = (char)(chars[j] ^ keyA);
                    keyA = (keyA >>> 3 | keyA << 5) ^ chars[j];
                    keyA &= 255;
                } else {
                    chars[j] = (char)(chars[j] ^ keyB);
                    keyB = (keyB >>> 3 | keyB << 5) ^ chars[j];
                    keyB &= 255;
                }
            }

            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}

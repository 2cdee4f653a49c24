package selrovo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A term that stands for a substitution. It holds a map of bindings, an
 * optional resolved value and an optional fallback term. Changes to the
 * bindings or the value are propagated along the chain of linked
 * substitutions.
 */
public class Substitution extends Term {

    private Map bindings;
    private Term value;
    private Term fallback;
    private Substitution parent;
    private boolean changed = false;


    /**
     * Create a substitution
     * 
     * @param bindings the initial bindings
     */
    public Substitution(final Map bindings) {
        this(bindings, null);
    }
    
    public Substitution(final Map bindings, final Term fallback) {
        super(null);
        this.bindings = bindings;
        this.fallback = fallback;
    }

    
    @Override
    public ClassInfo resolve() {
        if (value != null) return value.resolve();
        return EMPTY.resolve();
    }


    @Override
    public Term getAlternative() {
        return null;
    }


    /**
     * Get the function's arity
     * 
     * @returns the function's arity
     */
    @Override
    public int arity() {
        return 1;
    }


    @Override
    public boolean isVariable() {
        return false;
    }


    /**
     * @return Returns the changed flag and resets it to false
     */
    @Override
    boolean consumeChanged() {
        boolean b = changed;
        changed = false;
        return b;
    }


    @Override
    public boolean add(Term term) {
        throw new UnsupportedOperationException(
                decodeString(29595, -27447));
    }


    /**
     * Unify this substitution with a term. Depending on the result, the
     * substitution's value or bindings are updated and propagated to the
     * linked substitutions. A fallback that does not unify with the term is
     * dropped.
     * 
     * @param term the term to unify
     * @return true if successful unification is possible
     */
    public boolean unify(Term term) {

        // unify with a term
        if (value != null) return term.add(value);

        if (EMPTY.equals(term))
            return true;
        if (fallback != null) {
            if (!term.add(fallback))
                fallback = null;
        }

        Map newBindings = combineBindings(this, term);

        if (newBindings.size() == 1 && fallback == null) {
            value = Term.of((ClassInfo) newBindings.values().iterator()
                    .next());
            propagateValue();
            return true;
        }
        if (newBindings.size() >= 1) {
            bindings = newBindings;
            propagateBindings();
            return true;
        }
        if (fallback != null) {
            value = fallback;
            propagateValue();
            return true;
        }
        return false;
    }


    private void propagateBindings() {
        Substitution sub = this.parent;
        while (sub != null) {
            sub.bindings = bindings;
            sub.fallback = fallback;
            sub = sub.parent;
        }
    }


    private void propagateValue() {
        Substitution sub = this.parent;
        while (sub != null) {
            sub.value = value;
            sub = sub.parent;
        }
    }


    @Override
    public boolean isConstant() {
        return true;
    }


    private Map collectBindings(Substitution sub) {
        Map newBindings = new HashMap();
        for (Iterator vars = sub.bindings.values().iterator(); vars.hasNext();) {
            ClassInfo var = (ClassInfo) vars.next();
            newBindings.put(var.getName(), var);
            collectVariables(var, newBindings);
        }
        return newBindings;
    }


    private Map mergeBindings(Substitution sub1, Substitution sub2) {
        Map c1 = collectBindings(sub1);
        Map c2 = collectBindings(sub2);
        return combineMaps(c1, c2);
    }


    private Map combineBindings(Substitution sub, Term term) {
        Map c1 = collectBindings(sub);
        Map vars2 = collectVariables(term.resolve(), null);

        return combineMaps(c1, vars2);
    }


    private boolean isAncestor(Substitution ancestor) {
        while (true) {
            if (ancestor == null)
                return false;
            if (ancestor == this)
                return true;
            ancestor = ancestor.parent;
        }
    }


    /**
     * Combine a term with this substitution. Links substitutions so that
     * later changes are propagated along the chain.
     * 
     * @return this substitution, or the resolved value
     * @param term the term to combine
     */
    @Override
    public Term combine(Term term) {
        TypeRegistry.Entry[] entries = TypeRegistry.entries();
        // path taken when no entries are available
        if (entries == null) {
            if (this == term) return ABSORBING;
            Substitution sub = (Substitution) term;
            sub.mergeBindings(sub, this);
            parent = sub;
            if (combineBindings(this, term).size() != 1) {
                changed = true;
            }
            return this;
        }

        try {
            if (this == term) return this;
            if (term == NEUTRAL) return this;
            if (term == ABSORBING) return ABSORBING;
            if (term == null) return this;
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }
        try {
            if (value != null) {
                return value.combine(term);
            }

            if (fallback != null) {
                Term newFallback = fallback.combine(term);
                if (!newFallback.equals(fallback) || newFallback.consumeChanged()) {
                    fallback = EMPTY.equals(newFallback) ? null : newFallback;
                    changed = true;
                }
            }
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }
        try {
            Substitution sub2;
            Map newBindings;

            if (term instanceof Substitution) {

                sub2 = (Substitution) term;

                if (sub2.value != null) {
                    newBindings = combineBindings(this, sub2.value);
                } else {
                    newBindings = mergeBindings(sub2, this);
                    // linking would create a cycle if this is already in the chain
                    if (!isAncestor(sub2)) {
                        parent = sub2;
                    }
                }
            } else {
                newBindings = combineBindings(this, term);
            }

            if (newBindings.size() == 1 && fallback == null) {
                value = Term.of((ClassInfo) newBindings.values().iterator()
                        .next());
            } else if (newBindings.size() > 1
                    || newBindings.size() == 1 && fallback != null) {
                if (newBindings.size() != bindings.size()) {
                    changed = true;
                } else if (!changed) {
                    for (Iterator keys = newBindings.keySet().iterator(); keys
                            .hasNext();) {
    
                        if (!bindings.containsKey(keys.next())) {
                            changed = true;
                            break;
                        }
                    }
                }
    
                bindings = newBindings;
    
                propagateBindings();
    
                return this;
            } else {
                value = fallback;
                if (value == null) {
                    value = EMPTY;
                }
            }
    
            propagateValue();
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }

        return value;
    }





    @Override
    public boolean equals(Object other) {
        try {
            if (!(other instanceof Substitution))
                return false;
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }

        Substitution term = (Substitution) other;

        try {
            if (value != null) return value.equals(term.value);

            if (term.value != null) return false;
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }

        return bindings.keySet().equals(term.bindings.keySet());
    }


    @Override
    public String toString() {
        try {
            if (value != null) return value.toString();
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }

        StringBuffer buffer = new StringBuffer("");
        for (Iterator keys = bindings.keySet().iterator(); keys.hasNext();) {
            buffer.append(keys.next());
            buffer.append(decodeString(29593, -13341));
        }
        try {
            if (!bindings.isEmpty()) buffer.setLength(buffer.length() - 2);
            if (fallback != null) {
                buffer.append(decodeString(29592, 15577)).append(fallback.toString());
            }
        } catch (UnsupportedOperationException e) {
            throw rethrow(e);
        }
        buffer.append("");
        return buffer.toString();
    }

    private static UnsupportedOperationException rethrow(UnsupportedOperationException e) {
        return e;
    }

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // unpacks the encoded strings, each chunk prefixed by its length
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "\u00e9\u0091\u0003daJ\r\u00bb\u0001\u00e5\f\u0093\u00e7}KH q\u00fb\u0087";
        int packedLength = packed.length();
        char chunkLength = '\u0002';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 7) {
                    case 0: key = 79; break;
                    case 1: key = 35; break;
                    case 2: key = 58; break;
                    case 3: key = 124; break;
                    case 4: key = 119; break;
                    case 5: key = 46; break;
                    default: key = 26; break;
                }
                chars[pos] = (char) (chars[pos] ^ (20 ^ key));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        encodedStrings = strings;
        decodedStrings = new String[3];
    }

    private static String decodeString(int index, int seed) {
        index = (index ^ 0x7399) & 0xFFFF;
        String str = decodedStrings[index];
        if (str != null) return str;

        char chars[] = encodedStrings[index].toCharArray();
        int sa;
        switch (chars[0] & 0xff) {
            case 0: sa = 93; break;
            case 1: sa = 206; break;
            case 2: sa = 74; break;
            case 3: sa = 163; break;
            case 4: sa = 43; break;
            case 5: sa = 218; break;
            case 6: sa = 49; break;
            case 7: sa = 118; break;
            case 8: sa = 53; break;
            case 9: sa = 174; break;
            case 10: sa = 11; break;
            case 11: sa = 229; break;
            case 12: sa = 246; break;
            case 13: sa = 94; break;
            case 14: sa = 20; break;
            case 15: sa = 204; break;
            case 16: sa = 130; break;
            case 17: sa = 105; break;
            case 18: sa = 8; break;
            case 19: sa = 203; break;
            case 20: sa = 209; break;
            case 21: sa = 242; break;
            case 22: sa = 252; break;
            case 23: sa = 169; break;
            case 24: sa = 227; break;
            case 25: sa = 0; break;
            case 26: sa = 156; break;
            case 27: sa = 164; break;
            case 28: sa = 14; break;
            case 29: sa = 62; break;
            case 30: sa = 243; break;
            case 31: sa = 116; break;
            case 32: sa = 111; break;
            case 33: sa = 222; break;
            case 34: sa = 253; break;
            case 35: sa = 40; break;
            case 36: sa = 19; break;
            case 37: sa = 79; break;
            case 38: sa = 108; break;
            case 39: sa = 248; break;
            case 40: sa = 238; break;
            case 41: sa = 102; break;
            case 42: sa = 125; break;
            case 43: sa = 128; break;
            case 44: sa = 189; break;
            case 45: sa = 63; break;
            case 46: sa = 212; break;
            case 47: sa = 68; break;
            case 48: sa = 208; break;
            case 49: sa = 46; break;
            case 50: sa = 244; break;
            case 51: sa = 76; break;
            case 52: sa = 214; break;
            case 53: sa = 255; break;
            case 54: sa = 103; break;
            case 55: sa = 26; break;
            case 56: sa = 167; break;
            case 57: sa = 223; break;
            case 58: sa = 44; break;
            case 59: sa = 33; break;
            case 60: sa = 1; break;
            case 61: sa = 207; break;
            case 62: sa = 170; break;
            case 63: sa = 198; break;
            case 64: sa = 120; break;
            case 65: sa = 17; break;
            case 66: sa = 87; break;
            case 67: sa = 56; break;
            case 68: sa = 52; break;
            case 69: sa = 247; break;
            case 70: sa = 89; break;
            case 71: sa = 114; break;
            case 72: sa = 231; break;
            case 73: sa = 99; break;
            case 74: sa = 38; break;
            case 75: sa = 3; break;
            case 76: sa = 143; break;
            case 77: sa = 35; break;
            case 78: sa = 184; break;
            case 79: sa = 31; break;
            case 80: sa = 16; break;
            case 81: sa = 92; break;
            case 82: sa = 134; break;
            case 83: sa = 109; break;
            case 84: sa = 195; break;
            case 85: sa = 133; break;
            case 86: sa = 27; break;
            case 87: sa = 23; break;
            case 88: sa = 107; break;
            case 89: sa = 213; break;
            case 90: sa = 177; break;
            case 91: sa = 249; break;
            case 92: sa = 150; break;
            case 93: sa = 106; break;
            case 94: sa = 51; break;
            case 95: sa = 45; break;
            case 96: sa = 142; break;
            case 97: sa = 129; break;
            case 98: sa = 251; break;
            case 99: sa = 185; break;
            case 100: sa = 110; break;
            case 101: sa = 67; break;
            case 102: sa = 6; break;
            case 103: sa = 65; break;
            case 104: sa = 201; break;
            case 105: sa = 25; break;
            case 106: sa = 54; break;
            case 107: sa = 148; break;
            case 108: sa = 245; break;
            case 109: sa = 41; break;
            case 110: sa = 32; break;
            case 111: sa = 240; break;
            case 112: sa = 39; break;
            case 113: sa = 30; break;
            case 114: sa = 85; break;
            case 115: sa = 22; break;
            case 116: sa = 9; break;
            case 117: sa = 236; break;
            case 118: sa = 175; break;
            case 119: sa = 140; break;
            case 120: sa = 221; break;
            case 121: sa = 162; break;
            case 122: sa = 57; break;
            case 123: sa = 158; break;
            case 124: sa = 66; break;
            case 125: sa = 127; break;
            case 126: sa = 12; break;
            case 127: sa = 50; break;
            case 128: sa = 193; break;
            case 129: sa = 165; break;
            case 130: sa = 216; break;
            case 131: sa = 95; break;
            case 132: sa = 181; break;
            case 133: sa = 136; break;
            case 134: sa = 145; break;
            case 135: sa = 132; break;
            case 136: sa = 161; break;
            case 137: sa = 36; break;
            case 138: sa = 71; break;
            case 139: sa = 122; break;
            case 140: sa = 196; break;
            case 141: sa = 219; break;
            case 142: sa = 5; break;
            case 143: sa = 139; break;
            case 144: sa = 230; break;
            case 145: sa = 48; break;
            case 146: sa = 250; break;
            case 147: sa = 166; break;
            case 148: sa = 104; break;
            case 149: sa = 86; break;
            case 150: sa = 254; break;
            case 151: sa = 191; break;
            case 152: sa = 180; break;
            case 153: sa = 220; break;
            case 154: sa = 183; break;
            case 155: sa = 199; break;
            case 156: sa = 200; break;
            case 157: sa = 171; break;
            case 158: sa = 72; break;
            case 159: sa = 225; break;
            case 160: sa = 151; break;
            case 161: sa = 233; break;
            case 162: sa = 211; break;
            case 163: sa = 237; break;
            case 164: sa = 160; break;
            case 165: sa = 13; break;
            case 166: sa = 10; break;
            case 167: sa = 224; break;
            case 168: sa = 81; break;
            case 169: sa = 15; break;
            case 170: sa = 152; break;
            case 171: sa = 155; break;
            case 172: sa = 117; break;
            case 173: sa = 239; break;
            case 174: sa = 113; break;
            case 175: sa = 232; break;
            case 176: sa = 21; break;
            case 177: sa = 90; break;
            case 178: sa = 69; break;
            case 179: sa = 70; break;
            case 180: sa = 192; break;
            case 181: sa = 190; break;
            case 182: sa = 28; break;
            case 183: sa = 100; break;
            case 184: sa = 64; break;
            case 185: sa = 137; break;
            case 186: sa = 147; break;
            case 187: sa = 178; break;
            case 188: sa = 96; break;
            case 189: sa = 168; break;
            case 190: sa = 124; break;
            case 191: sa = 34; break;
            case 192: sa = 47; break;
            case 193: sa = 18; break;
            case 194: sa = 77; break;
            case 195: sa = 24; break;
            case 196: sa = 241; break;
            case 197: sa = 141; break;
            case 198: sa = 154; break;
            case 199: sa = 58; break;
            case 200: sa = 29; break;
            case 201: sa = 188; break;
            case 202: sa = 226; break;
            case 203: sa = 61; break;
            case 204: sa = 84; break;
            case 205: sa = 4; break;
            case 206: sa = 123; break;
            case 207: sa = 119; break;
            case 208: sa = 135; break;
            case 209: sa = 182; break;
            case 210: sa = 217; break;
            case 211: sa = 186; break;
            case 212: sa = 73; break;
            case 213: sa = 159; break;
            case 214: sa = 7; break;
            case 215: sa = 187; break;
            case 216: sa = 235; break;
            case 217: sa = 228; break;
            case 218: sa = 37; break;
            case 219: sa = 2; break;
            case 220: sa = 202; break;
            case 221: sa = 121; break;
            case 222: sa = 157; break;
            case 223: sa = 80; break;
            case 224: sa = 59; break;
            case 225: sa = 60; break;
            case 226: sa = 126; break;
            case 227: sa = 176; break;
            case 228: sa = 172; break;
            case 229: sa = 210; break;
            case 230: sa = 42; break;
            case 231: sa = 146; break;
            case 232: sa = 55; break;
            case 233: sa = 78; break;
            case 234: sa = 88; break;
            case 235: sa = 144; break;
            case 236: sa = 98; break;
            case 237: sa = 97; break;
            case 238: sa = 138; break;
            case 239: sa = 101; break;
            case 240: sa = 234; break;
            case 241: sa = 149; break;
            case 242: sa = 173; break;
            case 243: sa = 194; break;
            case 244: sa = 205; break;
            case 245: sa = 82; break;
            case 246: sa = 131; break;
            case 247: sa = 215; break;
            case 248: sa = 91; break;
            case 249: sa = 112; break;
            case 250: sa = 197; break;
            case 251: sa = 179; break;
            case 252: sa = 115; break;
            case 253: sa = 83; break;
            case 254: sa = 75; break;
            default: sa = 153; break;
        }
        int evenKey = (seed & 0x00ff) - sa & 0x00ff;
        int oddKey = (((seed & 0xffff) >>> 8) - sa & 0x00ff);

        for (int ix = 0; ix < chars.length; ix++) {
            if (ix % 2 == 0) {
                chars[ix] = (char) (chars[ix] ^ evenKey);
                evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[ix]) & 0x00ff;
            } else {
                chars[ix] = (char) (chars[ix] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[ix]) & 0x00ff;
            }
        }

        str = new String(chars).intern();
        decodedStrings[index] = str;
        return str;
    }

}

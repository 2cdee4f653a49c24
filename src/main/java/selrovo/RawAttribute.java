package selrovo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class RawAttribute {
   protected ConstantPool pool;
   int nameIndex;
   byte[] data;
   private static String contextTag;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   static {
      String[] decoded = new String[23];
      int count = 0;
      String blob = "GR\u0017\u00ef)\u0002\u001dc\u0016\b\u0010\u0015\u00f2\u00bcx\u00b5A\u00a1\u0010\u00ae}\u00ed\u0089(P\u00fe\u0000\u00db\u0084\u00ad\u00b8a\u0092'\u00c4\u0004\u00d5A]H\nQJ>u\u00dc\u0091\u001a\u00caGo\f{\u00b8\u00c9V\u00e8 d\u00cd2/\u00b9\u008b\rq\u00cf\u00c3\u008f\u00af\u00edH\u0007\u00d0\u00d3mBI\u001f\u0016\r\u001c\u0089I\u00c6!\u00d2\u00af\u00e4\u00b8WZ\u00bc\u00e0\u00f0\u0001)\u008ev\u00c7\u00ea\u00d39*\u00c4\u00ab\u0095c\u00b45\t\u001c\u0000u\u00adD\u0002\u0099K\u00a1\u000f\u0094\u0019\u0091\u0085\u00dfl8\u00b7\u008e\u0002\u00cb\u001d\u00a5\u00ab|\u000f\u00d8\u001b=+\u00c7\u0097:\u0002H\u0006`P\u00cd\u00b6;$=\u00e2yt\u00e5y\u00b4%\u001d\u001a\u00ee\u0088\u0090G\u00b9\u008f.\u00de\u00ed\u0097\u00c5Y /\u000bmS\u0083%\u008b\u00efx\u00d9\u00fa8-\r\u00e3\u00d9\u008c%\u00b7\u0086\u00b8\u00c7\"O\u007f\u00c8\u00c4\n\u00d8V\u00ff\u00bdG\u008e\u0088\u00f2\u00df\u00d7\n;\u00aeA@W\u00d5\u00d4\u00ac\u009c\u00cc\u001d\u00bf>)\u00ef\u00ef\n\u00f5T2\u00cd\u00ec\u00c6\u00d5\u00ba\u008c\u00cb\u0097\u00cd\u00cd~\u0097\u0080\t[(O\u00f0\u00eal\u0011\u0019\u0096\u008c\u0099F\u00b0o\u00b1T\u00b4\u00cbP\u00b3\u008b*|B\u001b-\u00c8{1\u00a5\u00d1\u00bc0\u001c\u00b8\u00ce\u00dc\u0094\u00cd9\u00de/\u00fb\u00e2\u00d3\u00a2\u001a\u00f6\u00cf\u00cc\u00d3\b\u0010MTd\u00fb}\u0091\u00e9*]\u00ed7-'\u0019f\u00fe\u0012\fM\u008f\u00cd\u0092\u00c2\u00fb5wSOK\u00c2\u00f5s.\u00e7\t\u0016\u000eN\u00cf\u00ad\u009a\u00ce\u00fa\u00b4WcKMB5{$\u00f4)6\u00f9\u00ce\u00f7";
      int blobLength = blob.length();
      char chunkLength = '\t';
      int position = -1;
      int key = 126;
      boolean secondBlob = false;
      setContextTag(null);
      while (true) {
         position++;
         char[] chars = blob.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         // unmask the chunk in place; the mask pattern repeats every seven chars
         do {
            int mask;
            switch (index % 7) {
               case 0: mask = 121; break;
               case 1: mask = 83; break;
               case 2: mask = 54; break;
               case 3: mask = 92; break;
               case 4: mask = 119; break;
               case 5: mask = 90; break;
               default: mask = 118; break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < blobLength) {
            // the char after each chunk holds the length of the next chunk
            chunkLength = blob.charAt(position);
            continue;
         }
         if (secondBlob) {
            break;
         }
         blob = "l\u000e\u0099#3Y\u00a4\u00f4\u00d2\u0013:\u00d7\u00c5R@\u0004B\u00e1\u00d3\u00be-2\u00cb\u00acfX\u00aa?\u00ff\u008f\u00b9)\u00d7~\u0019m(\u00b9\u00e77\u00c1$\u00e7\u00c2q8\u009b\u0085\u00dbY:N\u00c6\u00d4\u0091\u00f7_\u008d\u00a3\r";
         blobLength = blob.length();
         chunkLength = '"';
         position = -1;
         key = 81;
         secondBlob = true;
      }
      encodedStrings = decoded;
      decodedStrings = new String[23];
   }

   protected RawAttribute(ConstantPool constantPool, int nameIndex, byte[] data)
   {
      this.pool = constantPool;
      this.nameIndex = nameIndex;
      this.data = data;
   }

   protected RawAttribute(ConstantPool constantPool, String name)
   {
      this(constantPool, name, null);
   }

   public RawAttribute(ConstantPool constantPool, String string, byte[] data)
   {
      this(constantPool, constantPool.addUtf8(string), data);
   }

   protected RawAttribute(ConstantPool constantPool, int nameIndex, DataInputStream dataInputStream)
      throws IOException
   {
      try {
         this.pool = constantPool;
         this.nameIndex = nameIndex;
         int i = dataInputStream.readInt();
         try {
            this.data = readAttributeData(dataInputStream, i);
         } catch (IOException ex) {
            throw passThrough(ex);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }

   }

   static RawAttribute read(ConstantPool constantPool, DataInputStream dataInputStream) throws IOException
   {
      int nameIndex = dataInputStream.readUnsignedShort();
      String s = constantPool.utf8Value(nameIndex);
      char first = s.charAt(0);
      if (first < 77) {
         if (first < 69) {
            if (s.equals(decodeString(-26375, -19651))) {
               return new Slot16Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26373, -2071))) {
               return new Slot18Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26390, -5255))) {
               return new CodeAttribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26385, 9163))) {
               return new Slot6Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26387, 1558))) {
               return new Slot4Attribute(constantPool, nameIndex, dataInputStream);
            }
         } else {
            if (s.equals(decodeString(-26397, -4303))) {
               return new Slot10Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26393, -23004))) {
               return new Slot14Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26388, -19732))) {
               return new Slot5Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26400, -9379))) {
               return new Slot9Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26374, -13822))) {
               return new Slot19Attribute(constantPool, nameIndex, dataInputStream);
            }

            if (s.equals(decodeString(-26371, 3655))) {
               return new Slot20Attribute(constantPool, nameIndex, dataInputStream);
            }
         }
      } else if (first < 83) {
         if (s.equals(decodeString(-26389, 24591))) {
            return new Slot2Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26369, -10096))) {
            return new Slot22Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26376, -30094))) {
            return new Slot22Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26372, 5811))) {
            return new Slot21Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26398, 6085))) {
            return new Slot21Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26394, 3987))) {
            return new Slot15Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26386, -8500))) {
            return new Slot15Attribute(constantPool, nameIndex, dataInputStream);
         }
      } else {
         if (s.equals(decodeString(-26399, 30587))) {
            return new Slot8Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26396, -21725))) {
            return new Slot13Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26391, 23657))) {
            return new Slot0Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26392, 10272))) {
            return new Slot1Attribute(constantPool, nameIndex, dataInputStream);
         }

         if (s.equals(decodeString(-26395, 12648))) {
            return new Slot12Attribute(constantPool, nameIndex, dataInputStream);
         }
      }

      return new RawAttribute(constantPool, nameIndex, dataInputStream);
   }

   public String getName()
   {
      return this.pool.utf8Value(this.nameIndex);
   }

   public ConstantPool getPool() {
      return this.pool;
   }

   public int getSize() {
      return 6 + this.data.length;
   }

   public byte[] getData() {
      return this.data;
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   public RawAttribute copy(ConstantPool constantPool, Map map)
   {
      try {
         int length = this.data.length;
         byte[] source = this.data;
         byte[] copied = new byte[length];
         int j = 0;
         try {
            while (j < length) {
               copied[j] = source[j];
               j++;
            }
         } catch (CompileFailure failure) {
            throw passThrough(failure);
         }

         return new RawAttribute(constantPool, this.getName(), copied);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   void write(DataOutputStream dataOutputStream) throws IOException {
      try {
         try {
            dataOutputStream.writeShort(this.nameIndex);
            dataOutputStream.writeInt(this.data.length);
            if (this.data.length > 0) {
               dataOutputStream.write(this.data);
            }
         } catch (IOException ex) {
            throw passThrough(ex);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }

   }

   static int totalSize(ArrayList arrayList) {
      int i = 0;
      int size = arrayList.size();

      for (int j = 0; j < size; j++) {
         i += ((RawAttribute)arrayList.get(j)).getSize();
      }

      return i;
   }

   static RawAttribute findByName(ArrayList arrayList, String s)
   {
      if (arrayList == null) {
         return null;
      } else {
         ListIterator listIterator = arrayList.listIterator();

         RawAttribute rawAttribute;
         do {
            if (!listIterator.hasNext()) {
               return null;
            }

            rawAttribute = (RawAttribute)listIterator.next();
         } while (!rawAttribute.getName().equals(s));

         return rawAttribute;
      }
   }

   synchronized static RawAttribute removeByName(ArrayList arrayList, String string)
   {
      if (arrayList == null) {
         return null;
      } else {
         RawAttribute found = null;
         ListIterator listIterator = arrayList.listIterator();

         while (listIterator.hasNext()) {
            RawAttribute current = (RawAttribute)listIterator.next();
            if (current.getName().equals(string)) {
               listIterator.remove();
               found = current;
            }
         }

         return found;
      }
   }

   static void writeAll(ArrayList arrayList, DataOutputStream dataOutputStream) throws IOException {
      if (arrayList == null) {
         return;
      }

      int size = arrayList.size();

      for (int j = 0; j < size; j++) {
         ((RawAttribute)arrayList.get(j)).write(dataOutputStream);
      }

   }

   static ArrayList copyAll(ArrayList arrayList, ConstantPool constantPool) {
      if (arrayList == null) {
         return null;
      } else {
         ArrayList copies = new ArrayList();
         int size = arrayList.size();

         for (int i = 0; i < size; i++) {
            copies.add(((RawAttribute)arrayList.get(i)).copy(constantPool, null));
         }

         return copies;
      }
   }

   void renameReference(String from, String to) {
   }

   void remap(Map map) {
   }

   static void renameAll(List list, String from, String to) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         RawAttribute attribute = (RawAttribute)iterator.next();
         attribute.renameReference(from, to);
      }

   }

   static void remapAll(List list, Map map) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         RawAttribute attribute = (RawAttribute)iterator.next();
         attribute.remap(map);
      }

   }

   void relink(Map map) {
   }

   static void relinkAll(List list, Map map) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         RawAttribute attribute = (RawAttribute)iterator.next();
         attribute.relink(map);
      }

   }

   public static void setContextTag(String string)
   {
      contextTag = string;
   }

   public static String getContextTag() {
      return contextTag;
   }

   private static java.lang.Exception passThrough(java.lang.Exception exp) { return exp; }

   private static byte[] readAttributeData(DataInputStream in, int length) throws IOException {
      if (length < 0) {
         throw new IOException("Invalid attribute length: " + length);
      }
      // grow the buffer as bytes actually arrive instead of trusting the declared length up front
      byte[] buffer = new byte[Math.min(length, 8192)];
      int filled = 0;
      while (filled < length) {
         if (filled == buffer.length) {
            buffer = Arrays.copyOf(buffer, (int)Math.min((long)length, (long)buffer.length * 2));
         }
         in.readFully(buffer, filled, buffer.length - filled);
         filled = buffer.length;
      }
      return buffer;
   }

   private static String decodeString(int encodedIndex, int seed) {
      int decodeIndex = (encodedIndex ^ 0xFFFF98e9) & 0xFFFF;
      int states = 0x0;
      if (decodedStrings[decodeIndex] == null) {
         char[] scramble = encodedStrings[decodeIndex].toCharArray();
         switch (scramble[0] & 0xFF) {
            case 0: states = 0x81; break;
            case 1: states = 0xbc; break;
            case 2: states = 0xd7; break;
            case 3: states = 0x95; break;
            case 4: states = 0xf2; break;
            case 5: states = 0x5e; break;
            case 6: states = 0x6a; break;
            case 7: states = 0x9c; break;
            case 8: states = 0xb9; break;
            case 9: states = 0x2; break;
            case 10: states = 0xe4; break;
            case 11: states = 0xbb; break;
            case 12: states = 0xae; break;
            case 13: states = 0xbd; break;
            case 14: states = 0x60; break;
            case 15: states = 0x17; break;
            case 16: states = 0xb5; break;
            case 17: states = 0x89; break;
            case 18: states = 0x12; break;
            case 19: states = 0x48; break;
            case 20: states = 0x6; break;
            case 21: states = 0xe0; break;
            case 22: states = 0xcb; break;
            case 23: states = 0xdc; break;
            case 24: states = 0x1b; break;
            case 25: states = 0x72; break;
            case 26: states = 0x53; break;
            case 27: states = 0x33; break;
            case 28: states = 0x51; break;
            case 29: states = 0xf6; break;
            case 30: states = 0xde; break;
            case 31: states = 0x2c; break;
            case 32: states = 0xb8; break;
            case 33: states = 0x37; break;
            case 34: states = 0xea; break;
            case 35: states = 0x5b; break;
            case 36: states = 0xa7; break;
            case 37: states = 0xc7; break;
            case 38: states = 0x42; break;
            case 39: states = 0x19; break;
            case 40: states = 0x2d; break;
            case 41: states = 0xf0; break;
            case 42: states = 0xfa; break;
            case 43: states = 0xda; break;
            case 44: states = 0x75; break;
            case 45: states = 0x74; break;
            case 46: states = 0xc9; break;
            case 47: states = 0x57; break;
            case 48: states = 0x52; break;
            case 49: states = 0x36; break;
            case 50: states = 0x4d; break;
            case 51: states = 0x6b; break;
            case 52: states = 0x50; break;
            case 53: states = 0x88; break;
            case 54: states = 0x99; break;
            case 55: states = 0xeb; break;
            case 56: states = 0xd8; break;
            case 57: states = 0x5; break;
            case 58: states = 0x5d; break;
            case 59: states = 0x92; break;
            case 60: states = 0xab; break;
            case 61: states = 0x26; break;
            case 62: states = 0x18; break;
            case 63: states = 0xd2; break;
            case 64: states = 0x56; break;
            case 65: states = 0xb6; break;
            case 66: states = 0x46; break;
            case 67: states = 0xfe; break;
            case 68: states = 0x9d; break;
            case 69: states = 0x79; break;
            case 70: states = 0x28; break;
            case 71: states = 0x98; break;
            case 72: states = 0xd6; break;
            case 73: states = 0x2a; break;
            case 74: states = 0xe1; break;
            case 75: states = 0x20; break;
            case 76: states = 0x47; break;
            case 77: states = 0xa1; break;
            case 78: states = 0x7; break;
            case 79: states = 0x22; break;
            case 80: states = 0x27; break;
            case 81: states = 0xfb; break;
            case 82: states = 0x7c; break;
            case 83: states = 0x4c; break;
            case 84: states = 0x54; break;
            case 85: states = 0x5a; break;
            case 86: states = 0x4; break;
            case 87: states = 0x4a; break;
            case 88: states = 0x6e; break;
            case 89: states = 0xe5; break;
            case 90: states = 0xf1; break;
            case 91: states = 0x14; break;
            case 92: states = 0x44; break;
            case 93: states = 0xf9; break;
            case 94: states = 0xed; break;
            case 95: states = 0xba; break;
            case 96: states = 0xa0; break;
            case 97: states = 0x9f; break;
            case 98: states = 0x1a; break;
            case 99: states = 0x35; break;
            case 100: states = 0x55; break;
            case 101: states = 0x71; break;
            case 102: states = 0x6d; break;
            case 103: states = 0x7a; break;
            case 104: states = 0xa6; break;
            case 105: states = 0x66; break;
            case 106: states = 0x69; break;
            case 107: states = 0xe; break;
            case 108: states = 0xbf; break;
            case 109: states = 0x2f; break;
            case 110: states = 0x15; break;
            case 111: states = 0x8d; break;
            case 112: states = 0xee; break;
            case 113: states = 0x9e; break;
            case 114: states = 0x64; break;
            case 115: states = 0x3d; break;
            case 116: states = 0xcd; break;
            case 117: states = 0x59; break;
            case 118: states = 0x96; break;
            case 119: states = 0xdd; break;
            case 120: states = 0x9a; break;
            case 121: states = 0x5c; break;
            case 122: states = 0x61; break;
            case 123: states = 0x77; break;
            case 124: states = 0xb7; break;
            case 125: states = 0x3c; break;
            case 126: states = 0xf5; break;
            case 127: states = 0xaf; break;
            case 128: states = 0x4f; break;
            case 129: states = 0x63; break;
            case 130: states = 0x7f; break;
            case 131: states = 0x29; break;
            case 132: states = 0xff; break;
            case 133: states = 0xb4; break;
            case 134: states = 0x80; break;
            case 135: states = 0x8f; break;
            case 136: states = 0x9b; break;
            case 137: states = 0xf4; break;
            case 138: states = 0x8b; break;
            case 139: states = 0xa5; break;
            case 140: states = 0xc0; break;
            case 141: states = 0xe9; break;
            case 142: states = 0x3b; break;
            case 143: states = 0x3e; break;
            case 144: states = 0x8a; break;
            case 145: states = 0x1c; break;
            case 146: states = 0x40; break;
            case 147: states = 0x7e; break;
            case 148: states = 0x39; break;
            case 149: states = 0xb; break;
            case 150: states = 0x58; break;
            case 151: states = 0xec; break;
            case 152: states = 0x83; break;
            case 153: states = 0x1e; break;
            case 154: states = 0xd5; break;
            case 155: states = 0x6c; break;
            case 156: states = 0x11; break;
            case 157: states = 0x91; break;
            case 158: states = 0xa8; break;
            case 159: states = 0x78; break;
            case 160: states = 0x10; break;
            case 161: states = 0xd; break;
            case 162: states = 0x0; break;
            case 163: states = 0xb2; break;
            case 164: states = 0x5f; break;
            case 165: states = 0x32; break;
            case 166: states = 0xfc; break;
            case 167: states = 0x31; break;
            case 168: states = 0x25; break;
            case 169: states = 0x2b; break;
            case 170: states = 0xca; break;
            case 171: states = 0xb3; break;
            case 172: states = 0x85; break;
            case 173: states = 0x82; break;
            case 174: states = 0x65; break;
            case 175: states = 0xc6; break;
            case 176: states = 0x67; break;
            case 177: states = 0xcc; break;
            case 178: states = 0x16; break;
            case 179: states = 0xc4; break;
            case 180: states = 0x4e; break;
            case 181: states = 0xe2; break;
            case 182: states = 0xd4; break;
            case 183: states = 0x93; break;
            case 184: states = 0xa9; break;
            case 185: states = 0xcf; break;
            case 186: states = 0xad; break;
            case 187: states = 0xd9; break;
            case 188: states = 0x8c; break;
            case 189: states = 0x94; break;
            case 190: states = 0x3f; break;
            case 191: states = 0x3; break;
            case 192: states = 0xc8; break;
            case 193: states = 0x41; break;
            case 194: states = 0xe6; break;
            case 195: states = 0xac; break;
            case 196: states = 0x68; break;
            case 197: states = 0xef; break;
            case 198: states = 0xaa; break;
            case 199: states = 0x7d; break;
            case 200: states = 0xd1; break;
            case 201: states = 0xa; break;
            case 202: states = 0xf8; break;
            case 203: states = 0x23; break;
            case 204: states = 0x8e; break;
            case 205: states = 0x1; break;
            case 206: states = 0xd3; break;
            case 207: states = 0x70; break;
            case 208: states = 0x90; break;
            case 209: states = 0xb0; break;
            case 210: states = 0xe8; break;
            case 211: states = 0x7b; break;
            case 212: states = 0x49; break;
            case 213: states = 0xf7; break;
            case 214: states = 0xc5; break;
            case 215: states = 0xdf; break;
            case 216: states = 0x4b; break;
            case 217: states = 0x43; break;
            case 218: states = 0xf3; break;
            case 219: states = 0x84; break;
            case 220: states = 0xbe; break;
            case 221: states = 0xa3; break;
            case 222: states = 0x73; break;
            case 223: states = 0x97; break;
            case 224: states = 0x38; break;
            case 225: states = 0x45; break;
            case 226: states = 0x24; break;
            case 227: states = 0xe3; break;
            case 228: states = 0xb1; break;
            case 229: states = 0x30; break;
            case 230: states = 0xc; break;
            case 231: states = 0xc1; break;
            case 232: states = 0x86; break;
            case 233: states = 0xce; break;
            case 234: states = 0x3a; break;
            case 235: states = 0xfd; break;
            case 236: states = 0x62; break;
            case 237: states = 0x21; break;
            case 238: states = 0x76; break;
            case 239: states = 0x2e; break;
            case 240: states = 0xd0; break;
            case 241: states = 0x9; break;
            case 242: states = 0xc2; break;
            case 243: states = 0xa4; break;
            case 244: states = 0x1f; break;
            case 245: states = 0x13; break;
            case 246: states = 0xa2; break;
            case 247: states = 0x6f; break;
            case 248: states = 0x87; break;
            case 249: states = 0x8; break;
            case 250: states = 0xc3; break;
            case 251: states = 0xf; break;
            case 252: states = 0xdb; break;
            case 253: states = 0xe7; break;
            case 254: states = 0x34; break;
            default: states = 0x1d; break;
         }
         int evenKey = (seed & 0xFF) - states;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((seed & 0xFFFF) >>> 8) - states;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int idx = 0; idx < scramble.length; idx++) {
            // even positions use one running key, odd positions the other; each is rolled with the char it just decoded
            if (idx % 2 == 0) {
               scramble[idx] = (char)(scramble[idx] ^ evenKey);
               // prepare next evenKey (rotation + xor with the just-decrypted char)
               int rotated = (evenKey >>> 3) | (evenKey << 5);
               evenKey = (rotated ^ scramble[idx]) & 0xFF;
            } else {
               scramble[idx] = (char)(scramble[idx] ^ oddKey);
               int rotated = (oddKey >>> 3) | (oddKey << 5);
               oddKey = (rotated ^ scramble[idx]) & 0xFF;
            }
         }
         decodedStrings[decodeIndex] = new String(scramble).intern();
      }
      // return the cached decoded string
      return decodedStrings[decodeIndex];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
      throw (T) th;
   }
}

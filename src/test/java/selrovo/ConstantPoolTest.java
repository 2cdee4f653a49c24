/*
 * Exercises ConstantPool in several ways. It adds entries and checks that duplicates are shared,
 * and it checks the typed accessors. It writes pools byte for byte and reads them back, including
 * a pool taken from a real class file. It copies an entry into another pool with class renames,
 * renames a class across every entry, and looks up descriptors and owners of member refs and the
 * text dump.
 */
package selrovo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ConstantPoolTest {

    static byte[] write(ConstantPool pool) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pool.write(new DataOutputStream(out));
        return out.toByteArray();
    }

    static ConstantPool read(byte[] bytes) throws IOException {
        return new ConstantPool(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    void buildsSharesAndAnswersEntries() {
        ConstantPool pool = new ConstantPool("a.b.C");
        assertEquals("a.b.C", pool.thisClassName());
        int d = pool.addClass("a.b.D");
        // Dotted and slashed spellings name the same class, so the second add returns the first
        // entry.
        assertEquals(d, pool.addClass("a/b/D"));
        // A plain class is wrapped as L...; while an array name is already a descriptor and stays
        // as given.
        assertEquals("La/b/D;", pool.classDescriptor(d));
        assertEquals("[I", pool.classDescriptor(pool.addClass("[I")));

        int s = pool.addString("text");
        assertEquals(s, pool.addString("text"));
        assertEquals("text", pool.stringValue(s));
        assertEquals("text", pool.constantValue(s));

        int count = pool.count();
        int l = pool.addLong(7L);
        // A long takes two indexes, so the count rises by 2, and adding 7L again adds nothing.
        assertEquals(count + 2, pool.count());
        assertEquals(l, pool.addLong(7L));
        assertEquals(count + 2, pool.count());
        int dbl = pool.addDouble(1.5);
        // The double lands right after the long's two indexes.
        assertEquals(dbl, l + 2);
        assertEquals(1.5, pool.doubleValue(dbl));
        assertEquals(7L, pool.constantValue(l));
        assertEquals(3, pool.intValue(pool.addInteger(3)));
        assertEquals(2.5f, pool.floatValue(pool.addFloat(2.5f)));

        int f = pool.addFieldRef(d, "f", "I");
        assertEquals(f, pool.addFieldRef(d, "f", "I"));
        assertEquals("f", pool.fieldName(f));
        assertEquals("I", pool.fieldDescriptor(f));
        assertEquals("a.b.D", pool.fieldClassName(f));
        int m = pool.addMethodRef(d, "m", "()V");
        // The class, name and descriptor are the same, but a method ref and an interface method
        // ref are separate entries.
        assertNotEquals(m, pool.addInterfaceMethodRef(d, "m", "()V"));
        assertEquals("m", pool.methodName(m));
        assertEquals("()V", pool.methodDescriptor(m));
        int im = pool.addInterfaceMethodRef(d, "i", "(J)V");
        assertEquals("i", pool.interfaceMethodName(im));
        assertEquals("(J)V", pool.interfaceMethodDescriptor(im));
        assertEquals("a.b.D", pool.interfaceMethodClassName(im));

        int h = pool.addMethodHandle(ConstantPool.REF_INVOKE_STATIC, m);
        assertEquals(ConstantPool.REF_INVOKE_STATIC, pool.methodHandleKind(h));
        assertEquals(m, pool.methodHandleIndex(h));
        int mt = pool.addMethodType(pool.addUtf8("()I"));
        assertEquals("()I", pool.utf8Value(pool.methodTypeDescriptorIndex(mt)));
        // The bootstrap index 0 is stored as given, and the descriptor comes from the
        // name-and-type entry.
        int indy = pool.addInvokeDynamic(0, pool.addNameAndType("run", "()Ljava/lang/Runnable;"));
        assertEquals("()Ljava/lang/Runnable;", pool.invokeDynamicDescriptor(indy));
        assertEquals(ConstantPool.INVOKE_DYNAMIC, pool.tag(indy));
    }

    @Test
    void writesAndReadsBackTheSameBytes() throws IOException {
        ConstantPool pool = new ConstantPool("a.b.C");
        pool.addLong(-1L);
        pool.addDouble(0.25);
        pool.addMethodRef(pool.addClass("a.b.D"), "m", "(JD)V");
        // The string follows the wide entries, so finding it at count()-1 after reading checks
        // that longs and doubles take two indexes when read.
        pool.addString("after the wide entries");
        byte[] bytes = write(pool);

        ConstantPool back = read(bytes);
        assertEquals(pool.count(), back.count());
        assertEquals("after the wide entries", back.stringValue(pool.count() - 1));
        assertArrayEquals(bytes, write(back));
        // an entry added to a read pool is found among the read ones
        assertEquals(pool.addClass("a.b.D"), back.addClass("a.b.D"));

        // The pool starts after a class file's four-byte magic and two two-byte version numbers,
        // at offset 8. available() before and after gives how many bytes the pool consumed.
        InputStream in = Fixtures.class.getResourceAsStream("Fixtures$Stack.class");
        byte[] file = in.readAllBytes();
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(file, 8, file.length - 8));
        int before = data.available();
        byte[] written = write(new ConstantPool(data));
        assertArrayEquals(Arrays.copyOfRange(file, 8, 8 + before - data.available()), written);

        // NaN constants keep their own bits
        byte[] nans = { 0, 4, 4, 0x7f, (byte) 0x80, 0, 1, 6, 0x7f, (byte) 0xf0, 0, 0, 0, 0, 0, 1 };
        assertArrayEquals(nans, write(read(nans)));

        // An entry with tag 99 must fail to read, with 99 in the message.
        IOException e = assertThrows(IOException.class,
                                     () -> read(new byte[] { 0, 2, 99 }));
        assertTrue(e.getMessage().contains("99"));
    }

    @Test
    void remapCopiesAnEntryWithWhatItRefersTo() {
        ConstantPool pool = new ConstantPool("a.b.C");
        int m = pool.addMethodRef(pool.addClass("a.b.D"), "m", "(La/b/D;)[La/b/D;");
        ConstantPool other = new ConstantPool("x.Y");
        Map map = new HashMap();
        map.put("a.b.D", "x.Z");

        // The method ref is copied with its class, name and descriptor, and a.b.D is renamed to
        // x.Z inside the descriptor too: (La/b/D;)[La/b/D; becomes (Lx/Z;)[Lx/Z;.
        int copied = pool.remap(m, other, map);
        assertEquals("x.Z", other.methodClassName(copied));
        assertEquals("m", other.methodName(copied));
        assertEquals("(Lx/Z;)[Lx/Z;", other.methodDescriptor(copied));
        // Index 0, the unused entry, maps to 0.
        assertEquals(0, pool.remap(0, other, map));
    }

    @Test
    void replaceAndApplyMapRenameAClassEverywhere() {
        ConstantPool pool = new ConstantPool("a.b.C");
        int d = pool.addClass("a.b.D");
        int array = pool.addClass("[La/b/D;");
        int f = pool.addFieldRef(d, "f", "[La/b/D;");
        int mt = pool.addMethodType(pool.addUtf8("(La/b/D;)V"));
        assertTrue(pool.classNames().contains("a.b.D"));

        // One call renames the class entry, the array class, the field descriptor and the method
        // type, and drops a.b.D from classNames.
        pool.replace("a.b.D", "q.R");
        assertEquals("q.R", pool.className(d));
        assertEquals("q.R[]", pool.className(array));
        assertEquals("[Lq/R;", pool.fieldDescriptor(f));
        assertEquals("(Lq/R;)V", pool.utf8Value(pool.methodTypeDescriptorIndex(mt)));
        assertFalse(pool.classNames().contains("a.b.D"));
        // Lookups after the rename find the same entries instead of adding new ones.
        assertEquals(d, pool.addClass("q.R"));
        assertEquals(f, pool.addFieldRef(d, "f", "[Lq/R;"));

        Map map = new HashMap();
        map.put("q.R", "s.T");
        pool.applyMap(map);
        assertEquals("s.T", pool.className(d));
        assertEquals(d, pool.addClass("s.T"));
        // The old name no longer matches, so q.R gets a new entry.
        assertNotEquals(d, pool.addClass("q.R"));
    }

    @Test
    void findsDescriptorsAndOwnersOfMemberRefs() throws NotFoundException {
        ConstantPool pool = new ConstantPool("a.b.C");
        int init = pool.addMethodRef(pool.addClass("a.b.D"), TestSupport.constructorName(), "(I)V");
        int m = pool.addMethodRef(pool.addClass("a.b.D"), "m", "()J");

        // Given only a class, the constructor ref gives its descriptor and the m ref gives 0.
        assertEquals("(I)V", pool.utf8Value(pool.findDescriptorIndex("a.b.D", init)));
        assertEquals(0, pool.findDescriptorIndex("a.b.D", m));
        assertEquals("()J", pool.utf8Value(pool.findDescriptorIndex("a.b.D", "m", m)));
        // Naming the method finds it in a.b.D and gives 0 for a.b.E.
        assertEquals(0, pool.findDescriptorIndex("a.b.E", "m", m));
        assertEquals("a.b.D", pool.ownerOf("m", "()J", m));
        // ownerOf returns null when the descriptor differs.
        assertNull(pool.ownerOf("m", "()I", m));
    }

    @Test
    void dumpPrintsOneLinePerEntry() {
        ConstantPool pool = new ConstantPool("a.b.C");
        pool.addLong(1L);
        pool.addFieldRef(pool.thisClassIndex(), "f", "I");
        StringWriter out = new StringWriter();
        pool.dump(new PrintWriter(out));
        String[] lines = out.toString().split(System.lineSeparator());
        // There is one line for each index after the unused 0, and the first starts with 1.
        assertEquals(pool.count() - 1, lines.length);
        assertTrue(lines[0].startsWith("1 "));
    }
}

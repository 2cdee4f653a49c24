/*
 * Checks that attributes read from a compiled fixture class come back as the expected subclasses
 * and write back byte for byte. It also checks that the list helpers find, remove, copy and size
 * attributes. Last, it checks that computeMaxStack matches the value the Java compiler recorded
 * and rejects malformed code built from hand-written opcodes.
 */
package selrovo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class AttributeTest {

    static ClassFile stackFixtures() throws NotFoundException {
        return TestSupport.CONTEXT.get("selrovo.Fixtures$Stack").getClassFile();
    }

    static byte[] writeAll(ArrayList attributes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        RawAttribute.writeAll(attributes, new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    static RawAttribute read(ConstantPool pool, byte[] bytes) throws IOException {
        return RawAttribute.read(pool, new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    @Test
    void readsTheAttributesOfAClassFileAndWritesThemBack() throws Exception {
        ClassFile file = stackFixtures();
        // Every method must hold a Code attribute that carries a Slot9Attribute, and the class
        // must carry Slot13Attribute and Slot5Attribute, so each was read as its own subclass.
        for (Object o : file.getMethods()) {
            MethodInfo method = (MethodInfo) o;
            CodeAttribute code = method.getCodeAttribute();
            assertNotNull(code, method.getName());
            assertTrue(code.getAttributes().stream().anyMatch(a -> a instanceof Slot9Attribute));
        }
        assertTrue(file.getAttributes().stream().anyMatch(a -> a instanceof Slot13Attribute));
        assertTrue(file.getAttributes().stream().anyMatch(a -> a instanceof Slot5Attribute));

        // Round trip of one method's list: the bytes written must number totalSize, and reading
        // the first attribute back must give a CodeAttribute with the same data.
        ArrayList attributes = TestSupport.method(TestSupport.CONTEXT.get("selrovo.Fixtures$Stack"), "table").getAttributes();
        byte[] bytes = writeAll(attributes);
        assertEquals(RawAttribute.totalSize(attributes), bytes.length);
        RawAttribute code = (RawAttribute) attributes.get(0);
        RawAttribute back = read(code.getPool(), bytes);
        assertTrue(back instanceof CodeAttribute);
        assertArrayEquals(code.getData(), back.getData());

        ConstantPool pool = new ConstantPool("a.B");
        // A name index with high byte 0, a four-byte length of 1, then one data byte 7. The
        // unknown name reads as a plain RawAttribute whose size, 6 header bytes plus 1, is 7.
        RawAttribute custom = read(pool, new byte[] { 0, (byte) pool.addUtf8("Custom"), 0, 0, 0, 1, 7 });
        assertEquals(RawAttribute.class, custom.getClass());
        assertEquals(7, custom.getSize());
    }

    @Test
    void listHelpersFindRemoveCopyAndWrite() throws Exception {
        ConstantPool pool = new ConstantPool("a.B");
        ArrayList attributes = new ArrayList();
        attributes.add(new RawAttribute(pool, "One", new byte[] { 1 }));
        attributes.add(new RawAttribute(pool, "Two", new byte[] { 2, 2 }));
        attributes.add(new RawAttribute(pool, "One", new byte[] { 3 }));

        // With two entries named One, the first one, with data {1}, is found.
        assertArrayEquals(new byte[] { 1 }, RawAttribute.findByName(attributes, "One").getData());
        assertNull(RawAttribute.findByName(attributes, "Three"));

        ConstantPool other = new ConstantPool("c.D");
        // The extra string puts other's entries at indexes unlike pool's, so the name check tests
        // the copy's own pool.
        other.addString("shifts the indexes");
        ArrayList copies = RawAttribute.copyAll(attributes, other);
        RawAttribute two = (RawAttribute) copies.get(1);
        assertEquals("Two", two.getName());
        assertSame(other, two.getPool());
        assertArrayEquals(new byte[] { 2, 2 }, two.getData());
        // Sizes do not depend on the pool, so the copies write the same length.
        assertEquals(RawAttribute.totalSize(attributes), writeAll(copies).length);

        // Both One entries are removed and the last, {3}, is returned. 3 minus 2 leaves only Two,
        // sized 6 header bytes plus 2.
        assertArrayEquals(new byte[] { 3 }, RawAttribute.removeByName(attributes, "One").getData());
        assertEquals(1, attributes.size());
        assertEquals(6 + 2, RawAttribute.totalSize(attributes));
        assertNull(RawAttribute.findByName(null, "One"));
    }

    @Test
    void computesTheMaxStackThatJavacRecorded() throws Exception {
        for (Object o : stackFixtures().getMethods()) {
            CodeAttribute code = ((MethodInfo) o).getCodeAttribute();
            byte[] data = code.getData();
            // max_stack is the first big-endian u2 of the Code data: bytes 0x00 and 0x03 give 3.
            int recorded = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
            assertEquals(recorded, code.computeMaxStack(), ((MethodInfo) o).getName());
        }
    }

    static int maxStack(int... code) throws Exception {
        ConstantPool pool = new ConstantPool("a.B");
        byte[] bytes = new byte[code.length];
        // The cast keeps the low eight bits, so 172 is stored as the negative byte with the same
        // bits.
        for (int i = 0; i < code.length; i++)
            bytes[i] = (byte) code[i];

        return ((CodeAttribute) read(pool, TestSupport.codeAttribute(pool, bytes, 0, 0))).computeMaxStack();
    }

    /**
     * iconst_1 and iconst_2 are both on the stack before iadd, which gives 2. In the last case
     * ifeq at 1 jumps to 1+7=8 with depth 0, and goto at 5 jumps to 5+3=8 with depth 1, so the two
     * paths reach the return with different depths.
     */
    @Test
    void refusesBadCode() throws Exception {
        // iconst_1, iconst_2, iadd, ireturn
        assertEquals(2, maxStack(4, 5, 96, 172));
        // goto past the end
        RewriteException e = assertThrows(RewriteException.class, () -> maxStack(167, 0, 9, 177));
        // Both the goto and the pop below sit at offset 0, which the message must end with. The
        // goto's offset 9 would land past the four-byte code.
        assertTrue(e.getMessage().endsWith("0"));
        // pop on an empty stack
        e = assertThrows(RewriteException.class, () -> maxStack(87, 177));
        assertTrue(e.getMessage().endsWith("0"));
        // iconst_0, ifeq to the return; iconst_1 on the other path, goto the return
        assertThrows(RewriteException.class, () -> maxStack(3, 153, 0, 7, 4, 167, 0, 3, 177));
    }
}

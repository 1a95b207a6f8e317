/*
 * Holds a call-site constant made of a member id and a code list, and wraps one Target per code in
 * a UniformList when it is constructed. Equality, hashing and ordering all use the member id
 * alone, so two instances with different code lists still compare equal. Writing happens in two
 * steps. writeTo(DexWriter) registers the member id and hands the target list to the item section.
 * writeTo(DexWriter, AnnotatedOutput) then emits the id's table index and the target count. A
 * private bootstrap method decodes a string argument into a class, a method name and a descriptor,
 * and binds a constant call site to that method.
 */
package com.android.dx.output.constant;
import com.android.dx.constant.*;
import com.android.dx.dex.constant.UniformList;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.collect.HumanReadable;
import com.android.dx.keys.Code;
import com.android.dx.model.code.CodeList;
import com.android.dx.callsite2.MemberId;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

/**
 * Constant type corresponding to a call site: a member id together with
 * one target entry for each code of its code list.
 */
public final class CallSiteConstant
    implements  HumanReadable, Comparable{

    /**
     * Target entries in the same order as codes, built once in the constructor and added to the
     * item section as a single list.
     */
    private final UniformList<Target> nodes;
    /** {@code non-null;} the call site member id */
    private final MemberId memberId;

    /**
     * Outside the constructor, this is read only by getCodes and takes no part in equality or
     * ordering.
     */
    private final CodeList codes;

    /**
     * Constructs an instance.
     *
     * @param memberId {@code non-null;} the call site member id
     */
    public CallSiteConstant(MemberId memberId, CodeList codes, DexWriter file) {
        // A null member id or code list is rejected before any field is set; file is not checked
        // here and is passed on to each EntrySection.
        if (memberId == null) {
            throw new NullPointerException(StringPool.decode(""));
        }
        if (codes == null) {
            throw new NullPointerException(StringPool.decode(""));
        }

        this.memberId = memberId;

        this.codes = codes;

        // one target entry per code
        int sz = codes.size();
        // Presized to the code count; an empty code list yields an empty target list.
        List<Target> targets = new ArrayList<>(sz);
        for (int i = 0; i < sz; i++) {
            Code curCode = codes.get(i);
            // Each EntrySection is built against the writer passed to the constructor and wrapped
            // in a Target at the same index as its code.
            EntrySection entry = new EntrySection(curCode, file);
            targets.add(new Target(entry));
        }
        nodes = new UniformList<>(ConstType.TARGETS, targets);
    }

    @Override
    public int hashCode() {
        // Matches equals, since both depend only on memberId.
        return memberId.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CallSiteConstant)) {
            return false;
        }

        return memberId.equals(((CallSiteConstant) other).memberId);
    }


    public int compareWith(CallSiteConstant other) {
        // Delegates to MemberId.compareTo, which keeps ordering in line with equals.
        return memberId.compareTo(other.memberId);
    }


    public void writeTo(DexWriter file) {
        // Gets or creates the member id's constant-table entry and queues the target list; the
        // two-argument writeTo looks the id up with indexOf, so this step should run first.
        ConstantTable constTable = file.getConstantTable();
        ItemSection secitonFile = file.getItemSection();
        constTable.getOrCreate(memberId);
        secitonFile.add(nodes);
    }

    /**
     * Writes the index of the member id and the number of targets.
     */
    public void writeTo(DexWriter file, AnnotatedOutput out) {
        // Emits two 4-byte ints, the member id index and then the target count; the first
        // annotation spans zero bytes as a heading, and the next two cover those ints.
        int id = file.getConstantTable().indexOf(memberId);
        int count = nodes.getItems().size();
        if (out.annotates()) {
            out.annotate(0, StringPool.decode("") + memberId.toHumanString());
            out.annotate(4, StringPool.decode("") + String.valueOf(id));
            out.annotate(4, StringPool.decode("") + String.valueOf(count));
        }
        out.writeInt(id);
        out.writeInt(count);
    }

    @Override
    public String toHumanString() {
        StringBuilder sb = new StringBuilder();
        sb.append(memberId.toHumanString());
        sb.append(StringTable.decode(""));
        // first suppresses the separator before the initial target, so separators fall only
        // between targets.
        boolean first = true;

        for (Target t : nodes.getItems()) {
            if (first) {
                first = false;
            } else {
                sb.append(StringTable.decode(""));
            }

            String nodeStr = t.toHumanString();
            sb.append(nodeStr);
        }
        return sb.toString();
    }


    public MemberId getMemberId() {
        return memberId;
    }

    public CodeList getCodes() {
        return codes;
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for any object that is not a CallSiteConstant.
        CallSiteConstant constant = (CallSiteConstant) other;
        return compareWith(constant);
    }

    /**
     * Call site bootstrap: decodes {@code data} with a key taken from
     * {@code name} and binds the static or virtual method it describes.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String data) {
        Exception caught = null;
        int state = 0;
        // state becomes 2 on entry, so the body runs once; any exception leaves the loop and ends
        // in BootstrapMethodError.
        while (state == 0) {
            try {
                state = 2;
                int c0 = 0, c1 = 0, c2 = 0, c3 = 0;
                int[] a = new int[4];
                // The key is the first eight chars of name, packed two per int with the odd-index
                // char in the high 16 bits; k[0]=0x0041 and k[1]=0x0042 give a[0]=0x00420041. A
                // shorter name throws and ends in BootstrapMethodError.
                char[] k = name.toCharArray();
                a[0] = k[1] << 16 | k[0];
                a[1] = k[3] << 16 | k[2];
                a[2] = k[5] << 16 | k[4];
                a[3] = k[7] << 16 | k[6];
                MethodHandle method;
                char[] b = data.toCharArray();
                int length = b.length;
                for (int i = 0; i < length; i++) {
                    // At the start of every block of eight chars, the four accumulators go through
                    // 48 more mixing rounds that cycle through a[d%4]+d, so each block uses new
                    // values.
                    if (i % 8 == 0) {
                        for (int d = 0; d <= 47; d++) {
                            c1 += c0 + ((c0 << 6) ^ (c0 >> 8)) + (a[d % 4] + d);
                            c0 += c1 + ((c1 << 6) ^ (c1 >> 8)) + (a[d % 4] + d);
                            c3 += c2 + ((c2 << 6) ^ (c2 >> 8)) + (a[d % 4] + d);
                            c2 += c3 + ((c3 << 6) ^ (c3 >> 8)) + (a[d % 4] + d);
                        }
                    }
                    // Positions 0, 2, 4 and 6 of a block are XORed with the high 16 bits of c0 or
                    // c2, and positions 1, 3, 5 and 7 with the low 16 bits of c1 or c3.
                    switch (i % 8) {
                        case 0:
                            b[i] = (char) ((c0 >> 16) ^ b[i]);
                            break;
                        case 1:
                            b[i] = (char) (c1 ^ b[i]);
                            break;
                        case 2:
                            b[i] = (char) ((c2 >> 16) ^ b[i]);
                            break;
                        case 3:
                            b[i] = (char) (c3 ^ b[i]);
                            break;
                        case 4:
                            b[i] = (char) ((c0 >> 16) ^ b[i]);
                            break;
                        case 5:
                            b[i] = (char) (c1 ^ b[i]);
                            break;
                        case 6:
                            b[i] = (char) ((c2 >> 16) ^ b[i]);
                            break;
                        case 7:
                            b[i] = (char) (c3 ^ b[i]);
                            break;
                    }
                }
                // In the decoded layout, b[1] is the class-name length with the name from index 2,
                // and b[b[1]+2] is the method-name length with the name starting at b[1]+3; the
                // rest is the descriptor. With b[1]=5 and a method name of length 3, the
                // descriptor starts at index 11.
                Class clazz = Class.forName(new String(b, 2, b[1]));
                // The value 0xb8 in b[0] selects findStatic; any other value selects findVirtual
                // on the loaded class.
                switch (b[0]) {
                    case 0xb8: {
                        method = lookup.findStatic(clazz, new String(b, b[1] + 3, b[b[1]
                                        + 2]), MethodType.fromMethodDescriptorString(
                                        new String(b, b[1] + b[b[1] + 2] + 3, b.length - (b[1] + b[b[1]
                                                        + 2] + 3)), CallSiteConstant.class.getClassLoader()));
                        break;
                    }
                    default: {
                        method = lookup.findVirtual(clazz, new String(b, b[1] + 3, b[b[1]
                                        + 2]), MethodType.fromMethodDescriptorString(
                                        new String(b, b[1] + b[b[1] + 2] + 3, b.length - (b[1] + b[b[1]
                                                        + 2] + 3)), CallSiteConstant.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the handle to the call site's type, and ConstantCallSite binds it
                // permanently.
                return new ConstantCallSite(method.asType(type));
            } catch (final Exception ex) {
                caught = ex;
            }
        }
        throw new BootstrapMethodError();
    }
}

package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class r {
    public static boolean a = true;

    public abstract String a(l insn);

    public abstract int a();

    public abstract boolean b(l insn);

    public abstract void a(com.android.dx.f.a_2 out, l insn);

    public final String a(l insn, boolean verbose) {
        String op = site$0(site$1(insn));
        String arg = a(insn);
        String comment = b(insn, verbose);
        StringBuilder buf = new StringBuilder(100);
        site$2(buf, op);
        if (site$3(arg) != 0) {
            site$4(buf, ' ');
            site$5(buf, arg);
        }
        if (site$6(comment) != 0) {
            site$7(buf, h$v.A(""));
            site$8(buf, comment);
        }
        return site$9(buf);
    }

    public abstract String b(l insn, boolean verbose);

    public BitSet c(l insn) {
        return new BitSet();
    }

    public boolean a(L insn) {
        return false;
    }

    protected static String a(com.android.dx.d.b.x list) {
        int sz = site$10(list);
        StringBuffer sb = new StringBuffer((sz * 5) + 2);
        site$11(sb, '{');
        for (int i = 0; i < sz; i++) {
            if (i != 0) {
                site$12(sb, n$J.a(""));
            }
            site$13(sb, site$14(site$15(list, i)));
        }
        site$16(sb, '}');
        return site$17(sb);
    }

    protected static String b(com.android.dx.d.b.x list) {
        int sz = site$18(list);
        StringBuilder sb = new StringBuilder(30);
        site$19(sb, D$s.R(""));
        switch (sz) {
            case 0:
                break;
            case 1:
                site$20(sb, site$21(site$22(list, 0)));
                break;
            default:
                com.android.dx.d.b.u last = site$23(list, sz - 1);
                if (site$24(last) == 2) {
                    last = site$25(last, 1);
                }
                site$26(sb, site$27(site$28(list, 0)));
                site$29(sb, D$s.R(""));
                site$30(sb, site$31(last));
                break;
        }
        site$32(sb, D$s.R(""));
        return site$33(sb);
    }

    protected static String a(com.android.dx.d.c.s cst) {
        StringBuffer sb = new StringBuffer(100);
        site$34(sb, '#');
        if (cst instanceof com.android.dx.d.c.p) {
            site$35(sb, h$v.A(""));
        } else {
            site$36(sb, site$37(cst));
            site$38(sb, ' ');
            site$39(sb, site$40(cst));
        }
        return site$41(sb);
    }

    protected static String a(com.android.dx.d.c.s cst, int width) {
        StringBuffer sb = new StringBuffer(20);
        site$42(sb, n$J.a(""));
        long value;
        if (cst instanceof com.android.dx.d.c.r) {
            value = site$43((com.android.dx.d.c.r) cst);
        } else {
            value = (long) site$44(cst);
        }
        switch (width) {
            case 4:
                site$45(sb, site$46((int) value));
                break;
            case 8:
                site$47(sb, site$48((int) value));
                break;
            case 16:
                site$49(sb, site$50((int) value));
                break;
            case 32:
                site$51(sb, site$52((int) value));
                break;
            case 64:
                site$53(sb, site$54(value));
                break;
            default:
                throw new RuntimeException(n$J.a(""));
        }
        return site$55(sb);
    }

    protected static String d(l insn) {
        int value = site$56((L) insn);
        if (value == ((char) value)) {
            return site$57(value);
        }
        return site$58(value);
    }

    protected static String e(l insn) {
        int value = site$59((L) insn);
        if (value == ((short) value)) {
            return site$60(value);
        }
        return site$61(value);
    }

    protected static String f(l insn) {
        com.android.dx.d.c.a_2 cst = site$62((i) insn);
        if (cst instanceof com.android.dx.d.c.y) {
            return site$63((com.android.dx.d.c.y) cst);
        }
        return site$64(cst);
    }

    protected static String g(l insn) {
        i pi = (i) insn;
        if (!site$65(pi)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(20);
        int index = site$66(pi);
        site$67(sb, site$68(site$69(pi)));
        site$70(sb, '@');
        if (index < 65536) {
            site$71(sb, site$72(index));
        } else {
            site$73(sb, site$74(index));
        }
        return site$75(sb);
    }

    protected static boolean a(int value) {
        return value >= -8 && value <= 7;
    }

    protected static boolean b(int value) {
        return (value & 15) == value;
    }

    protected static boolean c(int value) {
        return ((byte) value) == value;
    }

    protected static boolean d(int value) {
        return (value & 255) == value;
    }

    protected static boolean e(int value) {
        return ((short) value) == value;
    }

    protected static boolean f(int value) {
        return (65535 & value) == value;
    }

    protected static boolean c(com.android.dx.d.b.x list) {
        int sz = site$76(list);
        if (sz < 2) {
            return true;
        }
        int next = site$77(site$78(list, 0));
        for (int i = 0; i < sz; i++) {
            com.android.dx.d.b.u one = site$79(list, i);
            if (site$80(one) != next) {
                return false;
            }
            next += site$81(one);
        }
        return true;
    }

    protected static int h(l insn) {
        int value = site$82((com.android.dx.d.c.n) site$83((i) insn));
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(h$v.A(""));
    }

    protected static short a(l insn, int reg) {
        if ((255 & reg) != reg) {
            throw new IllegalArgumentException(G$i.Z(""));
        }
        int regInt = site$84(site$85(insn));
        if ((regInt & 255) == regInt) {
            return (short) (regInt | (reg << 8));
        }
        throw new IllegalArgumentException(G$i.Z(""));
    }

    protected static short i(l insn) {
        int value = site$86(site$87(insn));
        if (value < 256 || value > 65535) {
            throw new IllegalArgumentException(D$s.R(""));
        }
        return (short) value;
    }

    protected static short a(int byte0, int byte1) {
        if ((byte0 & 255) != byte0) {
            throw new IllegalArgumentException(G$i.Z(""));
        } else if ((byte1 & 255) == byte1) {
            return (short) (byte0 | (byte1 << 8));
        } else {
            throw new IllegalArgumentException(G$i.Z(""));
        }
    }

    protected static short a(int nibble0, int nibble1, int nibble2, int nibble3) {
        if ((nibble0 & 15) != nibble0) {
            throw new IllegalArgumentException(h$v.A(""));
        } else if ((nibble1 & 15) != nibble1) {
            throw new IllegalArgumentException(h$v.A(""));
        } else if ((nibble2 & 15) != nibble2) {
            throw new IllegalArgumentException(h$v.A(""));
        } else if ((nibble3 & 15) == nibble3) {
            return (short) (nibble0 | (nibble1 << 4) | (nibble2 << 8) | (nibble3 << 12));
        } else {
            throw new IllegalArgumentException(h$v.A(""));
        }
    }

    protected static int b(int nibble0, int nibble1) {
        if ((nibble0 & 15) != nibble0) {
            throw new IllegalArgumentException(n$J.a(""));
        } else if ((nibble1 & 15) == nibble1) {
            return nibble0 | (nibble1 << 4);
        } else {
            throw new IllegalArgumentException(n$J.a(""));
        }
    }

    protected static void a(com.android.dx.f.a_2 out, short u0) {
        out.b(u0);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, short u1) {
        out.b(u0);
        out.b(u1);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, short u1, short u2) {
        out.b(u0);
        out.b(u1);
        out.b(u2);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, short u1, short u2, short u3) {
        out.b(u0);
        out.b(u1);
        out.b(u2);
        out.b(u3);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, short u1, short u2, short u3, short u4) {
        out.b(u0);
        out.b(u1);
        out.b(u2);
        out.b(u3);
        out.b(u4);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, int u12) {
        a(out, u0, (short) u12, (short) (u12 >> 16));
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, int u12, short u2) {
        a(out, u0, (short) u12, (short) (u12 >> 16), u2);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, int u12, short u2, short u3) {
        a(out, u0, (short) u12, (short) (u12 >> 16), u2, u3);
    }

    protected static void a(com.android.dx.f.a_2 out, short u0, long u12) {
        a(out, u0, (short) ((int) u12), (short) ((int) (u12 >> 16)), (short) ((int) (u12 >> 32)), (short) ((int) (u12 >> 48)));
    }

    // Bootstrap of the call sites below: derives a key from the site name, decodes the
    // encoded method reference with it and binds the resolved method to a constant call site.
    private static Object YA(MethodHandles.Lookup caller, String callerClass, MethodType type, String secret) {
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int v0 = 0;
                int v1 = 0;
                int v2 = 0;
                int v3 = 0;
                int[] key = new int[4];
                char[] keySequence = callerClass.toCharArray();
                key[0] = (keySequence[1] << 16) | keySequence[0];
                key[1] = (keySequence[3] << 16) | keySequence[2];
                key[2] = (keySequence[5] << 16) | keySequence[4];
                key[3] = (keySequence[7] << 16) | keySequence[6];
                char[] decoded = secret.toCharArray();
                int length = decoded.length;
                for (int counter = 0; counter < length; counter++) {
                    if (counter % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            v1 += (v0 + ((v0 << 6) ^ (v0 >> 8))) + (key[round % 4] + round);
                            v0 += (v1 + ((v1 << 6) ^ (v1 >> 8))) + (key[round % 4] + round);
                            v3 += (v2 + ((v2 << 6) ^ (v2 >> 8))) + (key[round % 4] + round);
                            v2 += (v3 + ((v3 << 6) ^ (v3 >> 8))) + (key[round % 4] + round);
                        }
                    }
                    switch (counter % 8) {
                        case 0:
                            decoded[counter] = (char) (decoded[counter] ^ (v0 >> 16));
                            break;
                        case 1:
                            decoded[counter] = (char) (decoded[counter] ^ v1);
                            break;
                        case 2:
                            decoded[counter] = (char) (decoded[counter] ^ (v2 >> 16));
                            break;
                        case 3:
                            decoded[counter] = (char) (decoded[counter] ^ v3);
                            break;
                        case 4:
                            decoded[counter] = (char) (decoded[counter] ^ (v0 >> 16));
                            break;
                        case 5:
                            decoded[counter] = (char) (decoded[counter] ^ v1);
                            break;
                        case 6:
                            decoded[counter] = (char) (decoded[counter] ^ (v2 >> 16));
                            break;
                        case 7:
                            decoded[counter] = (char) (decoded[counter] ^ v3);
                            break;
                        default:
                            break;
                    }
                }
                Class<?> clazz = Class.forName(new String(decoded, 2, decoded[1]));
                if (decoded[0] == 184) {
                    target = caller.findStatic(clazz, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), r.class.getClassLoader()));
                } else {
                    target = caller.findVirtual(clazz, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), r.class.getClassLoader()));
                }
                target = target.asType(type);
            } catch (Exception badthing) {
                failure = badthing;
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    private static String site$0(Object opcode) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(opcode);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    // Handle of the bootstrap method YA, resolved once and cached.
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(r.class, "", MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class)), null);
            } catch (ReflectiveOperationException reflective) {
                linked = Linkage$.keep(1, null, Linkage$.failure(reflective));
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static n site$1(Object insn) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$2(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$3(Object value) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$4(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$5(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$6(Object value) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$7(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$8(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$9(Object value) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$10(Object value) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$11(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$12(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$13(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(14, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$14(Object cst) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(15, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$15(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(16, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$16(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(17, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$17(Object value) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(18, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$18(Object value) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(19, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$19(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(20, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$20(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(21, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$21(Object cst) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(22, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$22(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(23, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$23(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(24, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$24(Object interned) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(25, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(interned);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$25(Object interned, int offset) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(26, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(interned, offset);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$26(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(27, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$27(Object cst) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(28, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$28(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(29, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$29(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(30, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$30(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(31, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$31(Object cst) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(32, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$32(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(33, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$33(Object value) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(34, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$34(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(35, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$35(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(36, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$36(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(37, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$37(Object cst) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(38, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$38(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(39, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$39(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(40, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$40(Object cst) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(41, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$41(Object value) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(42, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$42(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(43, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static long site$43(Object cst) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(long.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(44, null, linkageError);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$44(Object cst) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(45, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$45(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(46, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$46(int value) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(47, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$47(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(48, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$48(int value) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(49, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$49(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(50, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$50(int value) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(51, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$51(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(52, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$52(int value) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(53, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuffer site$53(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuffer.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(54, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$54(long value) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, long.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(55, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$55(Object value) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(56, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$56(Object insn) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(57, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$57(int value) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(58, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$58(int value) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(59, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$59(Object insn) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(60, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$60(int value) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(61, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$61(int value) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(62, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.c.a_2 site$62(Object insn) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(63, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$63(Object cst) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(64, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$64(Object cst) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(65, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static boolean site$65(Object insn) {
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(boolean.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(66, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$66(Object insn) {
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(67, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$67(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(68, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$68(Object cst) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(69, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.c.a_2 site$69(Object insn) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(70, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$70(Object value, char c) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, char.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(71, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, c);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$71(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(72, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$72(int value) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(73, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$73(Object value, Object value2) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(StringBuilder.class, Object.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(74, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, value2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$74(int value) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(75, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$75(Object value) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(String.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(76, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$76(Object list) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(77, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$77(Object cst) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(78, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$78(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(79, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.u site$79(Object list, int i) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(80, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(list, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$80(Object interned) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(81, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(interned);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$81(Object interned) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(82, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(interned);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$82(Object cst) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(83, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.c.a_2 site$83(Object insn) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(84, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$84(Object value) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(85, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static n site$85(Object insn) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(86, null, linkageError);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$86(Object insn) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(int.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(87, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static n site$87(Object insn) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88, Linkage$.site(handle$0(), MethodHandles.lookup(), "", MethodType.methodType(n.class, Object.class), ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(88, null, linkageError);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    // One cell per call site: holds the linked call site (or bootstrap handle) or the linkage error.
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(89);
        final Object value;
        final LinkageError error;

        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Linkage$(Object value2, LinkageError error) {
            this.value = value2;
            this.error = error;
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle boot, Object... args) {
            try {
                Object site = boot.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    if (((CallSite) site).getTarget().type().equals(args[2])) {
                        return site;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflective) {
            LinkageError failure;
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(reflective.getMessage());
            } else {
                failure = error;
            }
            failure.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return failure;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}

/*
 * Parses a class file held in a byte source in one pass. It checks the size, optionally checks the
 * magic value and the version range, and parses the constant pool. It then reads the access flags,
 * this class, super class and interface count from where the pool ends, and hands the rest of the
 * bytes to three list parsers in turn; the last one must end exactly at the final byte. Getters
 * parse lazily, using accessFlags == -1 and a null codeBody as their not-yet-parsed markers.
 * Almost every outside call goes through a private static wrapper whose call site is linked once
 * through the bootstrap method vc and cached in a CallLinkage slot, and an optional writer
 * receives a text for each byte range as it is read.
 */
package com.android.dx.classfile.reader;

import com.android.dx.classfile.attribute.Payload;
import com.android.dx.classfile.expr.AttributeList;
import com.android.dx.classfile.expr.Attributes;
import com.android.dx.classfile.expr.ClassFile;
import com.android.dx.classfile.expr.InsnList;
import com.android.dx.classfile.expr.InsnSource;
import com.android.dx.classfile.pool.PoolParser;
import com.android.dx.callsite2.Constant;
import com.android.dx.callsite2.Source;
import com.android.dx.code.type.DeclarationList;
import com.android.dx.code.type.TypeDescriptor;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Java 类文件的解析器，
 * 将原始的字节数组解析为 {@link ClassFile}。
 * <p>
 * 解析内容包括：
 * <ul>
 *   <li>魔数与版本信息（主版本号、次版本号）</li>
 *   <li>常量池</li>
 *   <li>访问标志、本类与父类</li>
 *   <li>其后的各个列表区域</li>
 * </ul>
 * </p>
 */
public class ClassFileReader implements ClassFile, com.android.dx.a.e.c {

    /**
     * 类文件魔数，用于标识有效的 Java 类文件
     */
    private static final int CLASS_FILE_MAGIC = 0xcafebabe;
    /**
     * 最小支持的主版本号
     */
    private static final int MIN_MAJOR_VERSION = 45;
    /**
     * 最大支持的主版本号
     */
    private static final int MAX_MAJOR_VERSION = 51;
    /**
     * 最大支持的次版本号
     */
    private static final int MAX_MINOR_VERSION = 0;

    /**
     * 类文件名称，用于错误信息
     */
    private final String filePath;

    /**
     * The input set once by a constructor and never replaced; every offset read and every list
     * parser works on this same object, so offsets in parseClass are always relative to its first
     * byte.
     */
    private final com.android.dx.f.e bytes;

    /**
     * 是否校验版本号与文件名
     */
    private final boolean verifyVersion;
    /**
     * 常量池
     */
    private com.android.dx.d.c.A constantPool;

    /**
     * Holds -1 from construction until parseClass has passed the header steps and both optional
     * checks; ensureParsed treats -1 as not parsed yet, so a parse that failed before this field
     * was written is run again by the next getter call.
     */
    private int accessFlags;
    /**
     * Resolved from the pool index found two bytes after the pool end; it is also handed to each
     * list parser and supplies the class name for the file-name check.
     */
    private Source thisClass;
    /**
     * Resolved from the pool index found four bytes after the pool end; when a writer is set it is
     * printed through stringOf, which accepts null.
     */
    private Source superClass;

    /**
     * 头部之后列表区域（每项两字节）的解析结果
     */
    private com.android.dx.d.d.e context;

    /**
     * Result of the first list parser, which starts right after the two-byte interface indices; it
     * stays null until parsing reaches that step.
     */
    private InsnSource insnSource;

    /**
     * Result of the second list parser, which starts at the offset where the first one ended.
     */
    private Attributes attributes;

    /**
     * Result of the third and last list parser; it is written last among the parse results, so
     * ensureCodeParsed uses null here as its marker that the whole parse has not finished.
     */
    private com.android.dx.a.e.l codeBody;

    /**
     * Passed unchanged to all three list parsers; it is set only through setBlocks, which rejects
     * null, so it must be set before the first getter runs the parse.
     */
    private com.android.dx.a.d.b basicBlock;

    /**
     * 解析观察者，为 null 时不做标注
     */
    private com.android.dx.a.e.k writer;

    /**
     * 调用点的引导方法：用 interned 派生的密钥解码 shadow，
     * 从中取出目标类、方法名与描述符，返回绑定到该方法的调用点。
     */
    private static Object vc(MethodHandles.Lookup lookup, String interned, MethodType methodType, String shadow) {
        int reserved = 0;
        Exception lastFailure = null;
        Object result = null;
        // state starts at 0 so the body runs once; it is set to 2 before any work, so whether the
        // body returns or throws, the while condition is false on the next test and the loop never
        // repeats.
        int state = 0;
        while (state == 0) {
            try {
                switch (state) {
                    case 0:
                        state = 2;
                        int mixA = 0;
                        int mixB = 0;
                        int mixC = 0;
                        int mixD = 0;
                        // The key is four ints built from the first eight chars of interned, two
                        // chars per int with the odd-index char in the high half; for chars c0 and
                        // c1, key[0] = c1 << 16 | c0. A shorter string throws an index exception,
                        // which ends in BootstrapMethodError.
                        int[] key = new int[4];
                        char[] keyChars = interned.toCharArray();
                        key[0] = keyChars[1] << 16 | keyChars[0];
                        key[1] = keyChars[3] << 16 | keyChars[2];
                        key[2] = keyChars[5] << 16 | keyChars[4];
                        key[3] = keyChars[7] << 16 | keyChars[6];
                        // Decoding overwrites a fresh char array from toCharArray, so the shadow
                        // string itself stays unchanged.
                        char[] data = shadow.toCharArray();
                        int length = data.length;
                        int index = 0;
                        while (true) {
                            if (index >= length) break;
                            // At the start of every block of eight chars, the four mixers advance
                            // through 48 rounds, each adding the key word at round % 4 plus the
                            // round number. The mixers carry over between blocks, so block two
                            // starts from block one's state; int overflow wraps, and >> keeps the
                            // sign.
                            if (index % 8 == 0) {
                                for (int round = 0; round <= 47; round++) {
                                    mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                                    mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                                    mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                                    mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                                }
                            }
                            // The position inside the block picks the mixer: positions 0 and 4 use
                            // the high 16 bits of mixA, 1 and 5 the low 16 bits of mixB (the char
                            // cast drops the rest), 2 and 6 the high bits of mixC, 3 and 7 the low
                            // bits of mixD. The default branch cannot be reached because index is
                            // never negative.
                            switch (index % 8) {
                                case 0: {
                                    data[index] = (char) (mixA >> 16 ^ data[index]);
                                    break;
                                }
                                case 1: {
                                    data[index] = (char) (mixB ^ data[index]);
                                    break;
                                }
                                case 2: {
                                    data[index] = (char) (mixC >> 16 ^ data[index]);
                                    break;
                                }
                                case 3: {
                                    data[index] = (char) (mixD ^ data[index]);
                                    break;
                                }
                                case 4: {
                                    data[index] = (char) (mixA >> 16 ^ data[index]);
                                    break;
                                }
                                case 5: {
                                    data[index] = (char) (mixB ^ data[index]);
                                    break;
                                }
                                case 6: {
                                    data[index] = (char) (mixC >> 16 ^ data[index]);
                                    break;
                                }
                                case 7: {
                                    data[index] = (char) (mixD ^ data[index]);
                                    break;
                                }
                                default:
                                    break;
                            }
                            index++;
                        }
                        // The decoded chars are laid out as: [0] a kind code, [1] the owner name
                        // length n, chars 2 to n+1 the owner name, [n+2] the method name length m,
                        // chars n+3 to n+m+2 the name, then the descriptor up to the end. With n =
                        // 5 and m = 3, the name length sits at index 7, the name at 8 to 10, and
                        // the descriptor starts at 11.
                        Class<?> owner = Class.forName(new String(data, 2, data[1]));
                        // A kind code equal to 0xB8 selects findStatic; any other value selects
                        // findVirtual, whose handle takes the receiver as an extra first
                        // parameter. Both resolve the descriptor with this class's class loader.
                        MethodHandle found = data[0] == 0xB8
                                ? lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), ClassFileReader.class.getClassLoader()))
                                : lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), ClassFileReader.class.getClassLoader()));
                        // asType adapts the found handle to the requested site type, which casts
                        // the Object-typed receiver and arguments at call time; a ConstantCallSite
                        // keeps that target fixed, so every later getTarget returns the same
                        // handle.
                        return new ConstantCallSite(found.asType(methodType));
                }
            } catch (Exception exception) {
                // Any exception from decoding, class loading or lookup lands here; continue goes
                // back to the loop test, which fails because state is already 2.
                lastFailure = exception;
                continue;
            }
        }
        Exception cause = lastFailure;
        // Reached only after a caught exception; CallLinkage.site rethrows this Error unchanged,
        // and the wrapper that asked for the link caches it.
        throw new BootstrapMethodError();
    }

    /**
     * Converts the Payload found by getAttributeString into the returned pool value type through a
     * call site linked on first use. The receiver is typed Object so the site type is (Object) to
     * that type; vc's asType step casts it back when the target runs.
     */
    private static com.android.dx.d.c.y asUtf8C(Object receiver) {
        // Slot UTF8 is empty until the first call; after that every call reuses whatever entry was
        // stored, call site or error.
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.UTF8);
        if (linked == null) {
            try {
                // Links through vc with an empty name and shadow and with siteType1; site() only
                // returns a call site whose target type equals that type exactly.
                linked = CallLinkage.keep(CallLinkage.UTF8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError linkageError) {
                // A linkage failure is stored too, so later calls rethrow the same error from
                // get() instead of trying to link again.
                linked = CallLinkage.keep(CallLinkage.UTF8, null, linkageError);
            }
        }

        try {
            // invokeExact needs the static argument and result types here to equal the target type
            // exactly; the result cast is part of that match, so changing it without changing
            // siteType1 raises WrongMethodTypeException.
            return (com.android.dx.d.c.y) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            // pass rethrows whatever the target threw, checked or not, without wrapping; the throw
            // keyword is only there because pass is declared to return a value.
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Finds the static bootstrap method on this class once and caches its handle in slot
     * BOOTSTRAP; every wrapper uses this shared handle to link its own site.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BOOTSTRAP);
        if (linked == null) {
            try {
                // bootstrapType matches vc's parameter list of Lookup, String, MethodType and
                // String with an Object result.
                linked = CallLinkage.keep(CallLinkage.BOOTSTRAP, MethodHandles.lookup().findStatic(ClassFileReader.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // failure() turns the reflective exception into the matching LinkageError so it
                // can be cached and rethrown by get().
                linked = CallLinkage.keep(CallLinkage.BOOTSTRAP, null, CallLinkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BOOTSTRAP, null, linkageError);
            }
        }

        // Throws the cached LinkageError on this and every later call if the lookup failed.
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap parameters in order: lookup, call name, requested site type and the string to
     * decode; CallLinkage.site relies on the site type being third.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * (Object) to the pool value type; only asUtf8C uses it.
     */
    private static MethodType siteType1() {
        return MethodType.methodType(com.android.dx.d.c.y.class, Object.class);
    }

    /**
     * Returns the int the linked target gives for the byte source and an offset; readMagic calls
     * it with offset 0, and the result is compared with CLASS_FILE_MAGIC.
     */
    private static int readIntAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.INT_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.INT_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.INT_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, int) to int; shared by every reader of a fixed header field or post-pool field at a
     * given offset.
     */
    private static MethodType siteType2() {
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Has its own slot although its type equals readIntAt's; readMinorVersion calls it with offset
     * 4, the two bytes after the magic value.
     */
    private static int readMinorAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.MINOR_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.MINOR_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.MINOR_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * readMajorVersion calls it with offset 6, right after the minor version; the result is tested
     * against MIN_MAJOR_VERSION and MAX_MAJOR_VERSION.
     */
    private static int readMajorAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.MAJOR_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.MAJOR_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.MAJOR_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Used by parse() to give an already thrown com.android.dx.a.e.j a new text ending with
     * filePath before the same instance is rethrown.
     */
    private static void setMessage(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.SET_MESSAGE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.SET_MESSAGE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.SET_MESSAGE, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) to void; used by both message setters and by every call that hands the
     * writer to a parser.
     */
    private static MethodType siteType3() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Turns the builder from parse()'s first catch clause into the String passed to setMessage.
     */
    private static String buildString(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_STRING);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_STRING, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_STRING, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to String; used by every build wrapper that ends a StringBuilder chain, and by
     * nameOf.
     */
    private static MethodType siteType4() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Appends filePath after the fixed text in parse()'s first catch clause and returns the
     * builder so buildString can finish it.
     */
    private static StringBuilder appendName(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_NAME);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) to StringBuilder; shared by every append wrapper, each taking the builder
     * plus one value and returning the builder for the next link.
     */
    private static MethodType siteType5() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * First link in parse()'s first catch clause: puts a fixed StringTable text into a fresh
     * builder.
     */
    private static StringBuilder appendText(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Used by parse()'s second catch clause to set the text of the new com.android.dx.a.e.j that
     * wraps the caught RuntimeException.
     */
    private static void setDetailMessage(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.SET_DETAIL_MESSAGE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.SET_DETAIL_MESSAGE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.SET_DETAIL_MESSAGE, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Produces the text for setDetailMessage from the builder filled by appendText2 and then
     * appendName2.
     */
    private static String buildDetail(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_DETAIL);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_DETAIL, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_DETAIL, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Same role as appendName, but in the wrapping clause and on its own slot.
     */
    private static StringBuilder appendName2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_NAME2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME2, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Starts the wrapping clause's message with a fixed StringTable text.
     */
    private static StringBuilder appendText2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT2, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Returns the size of the byte source; parseClass rejects anything below 10 before it reads or
     * labels any field.
     */
    private static int byteCount(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BYTE_COUNT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BYTE_COUNT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BYTE_COUNT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to int; used for the byte count and for the end offsets from poolEnd, insnEnd,
     * attributesEnd, codeEnd and totalBytes.
     */
    private static MethodType siteType6() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Last link of the chain that labels bytes 0 to 3 for the writer.
     */
    private static String buildValue(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_VALUE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_VALUE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_VALUE, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the hex text of the magic value after the label text.
     */
    private static StringBuilder appendValue(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_VALUE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_VALUE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_VALUE, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the magic value range, placed first in its builder.
     */
    private static StringBuilder appendText3(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT3, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the value read at offset 0 for the writer label; the int parameter matches
     * siteType7, so no boxing is needed for invokeExact.
     */
    private static String hexMagic(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.HEX_MAGIC);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.HEX_MAGIC, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.HEX_MAGIC, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (int) to String; used by every wrapper that formats one number.
     */
    private static MethodType siteType7() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Last link of the chain that labels bytes 4 and 5.
     */
    private static String buildMinor(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_MINOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_MINOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_MINOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the hex text of the minor version.
     */
    private static StringBuilder appendMinor(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_MINOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_MINOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_MINOR, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the minor version range.
     */
    private static StringBuilder appendText4(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT4, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the minor version read at offset 4 for the writer.
     */
    private static String hexMinor(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.HEX_MINOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.HEX_MINOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.HEX_MINOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Last link of the chain that labels bytes 6 and 7.
     */
    private static String buildMajor(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_MAJOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_MAJOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_MAJOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the hex text of the major version.
     */
    private static StringBuilder appendMajor(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_MAJOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAJOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAJOR, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the major version range.
     */
    private static StringBuilder appendText5(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT5, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the major version read at offset 6 for the writer.
     */
    private static String hexMajor(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.HEX_MAJOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.HEX_MAJOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.HEX_MAJOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Produces the message of the exception thrown when the version check fails; the chain puts
     * text, magic, text, major, text, minor and text in that order.
     */
    private static String buildError(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_ERROR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_ERROR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_ERROR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Adds the closing fixed text after the minor version.
     */
    private static StringBuilder appendText6(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT6, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Adds the formatted minor version, the third value in the message.
     */
    private static StringBuilder appendMinor2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_MINOR2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_MINOR2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_MINOR2, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Fixed text placed between the major and minor values.
     */
    private static StringBuilder appendText7(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT7, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Adds the formatted major version, the second value.
     */
    private static StringBuilder appendMajor2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_MAJOR2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAJOR2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAJOR2, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Fixed text placed between the magic value and the major version.
     */
    private static StringBuilder appendText8(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT8, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Adds the formatted magic value right after the opening text.
     */
    private static StringBuilder appendMagic2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_MAGIC2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAGIC2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_MAGIC2, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Opening fixed text of the version error; the first link of that chain.
     */
    private static StringBuilder appendText9(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT9, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the magic value read during verification, which need not equal CLASS_FILE_MAGIC when
     * this runs.
     */
    private static String formatMagic(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_MAGIC);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_MAGIC, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_MAGIC, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the rejected major version for the error message.
     */
    private static String formatMajor(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_MAJOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_MAJOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_MAJOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the rejected minor version for the error message.
     */
    private static String formatMinor(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_MINOR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_MINOR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_MINOR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Hands the writer, null included, to the PoolParser before parsePool runs, so pool bytes can
     * be labelled during parsing.
     */
    private static void attachPoolWriter(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ATTACH_POOL_WRITER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ATTACH_POOL_WRITER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ATTACH_POOL_WRITER, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Runs the PoolParser and returns the result stored in constantPool.
     */
    private static com.android.dx.d.c.A parsePool(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.PARSE_POOL);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.PARSE_POOL, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.PARSE_POOL, null, linkageError);
            }
        }

        try {
            return (com.android.dx.d.c.A) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to the pool type; only parsePool uses it.
     */
    private static MethodType siteType8() {
        return MethodType.methodType(com.android.dx.d.c.A.class, Object.class);
    }

    /**
     * Called once on the parsed pool before any pool index is looked up in parseClass.
     */
    private static void resolvePool(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.RESOLVE_POOL);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.RESOLVE_POOL, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.RESOLVE_POOL, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to void; used by resolvePool and finishCode.
     */
    private static MethodType siteType9() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Returns the offset of the first byte after the pool; parseClass reads the access flags there
     * and counts every later offset from it.
     */
    private static int poolEnd(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.POOL_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.POOL_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.POOL_END, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * parseClass calls it with the pool end offset; the result becomes accessFlags only after the
     * optional file-name check passes.
     */
    private static int readAccessAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ACCESS_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ACCESS_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ACCESS_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Reads the pool index of this class two bytes after the pool end.
     */
    private static int readThisAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.THIS_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.THIS_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.THIS_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Resolves a pool index to a constant; parseClass casts the result to Source, so a constant of
     * another type fails with ClassCastException, which parse() wraps.
     */
    private static Constant thisConstantAt(Object receiver, int index) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.THIS_CONSTANT_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.THIS_CONSTANT_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.THIS_CONSTANT_AT, null, linkageError);
            }
        }

        try {
            return (Constant) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, int) to Constant; shared by the this-class and super-class lookups.
     */
    private static MethodType siteType10() {
        return MethodType.methodType(Constant.class, Object.class, int.class);
    }

    /**
     * Reads the pool index of the super class four bytes after the pool end.
     */
    private static int readSuperAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.SUPER_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.SUPER_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.SUPER_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Resolves the super-class index; the result is cast to Source and may be printed through
     * stringOf.
     */
    private static Constant superConstantAt(Object receiver, int index) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.SUPER_CONSTANT_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.SUPER_CONSTANT_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.SUPER_CONSTANT_AT, null, linkageError);
            }
        }

        try {
            return (Constant) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Reads the interface count six bytes after the pool end; each counted entry takes two bytes
     * after the fixed eight.
     */
    private static int readInterfaceCountAt(Object receiver, int offset) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.INTERFACE_COUNT_AT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.INTERFACE_COUNT_AT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.INTERFACE_COUNT_AT, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Last link of the chain that labels the two access-flag bytes.
     */
    private static String buildAccess(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_ACCESS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_ACCESS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_ACCESS, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the formatted access flags.
     */
    private static StringBuilder appendAccess(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_ACCESS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_ACCESS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_ACCESS, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the access-flag range.
     */
    private static StringBuilder appendText10(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT10, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the access flags for the writer label.
     */
    private static String formatAccess(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_ACCESS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_ACCESS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_ACCESS, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Last link of the chain that labels the this-class index.
     */
    private static String buildThis(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_THIS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_THIS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_THIS, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the resolved this-class Source object itself, not a string.
     */
    private static StringBuilder appendThis(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_THIS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_THIS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_THIS, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the this-class range.
     */
    private static StringBuilder appendText11(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT11, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Last link of the chain that labels the super-class index.
     */
    private static String buildSuper(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_SUPER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_SUPER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_SUPER, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the super-class text produced by stringOf, which keeps a null super class from
     * reaching the call.
     */
    private static StringBuilder appendSuper(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_SUPER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_SUPER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_SUPER, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the super-class range.
     */
    private static StringBuilder appendText12(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT12, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Last link of the chain that labels the interface count.
     */
    private static String buildCount(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_COUNT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_COUNT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_COUNT, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the formatted interface count.
     */
    private static StringBuilder appendCount(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_COUNT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_COUNT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_COUNT, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Label text for the interface-count range.
     */
    private static StringBuilder appendText13(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT13, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the interface count for the writer label.
     */
    private static String formatCount(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_COUNT);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_COUNT, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_COUNT, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Gives the String that the file-name check compares with filePath, taken from this class's
     * descriptor.
     */
    private static String nameOf(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.NAME_OF);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.NAME_OF, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.NAME_OF, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Returns the TypeDescriptor of the resolved this-class Source, the input to nameOf.
     */
    private static TypeDescriptor descriptorOf(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.DESCRIPTOR_OF);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.DESCRIPTOR_OF, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.DESCRIPTOR_OF, null, linkageError);
            }
        }

        try {
            return (TypeDescriptor) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to TypeDescriptor; only descriptorOf uses it.
     */
    private static MethodType siteType11() {
        return MethodType.methodType(TypeDescriptor.class, Object.class);
    }

    /**
     * First of three file-name tests: filePath must begin with a fixed StringTable text, or the
     * mismatch error is thrown.
     */
    private static boolean startsWith(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.STARTS_WITH);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.STARTS_WITH, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.STARTS_WITH, null, linkageError);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) to boolean; shared by startsWith and matches.
     */
    private static MethodType siteType12() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Second file-name test, given filePath and the class name string.
     */
    private static boolean matches(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.MATCHES);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.MATCHES, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.MATCHES, null, linkageError);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Length of filePath in the third file-name test.
     */
    private static int nameLength(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.NAME_LENGTH);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.NAME_LENGTH, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.NAME_LENGTH, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Length of the class name string; the third test requires filePath to be exactly 6 longer, so
     * a 7-char name needs a 13-char path.
     */
    private static int internalNameLength(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.INTERNAL_NAME_LENGTH);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.INTERNAL_NAME_LENGTH, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.INTERNAL_NAME_LENGTH, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Produces the file-name mismatch message; the chain puts text, class name, text, path and
     * text in that order.
     */
    private static String buildMismatch(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_MISMATCH);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_MISMATCH, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_MISMATCH, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Closing fixed text of the mismatch message, after filePath.
     */
    private static StringBuilder appendText14(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT14, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends filePath, the second value in the mismatch message.
     */
    private static StringBuilder appendName3(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_NAME3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_NAME3, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Fixed text between the class name and filePath.
     */
    private static StringBuilder appendText15(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT15, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the class name string right after the opening text.
     */
    private static StringBuilder appendInternal(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_INTERNAL);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_INTERNAL, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_INTERNAL, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Opening fixed text of the mismatch message.
     */
    private static StringBuilder appendText16(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT16, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Hands the writer, null included, to the first list parser before buildInsns runs it.
     */
    private static void attachInsnWriter2(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ATTACH_INSN_WRITER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ATTACH_INSN_WRITER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ATTACH_INSN_WRITER, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Runs the first list parser and returns the result stored in insnSource.
     */
    private static InsnList buildInsns(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_INSNS);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_INSNS, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_INSNS, null, linkageError);
            }
        }

        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to InsnList; only buildInsns uses it.
     */
    private static MethodType siteType13() {
        return MethodType.methodType(InsnList.class, Object.class);
    }

    /**
     * End offset of the first list, which becomes the start offset for the second parser.
     */
    private static int insnEnd(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.INSN_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.INSN_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.INSN_END, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Hands the writer to the second list parser before buildAttributes runs it.
     */
    private static void attachAttrWriter(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ATTACH_ATTR_WRITER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ATTACH_ATTR_WRITER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ATTACH_ATTR_WRITER, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Runs the second list parser and returns the result stored in attributes.
     */
    private static AttributeList buildAttributes(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_ATTRIBUTES);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_ATTRIBUTES, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_ATTRIBUTES, null, linkageError);
            }
        }

        try {
            return (AttributeList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to AttributeList; only buildAttributes uses it.
     */
    private static MethodType siteType14() {
        return MethodType.methodType(AttributeList.class, Object.class);
    }

    /**
     * End offset of the second list, which becomes the start offset for the third parser.
     */
    private static int attributesEnd(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ATTRIBUTES_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ATTRIBUTES_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ATTRIBUTES_END, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Hands the writer to the third parser before buildCode runs it.
     */
    private static void attachCodeWriter(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.ATTACH_CODE_WRITER);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.ATTACH_CODE_WRITER, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.ATTACH_CODE_WRITER, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Runs the third parser and returns the value stored in codeBody.
     */
    private static com.android.dx.a.e.l buildCode(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_CODE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_CODE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_CODE, null, linkageError);
            }
        }

        try {
            return (com.android.dx.a.e.l) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) to the code body type; only buildCode uses it.
     */
    private static MethodType siteType15() {
        return MethodType.methodType(com.android.dx.a.e.l.class, Object.class);
    }

    /**
     * Called on the built code body before its end offset is checked against the byte count.
     */
    private static void finishCode(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FINISH_CODE);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FINISH_CODE, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FINISH_CODE, null, linkageError);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * End offset of the third parser, which must equal the total byte count.
     */
    private static int codeEnd(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.CODE_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.CODE_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.CODE_END, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Size of the byte source for the final end check; same site type as byteCount but a separate
     * slot.
     */
    private static int totalBytes(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.TOTAL_BYTES);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.TOTAL_BYTES, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.TOTAL_BYTES, null, linkageError);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Produces the message thrown when the last parser stops before or after the final byte.
     */
    private static String buildEndError(Object receiver) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.BUILD_END_ERROR);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.BUILD_END_ERROR, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.BUILD_END_ERROR, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Appends the formatted end offset to the end error text.
     */
    private static StringBuilder appendEnd(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_END, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Fixed opening text of the end error.
     */
    private static StringBuilder appendText17(Object receiver, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.APPEND_TEXT17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.APPEND_TEXT17, null, linkageError);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Formats the offset where parsing stopped.
     */
    private static String formatEnd(int value) {
        CallLinkage linked = CallLinkage.cells.get(CallLinkage.FMT_END);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(CallLinkage.FMT_END, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError linkageError) {
                linked = CallLinkage.keep(CallLinkage.FMT_END, null, linkageError);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * 返回对象的字符串表示。
     *
     * @param stringObj 任意对象，可以为 null
     * @return 对象的 toString() 结果；输入为 null 时返回一个固定的替代字符串
     */
    public static String stringOf(Object stringObj) {
        // A null super class reaches here from the writer labels; a fixed StringTable text stands
        // in for it instead of throwing.
        if (stringObj == null) {
            return StringDecoder.decode("");
        }
        return stringObj.toString();
    }

    /**
     * 构造函数。
     */
    public ClassFileReader(com.android.dx.f.e bytes,
                           String filePath,
                           boolean verifyVersion) {
        // Both inputs are required; each missing one throws NullPointerException with a text from
        // StringTable before any field is set.
        if (bytes == null) {
            throw new NullPointerException(StringTable.decode(""));
        }
        if (filePath == null) {
            throw new NullPointerException(StringTable.decode(""));
        }

        this.filePath = filePath;
        this.bytes = bytes;
        this.verifyVersion = verifyVersion;
        // -1 marks the reader as not parsed; parseClass writes the real flags only after the
        // header steps and both checks pass.
        this.accessFlags = -1;
    }

    /**
     * 构造函数。
     *
     * @param bytes 原始的类文件字节
     * @param fn    类文件名称，用于错误报告
     * @param verifyVersion 是否校验版本号与文件名
     */
    public ClassFileReader(byte[] bytes, String fn, boolean verifyVersion) {
        // Wraps the raw array in the byte-source type and delegates, so both constructors share
        // the null checks.
        this(new com.android.dx.f.e(bytes), fn, verifyVersion);
    }

    /**
     * 设置解析观察者，解析时会把各段字节的说明交给它；可为 null。
     *
     * @param cw 解析观察者
     */
    public void setWriter(com.android.dx.a.e.k cw) {
        // Takes effect only for a parse that has not run yet; null turns off the guarded labels in
        // parseClass, while the same value, null included, is still handed to every parser.
        this.writer = cw;
    }

    /**
     * 设置交给各列表解析器的 {@link BasicBlock2}。
     *
     * @param blocks 不可为 null
     */
    public void setBlocks(com.android.dx.a.d.b blocks) {
        // Rejects null with a NullPointerException; to reach the list parsers it must be called
        // before the first getter starts parsing.
        if (blocks == null) {
            throw new NullPointerException(StringTable.decode(""));
        }
        this.basicBlock = blocks;
    }

    /**
     * Returns the path given to the constructor, which also ends every parse error message and
     * feeds the file-name check.
     */
    public String getName() {
        return filePath;
    }

    public com.android.dx.f.e getBytes() {
        return bytes;
    }

    @Override
    public int getMagic() {
        // Forces a full parse first, but the value itself is read again from the bytes at offset 0
        // on each call.
        ensureParsed();
        return readMagic();
    }

    @Override
    public int getMinorVersion() {
        ensureParsed();
        return readMinorVersion();
    }

    @Override
    public int getMajorVersion() {
        ensureParsed();
        return readMajorVersion();
    }

    @Override
    public int getAccessFlags() {
        ensureParsed();
        return accessFlags;
    }

    @Override
    public Source getThisClass() {
        ensureParsed();
        return thisClass;
    }

    @Override
    public Source getSuperClass() {
        ensureParsed();
        return superClass;
    }

    @Override
    public com.android.dx.d.c.b getConstantPool() {
        ensureParsed();
        return constantPool;
    }

    @Override
    public com.android.dx.d.d.e getContext() {
        ensureParsed();
        return context;
    }

    @Override
    public InsnSource getInstructions() {
        // Uses the codeBody marker rather than accessFlags, so a parse that failed after the
        // header was stored is run again here.
        ensureCodeParsed();
        return insnSource;
    }

    @Override
    public Attributes getAttributes() {
        ensureCodeParsed();
        return attributes;
    }

    @Override
    public com.android.dx.a.e.b getCode() {
        ensureCodeParsed();
        return codeBody;
    }

    @Override
    public com.android.dx.d.c.y getAttributeString() {
        // 在 getCode() 中按名称查找条目，只有 Payload 才会被转换为 Utf8Constant
        com.android.dx.a.e.a_2 attribute = getCode().a(StringTable.decode(""));
        // Any entry that is missing or is not a Payload yields null rather than an exception.
        if (!(attribute instanceof Payload)) {
            return null;
        }
        // The Payload is passed as Object; the linked site casts it back when the target runs.
        return asUtf8C(((Payload) attribute));
    }

    /** @return the access flags of the class (the same as {@link #getAccessFlags()}) */
    @Override
    public int g() {
        return getAccessFlags();
    }

    /** @return null-ok; the name of the source file (the same as {@link #getAttributeString()}) */
    @Override
    public com.android.dx.d.c.y n() {
        return getAttributeString();
    }

    /** @return non-null; the attributes of the class (the same as {@link #getCode()}) */
    @Override
    public com.android.dx.a.e.b e() {
        return getCode();
    }

    /**
     * 为指定范围创建 {@link ParseContext}。
     *
     * @param address 结构的地址
     * @param count   结构的数量
     * @return 创建的 {@link ParseContext} 实例；数量为 0 时返回 {@link DeclarationList#EMPTY}
     * @throws IllegalStateException 如果常量池尚未解析
     */
    public com.android.dx.d.d.e createContext(
            int address, int count) {
        // A zero count returns DeclarationList.EMPTY before the pool check, so this case works
        // even before the pool is parsed.
        if (count == 0) {
            return DeclarationList.EMPTY;
        }
        // Any other count needs the pool, which parseClass sets before it calls this method.
        if (constantPool == null) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        return new com.android.dx.a.d.l(bytes, address, count, constantPool, writer);
    }

    /**
     * 读取类文件的魔数（Magic Number）。
     *
     * @return 魔数值（通常为 0xCAFEBABE）
     */
    public int readMagic() {
        // Reads straight from the byte source at offset 0 on each call, without the size check
        // that parseClass runs first.
        return readIntAt(bytes, 0);
    }

    /**
     * 读取类文件的次版本号（Minor Version）。
     *
     * @return 次版本号
     */
    public int readMinorVersion() {
        // Per the class file layout, the minor version takes bytes 4 and 5.
        return readMinorAt(bytes, 4);
    }

    /**
     * 读取类文件的主版本号（Major Version）。
     *
     * @return 主版本号
     */
    public int readMajorVersion() {
        // Per the class file layout, the major version takes bytes 6 and 7.
        return readMajorAt(bytes, 6);
    }

    /**
     * 确保类文件已被解析。
     * <p>如果访问标志未设置，则触发类文件解析。</p>
     */
    private void ensureParsed() {
        // Runs a full parse, list parsers included, not just the header.
        if (accessFlags == -1) {
            parse();
        }
    }

    /**
     * 确保后续列表部分已被解析。
     * <p>如果 codeBody 未初始化，则触发类文件解析。</p>
     */
    private void ensureCodeParsed() {
        // Any getter that needs the list results runs the full parse again if an earlier parse
        // stopped before codeBody was set.
        if (codeBody == null) {
            parse();
        }
    }

    /**
     * 解析类文件。
     * <p>解析失败时，在抛出的 {@link ParseException} 中附加文件路径；
     * 其它运行时异常会被包装为 {@link ParseException}。</p>
     */
    private void parse() {
        try {
            // No partial state is rolled back on failure: fields written before the throw, such as
            // constantPool, stay set.
            parseClass();
        } catch (com.android.dx.a.e.j ex) {
            // The message becomes a fixed text followed by filePath, then the same instance is
            // rethrown; this clause comes first so instances of this unchecked type skip the
            // wrapping clause.
            setMessage(ex, buildString(appendName(appendText(new StringBuilder(), StringTable.decode("")), filePath)));
            throw ex;
        } catch (RuntimeException ex) {
            // Any other RuntimeException, such as a ClassCastException from a pool lookup, is
            // wrapped so callers see one exception type with filePath in its text.
            com.android.dx.a.e.j pe = new com.android.dx.a.e.j(ex);
            setDetailMessage(pe, buildDetail(appendName2(appendText2(new StringBuilder(), StringTable.decode("")), filePath)));
            throw pe;
        }
    }

    /**
     * 从字节中解析类文件的内部方法。
     * <p>执行各解析步骤与校验。</p>
     */
    private void parseClass() {
        // Per the class file layout, 10 bytes are the minimum that holds the magic value, both
        // version fields and the two-byte pool count after them.
        if (byteCount(bytes) < 10) {
            throw new com.android.dx.a.e.j(StringTable.decode(""));
        }

        if (writer != null) {
            // A zero-length label at offset 0 comes before the three ranges of the header.
            writer.a(bytes, 0, 0, StringTable.decode(""));
            writer.a(bytes, 0, 4,
                    buildValue(appendValue(appendText3(new StringBuilder(), StringTable.decode("")), hexMagic(readMagic()))));
            writer.a(bytes, 4, 2,
                    buildMinor(appendMinor(appendText4(new StringBuilder(), StringTable.decode("")), hexMinor(readMinorVersion()))));
            writer.a(bytes, 6, 2,
                    buildMajor(appendMajor(appendText5(new StringBuilder(), StringTable.decode("")), hexMajor(readMajorVersion()))));
        }

        // Both checks in this method run only when verifyVersion is true; otherwise any magic
        // value and version are accepted.
        if (verifyVersion) {
            int cafeBabe = readMagic();
            int minorVersion = readMinorVersion();
            int majorVersion = readMajorVersion();
            boolean good = false;

            // Accepted: major 51 with minor 0, or any major from 45 to 50 with minor 0 or more. So
            // 51.0 and 45.3 pass, while 51.1, 44.0 and 52.0 fail.
            if ((cafeBabe == CLASS_FILE_MAGIC) && (minorVersion >= 0)) {
                if (majorVersion == MAX_MAJOR_VERSION) {
                    if (minorVersion <= MAX_MINOR_VERSION) {
                        good = true;
                    }
                } else if ((majorVersion < MAX_MAJOR_VERSION)
                        && (majorVersion >= MIN_MAJOR_VERSION)) {
                    good = true;
                }
            }

            if (!good) {
                throw new com.android.dx.a.e.j(buildError(appendText6(appendMinor2(appendText7(appendMajor2(appendText8(appendMagic2(
                        appendText9(new StringBuilder(), StringTable.decode("")),
                        formatMagic(cafeBabe)),
                        StringTable.decode("")),
                        formatMajor(majorVersion)),
                        StringTable.decode("")),
                        formatMinor(minorVersion)),
                        StringTable.decode(""))));
            }
        }

        // Constructed with the whole byte source and no offset.
        PoolParser pool = new PoolParser(bytes);

        // The writer must be attached before parsePool runs, or the pool bytes get no labels.
        attachPoolWriter(pool, writer);
        constantPool = parsePool(pool);
        // The pool is resolved before the this-class and super-class lookups below.
        resolvePool(constantPool);

        // Every field after the pool is read relative to this offset.
        int at = poolEnd(pool);

        // This local shadows the field, which is written only at the end of the checks so the -1
        // marker survives a failed check.
        int accessFlags = readAccessAt(bytes, at);
        int thisClass = readThisAt(bytes, at + 2);
        // The cast fails with ClassCastException if the index names a constant that is not a
        // Source.
        this.thisClass = (Source) thisConstantAt(constantPool, thisClass);
        int superClass = readSuperAt(bytes, at + 4);
        this.superClass = (Source) superConstantAt(constantPool, superClass);
        int interfaceCount = readInterfaceCountAt(bytes, at + 6);

        if (writer != null) {
            // Each of the four fixed fields is labelled as a two-byte range starting from the pool
            // end.
            writer.a(bytes, at, 2, buildAccess(appendAccess(appendText10(new StringBuilder(), StringTable.decode("")), formatAccess(accessFlags))));
            writer.a(bytes, at + 2, 2, buildThis(appendThis(appendText11(new StringBuilder(), StringTable.decode("")), this.thisClass)));
            writer.a(bytes, at + 4, 2, buildSuper(appendSuper(appendText12(new StringBuilder(), StringTable.decode("")), stringOf(this.superClass))));
            writer.a(bytes, at + 6, 2, buildCount(appendCount(appendText13(new StringBuilder(), StringTable.decode("")), formatCount(interfaceCount))));

            // The zero-length marker at the first interface index is written only when there are
            // interfaces to label.
            if (interfaceCount != 0) {
                writer.a(bytes, at + 8, 0, StringTable.decode(""));
            }
        }

        // Skips access flags, this class, super class and interface count, two bytes each.
        at += 8;

        // constantPool was set above, so the IllegalStateException branch in createContext cannot
        // fire here.
        context = createContext(at, interfaceCount);

        // Each interface index takes two bytes; if the pool ends at 300 and there are 3
        // interfaces, the indices take 308 to 313 and the next list starts at 314.
        at += interfaceCount * 2;

        if (verifyVersion) {
            String nameStr = nameOf(descriptorOf(this.thisClass));
            // All three tests must pass: the fixed leading text, the name match, and a path
            // exactly 6 chars longer than the name string.
            if (!startsWith(filePath, StringTable.decode("")) || !matches(filePath, nameStr)
                    || nameLength(filePath) != internalNameLength(nameStr) + 6) {
                // The message shows the class name first and then filePath.
                throw new com.android.dx.a.e.j(buildMismatch(appendText14(appendName3(appendText15(appendInternal(
                        appendText16(new StringBuilder(), StringTable.decode("")),
                        nameStr),
                        StringTable.decode("")),
                        filePath),
                        StringTable.decode(""))));
            }
        }
        // From here on ensureParsed treats the reader as parsed, even if a list parser below
        // throws.
        this.accessFlags = accessFlags;

        // The first list starts right after the interface indices and gets this reader, the
        // resolved class and the shared block object.
        BlockVisitor2 fieldParser = new BlockVisitor2(this, this.thisClass, at, basicBlock);
        attachInsnWriter2(fieldParser, writer);
        insnSource = buildInsns(fieldParser);
        // Each parser reports its end offset, which becomes the next parser's start.
        at = insnEnd(fieldParser);
        AttributeVisitor attributeParser = new AttributeVisitor(this, this.thisClass, at, basicBlock);
        attachAttrWriter(attributeParser, writer);
        attributes = buildAttributes(attributeParser);

        at = attributesEnd(attributeParser);
        // Unlike the two before it, this parser takes 0 and then the start offset.
        com.android.dx.a.d.c codeParser = new com.android.dx.a.d.c(this, 0, at, basicBlock);
        attachCodeWriter(codeParser, writer);
        codeBody = buildCode(codeParser);
        // Runs on the stored code body before its end offset is compared.
        finishCode(codeBody);
        at = codeEnd(codeParser);
        // Trailing bytes or an overrun both fail: the last parser must stop exactly at the byte
        // count.
        if (at != totalBytes(bytes)) {
            throw new com.android.dx.a.e.j(
                    buildEndError(appendEnd(appendText17(new StringBuilder(), StringTable.decode("")), formatEnd(at))));
        }
        if (writer != null) {
            // A zero-length label at the end offset closes the writer's output.
            writer.a(bytes, at, 0, StringTable.decode(""));
        }
    }

    /**
     * 按槽位缓存每个调用点的链接结果；链接失败时缓存对应的错误，之后每次取用都会重新抛出。
     */
    private static final class CallLinkage {
        /**
         * One slot for each index from 0 to 87 below; each slot starts null and is filled at most
         * once through keep.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(88);
        /**
         * Each wrapper reads and writes only its own index, so a new wrapper needs a new index and
         * a larger array.
         */
        private static final int UTF8 = 0;
        private static final int BOOTSTRAP = 1;
        private static final int INT_AT = 2;
        private static final int MINOR_AT = 3;
        private static final int MAJOR_AT = 4;
        private static final int SET_MESSAGE = 5;
        private static final int BUILD_STRING = 6;
        private static final int APPEND_NAME = 7;
        private static final int APPEND_TEXT = 8;
        private static final int SET_DETAIL_MESSAGE = 9;
        private static final int BUILD_DETAIL = 10;
        private static final int APPEND_NAME2 = 11;
        private static final int APPEND_TEXT2 = 12;
        private static final int BYTE_COUNT = 13;
        private static final int BUILD_VALUE = 14;
        private static final int APPEND_VALUE = 15;
        private static final int APPEND_TEXT3 = 16;
        private static final int HEX_MAGIC = 17;
        private static final int BUILD_MINOR = 18;
        private static final int APPEND_MINOR = 19;
        private static final int APPEND_TEXT4 = 20;
        private static final int HEX_MINOR = 21;
        private static final int BUILD_MAJOR = 22;
        private static final int APPEND_MAJOR = 23;
        private static final int APPEND_TEXT5 = 24;
        private static final int HEX_MAJOR = 25;
        private static final int BUILD_ERROR = 26;
        private static final int APPEND_TEXT6 = 27;
        private static final int APPEND_MINOR2 = 28;
        private static final int APPEND_TEXT7 = 29;
        private static final int APPEND_MAJOR2 = 30;
        private static final int APPEND_TEXT8 = 31;
        private static final int APPEND_MAGIC2 = 32;
        private static final int APPEND_TEXT9 = 33;
        private static final int FMT_MAGIC = 34;
        private static final int FMT_MAJOR = 35;
        private static final int FMT_MINOR = 36;
        private static final int ATTACH_POOL_WRITER = 37;
        private static final int PARSE_POOL = 38;
        private static final int RESOLVE_POOL = 39;
        private static final int POOL_END = 40;
        private static final int ACCESS_AT = 41;
        private static final int THIS_AT = 42;
        private static final int THIS_CONSTANT_AT = 43;
        private static final int SUPER_AT = 44;
        private static final int SUPER_CONSTANT_AT = 45;
        private static final int INTERFACE_COUNT_AT = 46;
        private static final int BUILD_ACCESS = 47;
        private static final int APPEND_ACCESS = 48;
        private static final int APPEND_TEXT10 = 49;
        private static final int FMT_ACCESS = 50;
        private static final int BUILD_THIS = 51;
        private static final int APPEND_THIS = 52;
        private static final int APPEND_TEXT11 = 53;
        private static final int BUILD_SUPER = 54;
        private static final int APPEND_SUPER = 55;
        private static final int APPEND_TEXT12 = 56;
        private static final int BUILD_COUNT = 57;
        private static final int APPEND_COUNT = 58;
        private static final int APPEND_TEXT13 = 59;
        private static final int FMT_COUNT = 60;
        private static final int NAME_OF = 61;
        private static final int DESCRIPTOR_OF = 62;
        private static final int STARTS_WITH = 63;
        private static final int MATCHES = 64;
        private static final int NAME_LENGTH = 65;
        private static final int INTERNAL_NAME_LENGTH = 66;
        private static final int BUILD_MISMATCH = 67;
        private static final int APPEND_TEXT14 = 68;
        private static final int APPEND_NAME3 = 69;
        private static final int APPEND_TEXT15 = 70;
        private static final int APPEND_INTERNAL = 71;
        private static final int APPEND_TEXT16 = 72;
        private static final int ATTACH_INSN_WRITER = 73;
        private static final int BUILD_INSNS = 74;
        private static final int INSN_END = 75;
        private static final int ATTACH_ATTR_WRITER = 76;
        private static final int BUILD_ATTRIBUTES = 77;
        private static final int ATTRIBUTES_END = 78;
        private static final int ATTACH_CODE_WRITER = 79;
        private static final int BUILD_CODE = 80;
        private static final int FINISH_CODE = 81;
        private static final int CODE_END = 82;
        private static final int TOTAL_BYTES = 83;
        private static final int BUILD_END_ERROR = 84;
        private static final int APPEND_END = 85;
        private static final int APPEND_TEXT17 = 86;
        private static final int FMT_END = 87;
        /**
         * keep is given either a call site or handle with a null error, or a null value with an
         * error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot; a thread that loses the race drops its result
         * and returns the entry stored first, so all threads share one call site per slot.
         */
        static CallLinkage keep(int cell, Object value, LinkageError linkageError) {
            cells.compareAndSet(cell, null, new CallLinkage(value, linkageError));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again as the same instance on every call; the slot is never
         * cleared, so linking is not retried.
         */
        Object get() {
            if ((this.error) != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Checks the bootstrap result: it must be a CallSite whose target type equals
         * arguments[2], the site type passed by every wrapper.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // This check and the type check below throw inside the try, so they surface as a
                // BootstrapMethodError whose cause is that exception.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else {
                    MethodType targetType = ((CallSite) made).getTarget().type();
                    if (!targetType.equals(arguments[2])) {
                        throw new WrongMethodTypeException();
                    } else {
                        return made;
                    }
                }
            } catch (Error error) {
                // Errors, including LinkageErrors and the BootstrapMethodError from vc, pass
                // through unwrapped so wrappers can cache them.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup, invokes it,
         * and passes the result through an identity handle for the class given as arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount()) < 2 || (bootstrap.type().parameterType(0)) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError: an existing LinkageError cause is
         * returned as is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to their Error counterparts, and any other becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if ((thrown.getCause()) instanceof LinkageError) {
                return (LinkageError) (thrown.getCause());
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // The cause is the original cause if there is one, else the reflective exception
                // itself.
                error.initCause((thrown.getCause()) == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * Rethrows any Throwable without wrapping by casting it to an inferred unchecked type,
         * which the compiler does not check at run time; the RuntimeException return type lets
         * callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

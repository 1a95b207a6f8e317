/*
 * Turns access-flag bit sets into readable modifier text for classes, fields, methods and inner
 * classes, and offers one-bit tests such as isPublic. Each to*String method picks a mask and a
 * kind and hands them to describeFlags, which walks the known bits in ascending order and routes
 * each hit to a small helper. Every helper calls through an invokedynamic-style CallSite that is
 * linked on first use: appendHandle finds a static method of this class with the bootstrap
 * signature, CallSiteLinkage.site invokes it to build the site, and the result is cached in
 * CallSiteLinkage.cells. All helpers share that 26-slot array, so each site links at most once and
 * later calls reuse the stored target or rethrow the stored error.
 */
package com.android.dx.d.spec;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ModifierStrings {
	/**
	 * Flag bit values; the same value can carry different meanings depending on what the flags
	 * belong to, for example 32 is both SUPER and SYNCHRONIZED, 64 both BRIDGE and VOLATILE, 128
	 * both TRANSIENT and VARARGS.
	 */
	public static final int ABSTRACT = 1024;
	public static final int ANNOTATION = 8192;
	public static final int BRIDGE = 64;
	/**
	 * 30257 is 0x7631: the public, final, super, interface, abstract, synthetic, annotation and
	 * enum bits; any other bit set on a class is reported as an unknown leftover.
	 */
	public static final int CLASS_FLAGS_MASK = 30257;
	/**
	 * The kind codes are passed as the literals 1, 2 and 3 by the to*String methods; describeFlags
	 * uses kind only to pick between flags that share a bit.
	 */
	private static final int KIND_CLASS = 1;
	private static final int KIND_INNER_CLASS = 3;
	private static final int KIND_METHOD = 2;
	public static final int DEPRECATED = 131072;
	public static final int ENUM = 16384;
	public static final int FINAL = 16;
	/**
	 * 20703 is 0x50DF: public, private, protected, static, final, volatile, transient, synthetic
	 * and enum.
	 */
	public static final int FIELD_FLAGS_MASK = 20703;
	public static final int INTERFACE = 512;
	/**
	 * 30239 is 0x761F: the class mask without super but with private, protected and static added.
	 */
	public static final int INNER_CLASS_FLAGS_MASK = 30239;
	public static final int MANDATED = 65536;
	/**
	 * 204287 is 0x31DFF: bits 1 through 256 plus abstract, strict, synthetic, mandated and
	 * deprecated, while interface, annotation and enum fall outside it.
	 */
	public static final int METHOD_FLAGS_MASK = 204287;
	public static final int NATIVE = 256;
	public static final int PRIVATE = 2;
	public static final int PROTECTED = 4;
	public static final int PUBLIC = 1;
	public static final int STATIC = 8;
	public static final int STRICT = 2048;
	public static final int SUPER = 32;
	public static final int SYNCHRONIZED = 32;
	public static final int SYNTHETIC = 4096;
	public static final int TRANSIENT = 128;
	public static final int VARARGS = 128;
	public static final int VOLATILE = 64;

	private ModifierStrings() {
	}

	/**
	 * Uses kind 1, so bit 32 is shown as super.
	 */
	public static String toClassString(int flags) {
		return describeFlags(flags, 30257, 1);
	}

	/**
	 * Fields also pass kind 1; because the field mask leaves out bit 32, that kind only matters
	 * for bits 64 and 128, which then read as volatile and transient.
	 */
	public static String toFieldString(int flags) {
		return describeFlags(flags, 20703, 1);
	}

	/**
	 * Kind 2 makes bits 32, 64 and 128 read as synchronized, bridge and varargs.
	 */
	public static String toMethodString(int flags) {
		return describeFlags(flags, 204287, 2);
	}

	/**
	 * Kind 3 behaves like kind 1 for bits 64 and 128, and bit 32 is outside the inner-class mask,
	 * so it is always reported as unknown here.
	 */
	public static String toInnerClassString(int flags) {
		return describeFlags(flags, 30239, 3);
	}

	public static boolean isPublic(int flags) {
		return (flags & 1) != 0;
	}

	public static boolean isProtected(int flags) {
		return (flags & 4) != 0;
	}

	public static boolean isPrivate(int flags) {
		return (flags & 2) != 0;
	}

	public static boolean isStatic(int flags) {
		return (flags & 8) != 0;
	}

	public static boolean isDeclaredSynchronized(int flags) {
		return (flags & 65536) != 0;
	}

	public static boolean isInterface(int flags) {
		return (flags & 512) != 0;
	}

	public static boolean isSynchronized(int flags) {
		return (flags & 32) != 0;
	}

	public static boolean isAbstract(int flags) {
		return (flags & 1024) != 0;
	}

	public static boolean isNative(int flags) {
		return (flags & 256) != 0;
	}

	public static boolean isAnnotation(int flags) {
		return (flags & 8192) != 0;
	}

	public static boolean isMandated(int flags) {
		return (flags & 65536) != 0;
	}

	public static boolean isEnum(int flags) {
		return (flags & 16384) != 0;
	}

	// Builds a space-separated description of the flags within the mask; leftover bits are appended in hex form.
	private static String describeFlags(int flags, int mask, int kind) {
		// Splitting the input lets masked bits be named while every bit outside the mask is kept
		// together for the single hex tail; for example field flags 0x10019 give known 0x19
		// (public, static, final) and unknown 0x10000.
		StringBuffer sb = new StringBuffer(80);
		int unknownFlags = flags & ~mask;
		int knownFlags = flags & mask;

		if ((knownFlags & 1) != 0) {
			appendPublic(sb, StringPool.get(""));
		}

		if ((knownFlags & 2) != 0) {
			appendPrivate(sb, StringPool.get(""));
		}

		if ((knownFlags & 4) != 0) {
			appendProtected(sb, StringPool.get(""));
		}

		if ((knownFlags & 8) != 0) {
			appendStatic(sb, StringPool.get(""));
		}

		if ((knownFlags & 16) != 0) {
			appendFinal(sb, StringPool.get(""));
		}

		// Bit 32 is only named super when kind is 1; the method kind reaches the synchronized
		// branch, and for fields and inner classes the mask has already removed the bit.
		if ((knownFlags & 32) != 0) {
			if (kind == 1) {
				appendSuper(sb, StringPool.get(""));
			} else {
				appendSynchronized(sb, StringPool.get(""));
			}
		}

		// Only kind 2 selects bridge; fields take volatile, and the class and inner-class masks
		// drop this bit before the test.
		if ((knownFlags & 64) != 0) {
			if (kind != 2) {
				appendVolatile(sb, StringPool.get(""));
			} else {
				appendBridge(sb, StringPool.get(""));
			}
		}

		// Same split as bit 64: varargs for methods, transient for everything else that keeps the
		// bit.
		if ((knownFlags & 128) != 0) {
			if (kind != 2) {
				appendTransient(sb, StringPool.get(""));
			} else {
				appendVarargs(sb, StringPool.get(""));
			}
		}

		if ((knownFlags & 256) != 0) {
			appendNative(sb, StringPool.get(""));
		}

		if ((knownFlags & 512) != 0) {
			appendInterface(sb, StringPool.get(""));
		}

		if ((knownFlags & 1024) != 0) {
			appendAbstract(sb, StringPool.get(""));
		}

		if ((knownFlags & 2048) != 0) {
			appendStrict(sb, StringPool.get(""));
		}

		if ((knownFlags & 4096) != 0) {
			appendSynthetic(sb, StringPool.get(""));
		}

		if ((knownFlags & 8192) != 0) {
			appendAnnotation(sb, StringPool.get(""));
		}

		if ((knownFlags & 16384) != 0) {
			appendEnum(sb, StringPool.get(""));
		}

		// Bit 65536 is in the method mask only, and bit 131072 likewise, so these two branches are
		// reached only through toMethodString.
		if ((knownFlags & 65536) != 0) {
			appendMandated(sb, StringPool.get(""));
		}

		if ((knownFlags & 131072) != 0) {
			appendDeprecated(sb,
					StringPool.get(""));
		}

		// The tail is also written when nothing was appended, so flags 0 still produce the
		// separator followed by formatBits(0) rather than an empty buffer, and the final
		// substringFrom call at index 1 never sees an empty buffer.
		if ((unknownFlags != 0) || (bufferLength(sb) == 0)) {
			appendChar(sb, '|');
			appendString(sb, formatBits(unknownFlags));
		}

		// Index 1 drops the single leading character, which is either what the first appended
		// entry starts with or the separator written just above when no known flag matched.
		return substringFrom(sb, 1);
	}

	// Bootstrap for the call sites below: decodes the target class, method name and descriptor from data,
	// keyed by the first eight chars of name, and binds the resolved method to the requested type.
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
		// A failed attempt sets caught and continues, but completed was already set to true at the
		// top of the try, so the loop ends after one attempt and the method throws
		// BootstrapMethodError.
		Exception caught = null;
		boolean completed = false;
		while (!completed) {
			int key0 = 0;
			int key1 = 0;
			int key2 = 0;
			int key3 = 0;
			try {
				completed = true;
				// The key is the first eight chars of name packed in pairs, low char in the low
				// half; a name shorter than eight chars throws an index exception, which ends in
				// BootstrapMethodError.
				int[] keys = new int[4];
				final char[] keyChars = name.toCharArray();
				keys[0] = keyChars[1] << 16 | keyChars[0];
				keys[1] = keyChars[3] << 16 | keyChars[2];
				keys[2] = keyChars[5] << 16 | keyChars[4];
				keys[3] = keyChars[7] << 16 | keyChars[6];
				final int round = 48;
				int sum = 0;
				final char[] chars = data.toCharArray();
				final int cipherMagic = chars.length;
				for (int i = 0; i < cipherMagic; ++i) {
					// The four running state words are remixed for 48 rounds at the start of every
					// block of eight chars, so position 8 uses a different key stream than
					// position 0 even though the switch cases repeat.
					if (i % 8 == 0) {
						for (sum = 0; sum <= round - 1; sum++) {
							key1 += key0 + (key0 << 6 ^ key0 >> 8) + (keys[sum % 4] + sum);
							key0 += key1 + (key1 << 6 ^ key1 >> 8) + (keys[sum % 4] + sum);
							key3 += key2 + (key2 << 6 ^ key2 >> 8) + (keys[sum % 4] + sum);
							key2 += key3 + (key3 << 6 ^ key3 >> 8) + (keys[sum % 4] + sum);
						}
					}
					// Even positions are XORed with the high half of key0 or key2 and odd
					// positions with the low half of key1 or key3, decoding data in place.
					switch (i % 8) {
						case 0: {
							chars[i] = (char) (chars[i] ^ (char) (key0 >> 16));
							break;
						}
						case 1: {
							chars[i] = (char) (chars[i] ^ (char) key1);
							break;
						}
						case 2: {
							chars[i] = (char) (chars[i] ^ (char) (key2 >> 16));
							break;
						}
						case 3: {
							chars[i] = (char) (chars[i] ^ (char) key3);
							break;
						}
						case 4: {
							chars[i] = (char) (chars[i] ^ (char) (key0 >> 16));
							break;
						}
						case 5: {
							chars[i] = (char) (chars[i] ^ (char) key1);
							break;
						}
						case 6: {
							chars[i] = (char) (chars[i] ^ (char) (key2 >> 16));
							break;
						}
						case 7: {
							chars[i] = (char) (chars[i] ^ (char) key3);
							break;
						}
						default:
							break;
					}
				}
				// The decoded layout is read here: chars[1] holds the class-name length and the
				// name starts at index 2; for chars[1] = 5 the class name spans indices 2 to 6.
				Class declaringClazz = Class.forName(new String(chars, 2, chars[1]));
				MethodHandle mh;
				// chars[0] chooses the lookup: the value 0xb8 gives findStatic and every other
				// value findVirtual. In both, chars[chars[1] + 2] is the method-name length n, the
				// name starts at chars[1] + 3, and the descriptor is everything from chars[1] + n
				// + 3 to the end; with chars[1] = 5 that is a name at 8 to 7 + n and a descriptor
				// from 8 + n. The descriptor is resolved with this class's loader.
				switch (chars[0]) {
					case 0xb8:
						mh = lookup.findStatic(declaringClazz, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), ModifierStrings.class.getClassLoader()));
						break;
					default:
						mh = lookup.findVirtual(declaringClazz, new String(chars, chars[1] + 3, chars[(chars[1] + 2)]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(chars[1] + 2)] + 3, chars.length - (chars[1] + chars[(chars[1] + 2)] + 3)), ModifierStrings.class.getClassLoader()));
				}
				// asType adapts the found handle to the exact type the helper requested, so
				// invokeExact in the helper matches; a ConstantCallSite then fixes that target for
				// good.
				mh = mh.asType(type);
				return new ConstantCallSite(mh);
			} catch (Exception e) {
				caught = e;
				continue;
			}
		}
		if (caught != null) {
			throw new BootstrapMethodError();
		}
		throw new BootstrapMethodError();
	}

	/**
	 * Slot 0 holds this helper's site. On first use the site is built from the bootstrap handle,
	 * this class's lookup, the appendType signature and the data string; a LinkageError is stored
	 * instead so later calls rethrow it without relinking. The call uses invokeExact, so the
	 * declared (Object, Object) to StringBuffer shape must match appendType exactly.
	 */
	private static StringBuffer appendPublic(Object arg0, Object arg1) {
		final int id = 0;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			// Any throwable from the target, including checked ones, is rethrown unchanged through
			// pass.
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	/**
	 * Slot 1 caches the bootstrap handle shared by every helper: a static method of this class
	 * whose type matches bootstrapType, that is (Lookup, String, MethodType, String) returning
	 * Object, the same shape as bootstrap. A reflective failure is turned into a LinkageError and
	 * stored.
	 */
	private static MethodHandle appendHandle() {
		final int id = 1;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				final MethodHandle value = MethodHandles.lookup().findStatic(ModifierStrings.class, "", bootstrapType());
				link = CallSiteLinkage.keep(id, value, null);
			} catch (ReflectiveOperationException e) {
				link = CallSiteLinkage.keep(id, null, CallSiteLinkage.failure(e));
			} catch (LinkageError e) {
				link = CallSiteLinkage.keep(id, null, e);
			}
		}
		// get rethrows the stored error, so a failed lookup makes every later helper fail the same
		// way.
		return (MethodHandle) link.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] ptypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
		return MethodType.methodType(Object.class, ptypes);
	}

	/**
	 * Shared signature for the helpers that take a buffer and one object and return StringBuffer;
	 * site checks the linked target against exactly this type.
	 */
	private static MethodType appendType() {
		Class<?>[] ptypes = {Object.class, Object.class};
		return MethodType.methodType(StringBuffer.class, ptypes);
	}

	/**
	 * Same pattern as appendPublic with its own slot 2; each modifier helper owns a distinct slot
	 * from 0 and 2 through 23, so sites link independently.
	 */
	private static StringBuffer appendPrivate(Object arg0, Object arg1) {
		final int id = 2;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendProtected(Object arg0, Object arg1) {
		final int id = 3;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendStatic(Object arg0, Object arg1) {
		final int id = 4;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendFinal(Object arg0, Object arg1) {
		final int id = 5;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	/**
	 * Reached only for kind 1; its twin appendSynchronized serves every other kind that keeps bit
	 * 32.
	 */
	private static StringBuffer appendSuper(Object arg0, Object arg1) {
		final int id = 6;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendSynchronized(Object arg0, Object arg1) {
		final int id = 7;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendVolatile(Object arg0, Object arg1) {
		final int id = 8;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendBridge(Object arg0, Object arg1) {
		final int id = 9;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendTransient(Object arg0, Object arg1) {
		final int id = 10;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendVarargs(Object arg0, Object arg1) {
		final int id = 11;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendNative(Object arg0, Object arg1) {
		final int id = 12;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendInterface(Object arg0, Object arg1) {
		final int id = 13;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendAbstract(Object arg0, Object arg1) {
		final int id = 14;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendStrict(Object arg0, Object arg1) {
		final int id = 15;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendSynthetic(Object arg0, Object arg1) {
		final int id = 16;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendAnnotation(Object arg0, Object arg1) {
		final int id = 17;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendEnum(Object arg0, Object arg1) {
		final int id = 18;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendMandated(Object arg0, Object arg1) {
		final int id = 19;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static StringBuffer appendDeprecated(Object arg0, Object arg1) {
		final int id = 20;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	/**
	 * Slot 21; unlike the append helpers it uses lengthType, so its target must be (Object)
	 * returning int, and describeFlags uses the result only to test for zero.
	 */
	private static int bufferLength(Object arg0) {
		final int id = 21;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", lengthType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(arg0);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	/**
	 * Signature for bufferLength: one Object parameter, int result.
	 */
	private static MethodType lengthType() {
		Class<?>[] ptypes = {Object.class};
		return MethodType.methodType(int.class, ptypes);
	}

	/**
	 * Slot 22; the char parameter needs its own appendCharType signature, since invokeExact would
	 * not accept the (Object, Object) shape.
	 */
	private static StringBuffer appendChar(Object arg0, char arg1) {
		final int id = 22;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static MethodType appendCharType() {
		Class<?>[] ptypes = {Object.class, char.class};
		return MethodType.methodType(StringBuffer.class, ptypes);
	}

	/**
	 * Slot 23 shares appendType with the modifier helpers but has a separate cell, so its target
	 * is linked separately from theirs.
	 */
	private static StringBuffer appendString(Object arg0, Object arg1) {
		final int id = 23;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", appendType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (StringBuffer) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	/**
	 * Slot 24; called only with the unknown-bit remainder, which is 0 when no known flag matched
	 * and nothing was left over.
	 */
	private static String formatBits(int arg0) {
		final int id = 24;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", formatBitsType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static MethodType formatBitsType() {
		Class<?>[] ptypes = {int.class};
		return MethodType.methodType(String.class, ptypes);
	}

	/**
	 * Slot 25, the last of the 26 cells; its (Object, int) to String shape comes from
	 * substringType.
	 */
	private static String substringFrom(Object arg0, int arg1) {
		final int id = 25;
		CallSiteLinkage link = CallSiteLinkage.cells.get(id);
		if (link == null) {
			try {
				link = CallSiteLinkage.keep(id,
						CallSiteLinkage.site(appendHandle(), MethodHandles.lookup(), "", substringType(), ""),
						null);
			} catch (LinkageError th) {
				link = CallSiteLinkage.keep(id, null, th);
			}
		}
		try {
			return (String) ((CallSite) link.get()).getTarget().invokeExact(arg0, arg1);
		} catch (Throwable th) {
			throw CallSiteLinkage.pass(th);
		}
	}

	private static MethodType substringType() {
		Class<?>[] ptypes = {Object.class, int.class};
		return MethodType.methodType(String.class, ptypes);
	}

	// Lazily linked call sites and handles, one cell each; a linkage failure is stored and rethrown on every use.
	private static final class CallSiteLinkage {
		final Object value;
		final LinkageError error;
		/**
		 * 26 slots, for ids 0 to 25 used by the helpers and appendHandle.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(26);

		CallSiteLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet only fills an empty slot, so when threads race the first stored result
		 * wins and every caller gets that same entry back from the re-read.
		 */
		static CallSiteLinkage keep(int id, Object value, LinkageError error) {
			cells.compareAndSet(id, null, new CallSiteLinkage(value, error));
			return cells.get(id);
		}

		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * arguments are lookup, name, type and data in that order, so arguments[2] is the
		 * requested MethodType; the built site must be a CallSite whose target type equals it
		 * exactly, or linking fails. Errors pass through as they are and any other throwable is
		 * wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle handle, Object... arguments) {
			try {
				Object result = handle.invokeWithArguments(arguments);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (Error error) {
				throw error;
			} catch (Throwable th) {
				throw new BootstrapMethodError(th);
			}
		}

		/**
		 * Requires a handle of at least two parameters with Lookup first; its result is passed
		 * through an identity handle for the class in arguments[2], which casts it to that class.
		 * Errors pass through and other throwables are wrapped in BootstrapMethodError.
		 */
		static Object constant(MethodHandle handle, Object... arguments) {
			try {
				if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable th) {
				throw new BootstrapMethodError(th);
			}
		}

		/**
		 * A LinkageError cause is returned as is; otherwise the default
		 * IncompatibleClassChangeError is replaced by IllegalAccessError, NoSuchMethodError or
		 * NoSuchFieldError to match the exception type, and the cause is set to the original cause
		 * or, if there is none, the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError e0 = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				e0 = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				e0 = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				e0 = new NoSuchFieldError(e.getMessage());
			}
			e0.initCause(e.getCause() == null ? e : e.getCause());
			return e0;
		}

		/**
		 * The unchecked cast to T lets a checked throwable leave a method that declares none; the
		 * RuntimeException return type only lets callers write throw pass(th), since the method
		 * itself never returns.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
			throw (T) th;
		}
	}
}

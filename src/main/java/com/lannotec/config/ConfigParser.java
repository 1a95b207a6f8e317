/*
 * Builds a map from a file's text by running two regular-expression matchers over it: matches of
 * the first pattern store an Integer per key, and matches of the second store null. Most calls
 * readEntries makes go through private static wrappers. Each wrapper links a method handle on
 * first use, caches it in its own numbered cell of CallSiteLink, and invokes it with invokeExact.
 * Linking runs bootstrap, which recovers an owner class, member name and descriptor from an
 * encoded string and returns a ConstantCallSite. The logger field is built through two wrappers
 * during class initialization, so a linkage failure there surfaces when the class is first
 * initialized.
 */
package com.lannotec.config;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class ConfigParser {

	private File file;

	/**
	 * Created during class initialization through asString and loggerFor, so cells 0, 1 and 2 are
	 * linked before any instance exists.
	 */
	private final static Logger logger = loggerFor(asString(ConfigParser.class));

	public ConfigParser(final File file) {
		this.file = file;
	}

	public TMap<String, Integer> readEntries() throws java.io.IOException {
		// A raw THashMap is cast to the generic type. Values from the second loop are null, so
		// readers of the map must allow null values.
		TMap<String, Integer> map = (TMap) new THashMap();
		// MULTILINE makes the ^ and $ anchors in each pattern match at every line break of the
		// whole file text rather than only at its ends.
		Pattern mapLine = compile(Texts.get(""),
				Pattern.MULTILINE);
		Pattern arrayLine = compile2(Texts.get(""),
				Pattern.MULTILINE);

		// The whole file is read into one string, using the charset named by the Texts lookup, and
		// both matchers scan that same string. A read failure raises IOException before any entry
		// is stored.
		final String text = FileUtils.readFileToString(file,
				Texts.get(""));
		Matcher m = matcher(mapLine, text);
		// Each find advances to the next match. A match whose group 2 equals the Texts value is
		// skipped. Otherwise group 1 becomes the key, and group 2, passed through intValue and
		// then valueOf, becomes the value. A later match with the same key overwrites the earlier
		// one.
		while (find(m)) {
			if (!isEqual(group(m, 2), Texts.get(""))) {
				map.put(group1(m, 1), valueOf(intValue(group2(m, 2))));
			}
		}
		// The second pass runs after the first, so a key found by both patterns ends up mapped to
		// null.
		m = matcher2(arrayLine, text);
		while (find2(m)) {
			map.put(group3(m, 1), null);
		}
		return map;
	}

	// Decodes the owner class, member name and descriptor from the call site data and links the call.
	private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
		int index = 0;
		Object result = null;
		int state = 0;
		Exception failure = null;
		// The state is set to 2 as soon as the attempt starts, so the body runs at most once. Any
		// exception leads to continue, the loop test then fails, and a BootstrapMethodError is
		// thrown.
		while (state == 0) {
			MethodHandle handle;
			try {
				state = 2;
				int h0 = 0;
				int h1 = 0;
				int h2 = 0;
				int h3 = 0;
				// The first eight characters of key are packed in pairs into four 32-bit words,
				// with the odd-indexed character in the high half. For example, chars 'a' and 'b'
				// give 'b' << 16 | 'a'. A key shorter than eight characters throws inside the try,
				// which ends in BootstrapMethodError.
				int[] keyWords = new int[4];
				char[] keyChars = key.toCharArray();
				keyWords[0] = keyChars[1] << 16 | keyChars[0];
				keyWords[1] = keyChars[3] << 16 | keyChars[2];
				keyWords[2] = keyChars[5] << 16 | keyChars[4];
				keyWords[3] = keyChars[7] << 16 | keyChars[6];
				char[] data = encoded.toCharArray();
				int length = data.length;
				// At the start of every block of eight characters, 48 rounds of add, shift and xor
				// advance h0 to h3. These values are never reset, so each block's mask depends on
				// all earlier rounds.
				for (int pos = 0; pos < length; pos++) {
					if (pos % 8 == 0) {
						for (int round = 0; round <= 47; round++) {
							h1 += h0 + (h0 << 6 ^ h0 >> 8) + (keyWords[round % 4] + round);
							h0 += h1 + (h1 << 6 ^ h1 >> 8) + (keyWords[round % 4] + round);
							h3 += h2 + (h2 << 6 ^ h2 >> 8) + (keyWords[round % 4] + round);
							h2 += h3 + (h3 << 6 ^ h3 >> 8) + (keyWords[round % 4] + round);
						}
					}
					// Positions 0 and 4 of each block are xored with bits 16 to 31 of h0, and
					// positions 2 and 6 with bits 16 to 31 of h2. Positions 1 and 5 use the low 16
					// bits of h1, and positions 3 and 7 the low 16 bits of h3; the char cast drops
					// the rest. Decoding happens in place in data.
					switch (pos % 8) {
						case 0:
							data[pos] = (char) (h0 >> 16 ^ data[pos]);
							break;
						case 1:
							data[pos] = (char) (h1 ^ data[pos]);
							break;
						case 2:
							data[pos] = (char) (h2 >> 16 ^ data[pos]);
							break;
						case 3:
							data[pos] = (char) (h3 ^ data[pos]);
							break;
						case 4:
							data[pos] = (char) (h0 >> 16 ^ data[pos]);
							break;
						case 5:
							data[pos] = (char) (h1 ^ data[pos]);
							break;
						case 6:
							data[pos] = (char) (h2 >> 16 ^ data[pos]);
							break;
						case 7:
							data[pos] = (char) (h3 ^ data[pos]);
							break;
						default:
							break;
					}
				}
				// Layout: data[1] is the owner class name length, and the name starts at index 2.
				// The char after the name gives the member name length, and the descriptor runs to
				// the end. Example: with data[1] = 5, the class name is chars 2 to 6, the member
				// length sits at index 7 and the name starts at 8. A member length of 3 then puts
				// the descriptor start at 11.
				Class owner = Class.forName(new String(data, 2, data[1]));
				MethodHandle target;
				switch (data[0]) {
					case '\u00b8':
						target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
										data.length - (data[1] + data[data[1] + 2] + 3)), ConfigParser.class.getClassLoader()));
						break;
					default:
						target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
										data.length - (data[1] + data[data[1] + 2] + 3)), ConfigParser.class.getClassLoader()));
						break;
				}
				// asType adapts the handle to the requested call-site type, such as the Object
				// parameters the wrappers declare. If no conversion exists it throws, and that too
				// ends in BootstrapMethodError.
				handle = target.asType(type);
			} catch (Exception caught) {
				failure = caught;
				continue;
			}
			// A ConstantCallSite keeps its target for good, so each wrapper's cached site stays
			// bound to one method.
			return new ConstantCallSite(handle);
		}
		Exception lastFailure = failure;
		throw new BootstrapMethodError();
	}

	private static Logger loggerFor(Object p0) {
		// On a null cell, site runs bootstrap with this wrapper's type and keep publishes the
		// result. A LinkageError is cached instead if linking fails, and get then rethrows it on
		// every later call.
		CallSiteLink linked = CallSiteLink.cells.get(0);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(0,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the static types here to equal the target type exactly, so the
			// Logger cast and the Object argument must match loggerType; site has already checked
			// that the target type equals it. Throwables from the target leave unchanged through
			// pass.
			return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Cell 1 holds the handle to the bootstrap method, looked up once with bootstrapType and
		// shared by every wrapper. A reflective failure is converted to the matching LinkageError
		// by failure before it is cached.
		CallSiteLink linked = CallSiteLink.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(ConfigParser.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {

		// The parameters mirror bootstrap: lookup, name, requested type and encoded data. The
		// Object return lets invokeWithArguments in site hand back the call site.
		Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class,
				String.class, MethodType.class, String.class };
		return MethodType.methodType(Object.class, parameters);

	}
	
	private static MethodType loggerType() {

		Class<?>[] parameters = new Class<?>[] { Object.class };
		return MethodType.methodType(Logger.class, parameters);
	}

	private static String asString(Object p0) {
		// Every wrapper owns a distinct cell from 0 to 15, matching the 16-slot array. Reusing an
		// index would make two wrappers share one linked target.
		CallSiteLink linked = CallSiteLink.cells.get(2);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(2,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(2, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType stringType() {
		// The return type and parameters must stay identical to the cast and argument in asString,
		// or invokeExact fails.
		Class<?>[] parameters = new Class<?>[] { Object.class, };
		return MethodType.methodType(String.class, parameters);
	}

	private static Pattern compile(Object p0, int p1) {
		CallSiteLink linked = CallSiteLink.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(3,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(3, null, error);
			}
		}
		try {
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType patternType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, int.class, };
		return MethodType.methodType(Pattern.class, parameters);
	}

	private static Pattern compile2(Object p0, int p1) {
		// compile2 has the same type as compile but uses its own cell 4, so the two calls can link
		// to different targets.
		CallSiteLink linked = CallSiteLink.cells.get(4);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(4,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(4, null, error);
			}
		}
		try {
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static Matcher matcher(Object p0, Object p1) {
		CallSiteLink linked = CallSiteLink.cells.get(5);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(5,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(5, null, error);
			}
		}
		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType matcherType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
		return MethodType.methodType(Matcher.class, parameters);
	}

	private static boolean find(Object p0) {
		CallSiteLink linked = CallSiteLink.cells.get(6);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(6,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", findType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(6, null, error);
			}
		}
		try {
			// findType declares a primitive boolean return, which matches the boolean cast here
			// exactly with no boxing.
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType findType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, };
		return MethodType.methodType(boolean.class, parameters);
	}

	private static boolean isEqual(Object p0, Object p1) {
		CallSiteLink linked = CallSiteLink.cells.get(7);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(7,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", equalType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(7, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType equalType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
		return MethodType.methodType(boolean.class, parameters);
	}

	private static String group(Object p0, int p1) {
		CallSiteLink linked = CallSiteLink.cells.get(8);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(8,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(8, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType groupType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, int.class };
		return MethodType.methodType(String.class, parameters);
	}

	private static String group1(Object p0, int p1) {
		CallSiteLink linked = CallSiteLink.cells.get(9);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(9,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(9, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	/**
	 * integerType must keep a primitive int parameter, because invokeExact passes p0 as an int.
	 */
	private static Integer valueOf(int p0) {
		CallSiteLink linked = CallSiteLink.cells.get(10);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(10,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", integerType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(10, null, error);
			}
		}
		try {
			return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType integerType() {
		Class<?>[] parameters = new Class<?>[] { int.class, };
		return MethodType.methodType(Integer.class, parameters);
	}

	private static int intValue(Object p0) {
		CallSiteLink linked = CallSiteLink.cells.get(11);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(11,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(11, null, error);
			}
		}
		try {
			// The int cast must match the primitive return declared by intType for invokeExact to
			// accept the call.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static MethodType intType() {
		Class<?>[] parameters = new Class<?>[] { Object.class, };
		return MethodType.methodType(int.class, parameters);
	}

	private static String group2(Object p0, int p1) {
		CallSiteLink linked = CallSiteLink.cells.get(12);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(12,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(12, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	/**
	 * matcher2 shares matcherType with matcher but uses cell 13, keeping its target separate.
	 */
	private static Matcher matcher2(Object p0, Object p1) {
		CallSiteLink linked = CallSiteLink.cells.get(13);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(13,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(13, null, error);
			}
		}
		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static boolean find2(Object p0) {
		CallSiteLink linked = CallSiteLink.cells.get(14);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(14,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", findType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(14, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}

	private static String group3(Object p0, int p1) {
		// Cell 15 is the last of the 16 slots.
		CallSiteLink linked = CallSiteLink.cells.get(15);
		if (linked == null) {
			try {
				linked = CallSiteLink.keep(15,
						CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(),
								""),
						null);
			} catch (LinkageError error) {
				linked = CallSiteLink.keep(15, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLink.pass(t);
		}
	}
	
	// Caches each lazily linked call site, or the linkage error it failed with.
	private static final class CallSiteLink {

		/**
		 * One slot per wrapper. AtomicReferenceArray lets threads read and publish links without
		 * locking.
		 */
		static final AtomicReferenceArray<CallSiteLink> cells = 
				new AtomicReferenceArray<CallSiteLink>(16);

		final Object value;
		final LinkageError error;

		CallSiteLink(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteLink keep(int cell, Object value, 
				LinkageError error) {
			// compareAndSet succeeds only while the slot is null. When two threads link at once,
			// the first stored result wins and both callers return it, even if the losing attempt
			// had a different outcome.
			cells.compareAndSet(cell, null, new CallSiteLink(value, error));
			return cells.get(cell);
		}

		Object get() {
			// A cached error is rethrown on every call, so a failed link is never retried.
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object ret = bootstrap.invokeWithArguments(args);
				// args[2] is the requested MethodType. The returned object must be a CallSite
				// whose target type equals it. Errors pass through unchanged, and any other
				// throwable is wrapped in BootstrapMethodError.
				if (!(ret instanceof java.lang.invoke.CallSite))
					throw new ClassCastException();
				if (!(((CallSite) ret).getTarget().type().equals(args[2])))
					throw new WrongMethodTypeException();
				return ret;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				// The bootstrap must take at least two parameters, the first a Lookup. Its result
				// is then passed through an identity handle for the class in args[2], which casts
				// it to that class.
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		static LinkageError failure(final ReflectiveOperationException exception) {
			// A LinkageError cause is returned as is. Otherwise the exception kind picks
			// IllegalAccessError, NoSuchMethodError or NoSuchFieldError, and any other kind gives
			// IncompatibleClassChangeError. The cause is set to the original cause, or to the
			// exception itself when it has none.
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(exception
					.getMessage());
			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}
			error.initCause((exception.getCause() == null ? exception
					: exception.getCause()));
			return error;
		}
		
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			// The cast to T is erased, so any Throwable, checked or not, is thrown unchanged
			// without being declared. The RuntimeException return type lets callers write throw
			// pass(t) so the compiler sees the method end.
			throw (T) t;
		}
	}
}

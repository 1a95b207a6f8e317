/*
 * Loads a text file into a hash map of string keys and values and writes such a map back, one line
 * per key in sorted order. load reads the whole file, scans it with two patterns and stores key
 * and value pairs, then keys with a null value. save picks one of three line shapes per key and
 * writes them between header and footer writes. Each library call goes through a private static
 * helper that links its target on first use through the class's own bootstrap method and caches
 * the call site, or the linkage error, in one shared static array of 42 cells, one fixed index per
 * helper.
 */
package com.lannotec.config;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Instances hold only the target file, while all linking state lives in static Linkage cells, so a
 * call site linked through one instance serves every other instance too.
 */
public class PropertyFile {

	private File file;
	/**
	 * Set during class initialization by passing the class object through __loggerName and the
	 * resulting string through __logger, so a failure to link cell 2 or cell 0 shows up while the
	 * class is being initialized.
	 */
	private static final Logger log = __logger(__loggerName(PropertyFile.class));

	/**
	 * The file is neither opened nor checked here, so a missing or unreadable file only shows up
	 * when load or save runs.
	 */
	public PropertyFile(File file) {
		this.file = file;
	}

	public TMap<String, String> load() throws java.io.IOException {
		// The raw THashMap is cast to the typed interface unchecked; the map accepts null values,
		// which the key-only pass below relies on.
		TMap<String, String> m = (TMap) new THashMap();
		// Each pattern comes from its own helper and cell (3 and 4), so the two are linked
		// separately even though both use the (Object, int) to Pattern call type.
		Pattern p1 = __entryPattern(Texts.decode(""), Pattern.MULTILINE);
		Pattern p2 = __keyPattern(Texts.decode(""), Pattern.MULTILINE);

		// The whole file is read into one string before any matching, so memory grows with file
		// size and an IOException from reading leaves load before the map is filled.
		String s = FileUtils.readFileToString(file, Texts.decode(""));
		Matcher m1 = __entryMatcher(p1, s);
		// Each match is tested on its index 2 text: if the first comparison is true the pair is
		// stored, otherwise it is stored unless the second comparison is true. A later match with
		// the same key overwrites the earlier one.
		while (__nextEntry(m1)) {
			if (__isAcceptedValue(__valueToAccept(m1, 2), Texts.decode(""))) {
				m.put(__acceptedKey(m1, 1), __acceptedValue(m1, 2));
			}else if (!__isRejectedValue(__valueToReject(m1, 2), Texts.decode(""))) {
				m.put(__entryKey(m1, 1), __entryValue(m1, 2));
			}
		}
		// This scan runs after the first over the same text, so a key found by both scans ends
		// with a null value, since put overwrites whatever the first pass stored.
		Matcher m2 = __keyMatcher(p2, s);
		while (__nextKey(m2)) {
			// A null value marks a key with no value; save sends exactly these keys through its
			// key-only branch, so a load and save round trip keeps the difference.
			m.put(__keyOnly(m2, 1), null);
		}
		return m;
	}

	/**
	 * Writes every key of p in sorted order, choosing the line shape by value; checked exceptions
	 * from writing leave save undeclared and unchanged through throwUnchecked.
	 */
	public void save(TMap<String, String> p) {
		FileOutputStream fo = null;
		OutputStreamWriter w = null;
		try {
			// Opening the stream truncates the file at once, so after a failure the file holds
			// only what was written before it.
			fo = new FileOutputStream(file);
			w = new OutputStreamWriter(fo, Texts.decode(""));
			// The two header writes use their own cells, 18 and 19, and always come before any
			// entry line.
			__writeHeader(w, Texts.decode(""));
			__writeHeaderEnd(w, Texts.decode(""));
			// Copying the keys into a TreeSet sorts them by natural String order, so output does
			// not depend on hash iteration; for keys c, a, b the lines come out as a, b, c.
			Set<String> e = new TreeSet<String>(p.keySet());
			for (String s : e) {
				String v = p.get(s);
				// Three shapes: a null value gives a key-only line, a value passing the comparison
				// gives a special line without the value, and any other value gives prefix, key,
				// separator, value and suffix.
				if (v == null) {
					// The calls nest inside out: the new builder gets the prefix, then the key,
					// then the suffix, and each append helper returns the builder the next one
					// extends before it is turned into a string and written.
					__writeKeyOnlyLine(w, __keyOnlyLine(__appendKeyOnlySuffix(__appendKeyOnlyKey(__appendKeyOnlyPrefix(new StringBuilder(), Texts.decode("")), s), Texts.decode(""))));
				}else if (__isSpecialValue(v, Texts.decode(""))) {
					// Only the key reaches the builder here; the value itself is not written for
					// this branch.
					__writeSpecialLine(w, __specialLine(__appendSpecialSuffix(__appendSpecialKey(__appendSpecialPrefix(new StringBuilder(), Texts.decode("")), s), Texts.decode(""))));
				}else {
					// Five appends in order: prefix, key, separator, value, suffix; the innermost
					// call runs first.
					__writeEntryLine(w, __entryLine(__appendEntrySuffix(__appendEntryValue(__appendEntrySeparator(__appendEntryKey(__appendEntryPrefix(new StringBuilder(), Texts.decode("")), s), Texts.decode("")), v), Texts.decode(""))));
				}
			}
			// The footer follows all entries; the writer is flushed before it is closed and the
			// stream is closed last, in that order.
			__writeFooter(w, Texts.decode(""));
			__flush(w);
			__close(w);
			__closeStream(fo);
		}catch (Throwable undeclared) {
			throw throwUnchecked(undeclared);
		}
	}

	/**
	 * At the call site T is inferred as RuntimeException and the cast is erased, so the original
	 * throwable propagates without a throws clause; the return type only lets callers write throw,
	 * as the method never returns.
	 */
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Holds, per call site cell, either the linked value or the linkage error raised while linking it.
	 */
	private static final class Linkage {

		/**
		 * Index 1 holds the bootstrap handle, and indexes 0 and 2 to 41 hold one helper each; size
		 * 42 covers 0 to 41, and a null cell means not yet linked.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(42);

		/**
		 * In every shown call of keep exactly one of value and error is non-null.
		 */
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet from null stores only the first result, and reading the cell back makes
		 * every thread that raced to link go on with that winner.
		 */
		static Linkage keep(int id, Object value, LinkageError error) {
			cells.compareAndSet(id, null, new Linkage(value, error));
			return cells.get(id);
		}

		/**
		 * A cached error is thrown again on each call, so a failed link is never retried and every
		 * later call fails with the same error object.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * The arguments are lookup, name, requested call type and encoded data; the result must be
		 * a CallSite whose target type equals arguments[2], since the helpers call it with
		 * invokeExact.
		 */
		static Object link(MethodHandle bootstrap, Object... arguments) {
			try {
				final Object res = bootstrap.invokeWithArguments(arguments);
				// These two exceptions are thrown inside the try, so the catch below wraps them in
				// BootstrapMethodError, which the helpers then cache as a LinkageError.
				if (!(res instanceof CallSite)) {
					throw new ClassCastException();
				}else if (!((CallSite) res).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return res;
			}catch (Error e) {
				throw e;
			}catch (Throwable th) {
				throw new BootstrapMethodError(th);
			}
		}

		/**
		 * Requires a bootstrap with at least two parameters whose first is Lookup, then converts
		 * its result to the class in arguments[2] through an identity handle called with invoke; a
		 * failed conversion surfaces as BootstrapMethodError.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			}catch (Error e) {
				throw e;
			}catch (Throwable th) {
				throw new BootstrapMethodError(th);
			}
		}

		/**
		 * A LinkageError cause is returned as is; otherwise the error type follows the exception
		 * type, and IncompatibleClassChangeError is the fallback.
		 */
		static LinkageError toError(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError le = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) le = new IllegalAccessError(e.getMessage());
			// For example, a NoSuchMethodException without a cause becomes a NoSuchMethodError
			// with the same message whose cause is that exception.
			if (e instanceof NoSuchMethodException) le = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) le = new NoSuchFieldError(e.getMessage());
			le.initCause(e.getCause() == null ? e : e.getCause());
			return le;
		}

		/**
		 * Same erasure trick as throwUnchecked, used by every helper to rethrow whatever its
		 * target throws without wrapping it.
		 */
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}

	// Decrypts the owner class, method name and descriptor of the target and binds a constant call site to it.
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String s) {
		MethodHandle handle;
		try {
			// The four state words carry over the whole string, so each character's mask depends
			// on its position; the key comes from the call name alone.
			int V0 = 0, V1 = 0, V2 = 0, V3 = 0;
			int key[] = new int[4];
			char cs[] = name.toCharArray();
			// Needs a name of at least eight chars, each key word packing two of them with the
			// later one in the high half: chars 0x61 and 0x62 give key[0] = 0x00620061.
			key[0] = cs[1] << 16 | cs[0];
			key[1] = cs[3] << 16 | cs[2];
			key[2] = cs[5] << 16 | cs[4];
			key[3] = cs[7] << 16 | cs[6];
			char data[] = s.toCharArray();
			int i = 0;
			int length = data.length;
			while (i < length) {
				// At the start of each 8-char block the state goes through 48 mixing rounds, so
				// each block is masked with fresh values.
				if (i % 8 == 0) {
					for (int K = 0; K <= 47; K++) {
						V1 += V0 + (V0 << 6 ^ V0 >> 8) + (key[K % 4] + K);
						V0 += V1 + (V1 << 6 ^ V1 >> 8) + (key[K % 4] + K);
						V3 += V2 + (V2 << 6 ^ V2 >> 8) + (key[K % 4] + K);
						V2 += V3 + (V3 << 6 ^ V3 >> 8) + (key[K % 4] + K);
					}
				}
				// Positions cycle through the state words: even positions take the high half of V0
				// or V2 through the shift, odd ones the low half of V1 or V3, and the char cast
				// keeps 16 bits.
				switch (i % 8) {
					case 0 : data[i] = (char) (data[i] ^ (V0 >> 16));break;
					case 1 : data[i] = (char) (data[i] ^ (V1));break;
					case 2 : data[i] = (char) (data[i] ^ (V2 >> 16));break;
					case 3 : data[i] = (char) (data[i] ^ (V3));break;
					case 4 : data[i] = (char) (data[i] ^ (V0 >> 16));break;
					case 5 : data[i] = (char) (data[i] ^ (V1));break;
					case 6 : data[i] = (char) (data[i] ^ (V2 >> 16));break;
					case 7 : data[i] = (char) (data[i] ^ (V3));break;
					default : break ;
				}
				++i;
			}
			// Decoded layout: data[0] is a tag, data[1] the class name length n, then the name, a
			// method name length m, the method name and the descriptor; with n = 5, m = 3 and 20
			// chars the descriptor is chars 11 to 19.
			Class<?> clazz = Class.forName(new String(data, 2, data[1]));
			// Tag 0xB8 selects a static target, anything else a virtual one.
			final MethodHandle target = data[0] == '\u00b8' ? lookup.findStatic(clazz, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), PropertyFile.class.getClassLoader())) : lookup.findVirtual(clazz, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), PropertyFile.class.getClassLoader()));
			// asType adapts the found method to the call type, so the Object parameters of the
			// helpers are cast to the target's declared types on each call.
			handle = target.asType(type);
		}catch (final Exception e) {
			// Any Exception, such as an unknown class or an index past the end of a short name,
			// becomes a BootstrapMethodError that carries no cause.
			throw new BootstrapMethodError();
		}
		// A ConstantCallSite's target cannot be changed, so each cell keeps the same target for
		// the life of the class.
		return new ConstantCallSite(handle);
	}

	/**
	 * Looks up this class's static bootstrap with the (Lookup, String, MethodType, String) to
	 * Object type from __MethodType; a reflective failure is turned into a LinkageError and cached
	 * in cell 1, so every helper then fails the same way.
	 */
	private static MethodHandle __bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PropertyFile.class, "", __MethodType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.toError(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType __MethodType() {
		Class<?> cs[] = new Class<?>[4];
		cs[0] = MethodHandles.Lookup.class;
		cs[1] = String.class;
		cs[2] = MethodType.class;
		cs[3] = String.class;
		return MethodType.methodType(Object.class, cs);
	}

	/**
	 * Helper call types take Object parameters; bootstrap adapts the resolved method to this type,
	 * and Linkage.link checks the site type equals it exactly.
	 */
	private static MethodType __loggerType() {
		Class<?> cs[] = new Class<?>[1];
		cs[0] = Object.class;
		return MethodType.methodType(Logger.class, cs);
	}

	private static MethodType __textOfType() {
		Class<?> cs[] = new Class<?>[1];
		cs[0] = Object.class;
		return MethodType.methodType(String.class, cs);
	}

	/**
	 * The second parameter is a primitive int, matching the int flag the pattern helpers pass
	 * through unboxed.
	 */
	private static MethodType __compileType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = int.class;
		return MethodType.methodType(Pattern.class, cs);
	}

	private static MethodType __matcherType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = Object.class;
		return MethodType.methodType(Matcher.class, cs);
	}

	private static MethodType __findType() {
		Class<?> cs[] = new Class<?>[1];
		cs[0] = Object.class;
		return MethodType.methodType(boolean.class, cs);
	}

	private static MethodType __equalsType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = Object.class;
		return MethodType.methodType(boolean.class, cs);
	}

	private static MethodType __getNameType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = int.class;
		return MethodType.methodType(String.class, cs);
	}

	/**
	 * A void return, so the write helpers call invokeExact as a statement without any cast.
	 */
	private static MethodType __writeType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = Object.class;
		return MethodType.methodType(void.class, cs);
	}

	private static MethodType __appendType() {
		Class<?> cs[] = new Class<?>[2];
		cs[0] = Object.class;
		cs[1] = Object.class;
		return MethodType.methodType(StringBuilder.class, cs);
	}

	/**
	 * The single-argument void type shared by __flush, __close and __closeStream, each still
	 * linked in its own cell.
	 */
	private static MethodType __closeType() {
		Class<?> cs[] = new Class<?>[1];
		cs[0] = Object.class;
		return MethodType.methodType(void.class, cs);
	}

	/**
	 * Pattern shared by all helpers: read the cell, link on first use through the bootstrap
	 * handle, cache a LinkageError instead of a site, then call the target with invokeExact and
	 * rethrow any throwable unchanged.
	 */
	private static Logger __logger(Object o0) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __loggerType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// The Logger cast and the Object argument form the symbolic type (Object) to Logger,
			// which must equal the site type exactly or invokeExact throws
			// WrongMethodTypeException.
			return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 2, type (Object) to String, used only while the logger field is initialized.
	 */
	private static String __loggerName(Object o0) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __textOfType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static Pattern __entryPattern(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __compileType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Same call type as __entryPattern but a separate cell, so its target is decoded and linked on
	 * its own.
	 */
	private static Pattern __keyPattern(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __compileType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static Matcher __entryMatcher(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __matcherType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * load's first loop runs while this returns true, so it must return false at some point for
	 * load to finish.
	 */
	private static boolean __nextEntry(Object o0) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __findType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 7 with two Object arguments and a boolean result; in load a true result stores the pair
	 * without the second comparison.
	 */
	private static boolean __isAcceptedValue(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __equalsType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 8, type (Object, int) to String, giving the text that load tests first for each match.
	 */
	private static String __valueToAccept(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __acceptedKey(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __acceptedValue(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 11; in load a true result here drops the match.
	 */
	private static boolean __isRejectedValue(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __equalsType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __valueToReject(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cells 13 and 14 serve the pair stored when neither comparison holds, separate from cells 9
	 * and 10 used after the first comparison.
	 */
	private static String __entryKey(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __entryValue(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 15, linked on its own although it shares the call type of __entryMatcher.
	 */
	private static Matcher __keyMatcher(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __matcherType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static boolean __nextKey(Object o0) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __findType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 17, whose result is stored as a key with a null value.
	 */
	private static String __keyOnly(Object o0, int o1) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __getNameType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 18; with no cast, the invokeExact call has a void result, matching __writeType.
	 */
	private static void __writeHeader(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static void __writeHeaderEnd(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static void __writeKeyOnlyLine(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 21 turns the finished key-only builder into the string that __writeKeyOnlyLine writes.
	 */
	private static String __keyOnlyLine(Object o0) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __textOfType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendKeyOnlySuffix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendKeyOnlyKey(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendKeyOnlyPrefix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 25; a true result in save sends the key to the special line, so its value is never
	 * written.
	 */
	private static boolean __isSpecialValue(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __equalsType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static void __writeSpecialLine(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __specialLine(Object o0) {
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __textOfType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendSpecialSuffix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendSpecialKey(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendSpecialPrefix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 31 writes the full entry line, the last step of save's third branch.
	 */
	private static void __writeEntryLine(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static String __entryLine(Object o0) {
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __textOfType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cells 33 to 37 hold the five entry appends, one per step, so each may bind its own target.
	 */
	private static StringBuilder __appendEntrySuffix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendEntryValue(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendEntrySeparator(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendEntryKey(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(36);
		if (linked == null) {
			try {
				linked = Linkage.keep(36, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static StringBuilder __appendEntryPrefix(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(37);
		if (linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __appendType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 38, written once after all entry lines and before the flush.
	 */
	private static void __writeFooter(Object o0, Object o1) {
		Linkage linked = Linkage.cells.get(38);
		if (linked == null) {
			try {
				linked = Linkage.keep(38, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __writeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(38, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0, o1);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 39; save flushes before closing so buffered characters reach the stream.
	 */
	private static void __flush(Object o0) {
		Linkage linked = Linkage.cells.get(39);
		if (linked == null) {
			try {
				linked = Linkage.keep(39, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __closeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(39, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	private static void __close(Object o0) {
		Linkage linked = Linkage.cells.get(40);
		if (linked == null) {
			try {
				linked = Linkage.keep(40, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __closeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(40, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

	/**
	 * Cell 41, the last cell in the array, closes the underlying stream after the writer.
	 */
	private static void __closeStream(Object o0) {
		Linkage linked = Linkage.cells.get(41);
		if (linked == null) {
			try {
				linked = Linkage.keep(41, Linkage.link(__bootstrapHandle(), MethodHandles.lookup(), "", __closeType(), ""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(41, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(o0);
		} catch (Throwable thrown) {
			throw Linkage.rethrow(thrown);
		}
	}

}

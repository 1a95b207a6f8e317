/*
 * Builds a list of call-site bridge entries from a playlist file, and links the class's
 * invokedynamic call sites to methods named by encoded strings. readEntries turns each matching
 * line into a file path under a services root, keeps entries accepted for a type, and merges
 * entries that share a source or target name. The bootstrap method decodes a class, member name
 * and descriptor from its string argument and binds a constant call site to that member.
 * CallSiteLink holds shared helpers for caching and checking bootstrap results.
 */
package com.lannotec.callsite2;

import com.galletec.nxt.utils.FileUtils;
import com.galletec.nxt.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaylistReader {	
	
	private static final Logger LOG=Logger.getLogger(PlaylistReader.class.getName());

	/**
	 * Returns one bridge per distinct key, in HashMap order. Lines that do not match, paths that
	 * do not exist and entries rejected by accepts are skipped.
	 */
	public static List<CallSiteBridge> readEntries(File playfile, File servicesRoot, String type){
		try {
			List<String> playlistLines = IOUtils.readLines(new FileInputStream(playfile),Charset.forName(Messages.o("")));
			
			Map<String, CallSiteBridge> callSiteBridgeMap=new HashMap<String,CallSiteBridge>();
			Pattern plPattern=Pattern.compile(Messages.o(""));
			for(String line : playlistLines){
				Matcher m=plPattern.matcher(line);
				if(m.matches()){
					// Group 1 has a placeholder replaced by the services root's absolute path, and
					// its separators are then normalized.
					File entryPath=new File(FileUtils.fixSeparator(
							m.group(1).replace(Messages.o(""), servicesRoot.getAbsolutePath())));
					if(entryPath.exists()){
						CallSiteBridge current=new CallSiteBridge(entryPath);
						if(!current.accepts(type))
							continue;
						// Each entry is keyed by sourceName, or by targetName when sourceName is
						// null. An entry with both names null is not stored.
						if(!callSiteBridgeMap.containsKey(current.sourceName)&&!callSiteBridgeMap.containsKey(current.targetName)){
							if(current.sourceName!=null){
								callSiteBridgeMap.put(current.sourceName,current);
								LOG.info(Messages.o("")+current.sourceName+Messages.o(""));
								continue;
							}
							if(current.targetName!=null){
								callSiteBridgeMap.put(current.targetName,current);
								LOG.info(Messages.o("")+current.targetName+Messages.o(""));
							}
						}else{
							// Stored values are never null, so a non-null get means the key is
							// taken and the new entry is merged into the earlier one instead of
							// replacing it.
							if(callSiteBridgeMap.get(current.sourceName)!=null){
								callSiteBridgeMap.get(current.sourceName).merge(current);
								LOG.info(Messages.o("")+current.sourceName+Messages.o(""));
								continue;
							}
							if(callSiteBridgeMap.get(current.targetName)!=null){
								callSiteBridgeMap.get(current.targetName).merge(current);
								LOG.info(Messages.o("")+current.targetName+Messages.o(""));
							}
						}
					}
				}
			}
			return new ArrayList<CallSiteBridge>(callSiteBridgeMap.values());
		} catch (Throwable e) {
			// The declared RuntimeException return lets the caller write throw, so the compiler
			// sees the method end.
			throw rethrow(e);
		}
	}
	
	// Rethrows any throwable unchecked, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so a checked exception passes through unwrapped.
		throw (T) thrown;
	}
	
	private static final class CallSiteLink {
        /**
         * Forty-three slots, each filled once by keep.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<CallSiteLink>(43);
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only stores when the slot is empty. Every caller therefore gets the first
         * link stored at that index, even under concurrent calls.
         */
        static CallSiteLink keep(int i, Object value, LinkageError error) {
            CallSiteLink.cells.compareAndSet(i, null, new CallSiteLink(value, error));
            return CallSiteLink.cells.get(i);
        }

        /**
         * A stored linkage error is thrown again on each read, not just the first.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object e = bootstrap.invokeWithArguments(args);
                if (!(e instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) e).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return e;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // A bootstrap handle with fewer than two parameters, or whose first parameter is
                // not Lookup, is rejected.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity on the Class in args[2] converts the bootstrap result to that type. A
                // value that does not fit throws, and the catch below wraps that exception in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective exception to the matching LinkageError. A LinkageError cause is
         * returned unchanged. Otherwise IncompatibleClassChangeError is the default, replaced by
         * the more specific error for access, method and field failures.
         */
        static LinkageError failure(ReflectiveOperationException exc) {
            if (exc.getCause() instanceof LinkageError) {
                return (LinkageError) exc.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(exc.getMessage());
                if (exc instanceof IllegalAccessException) {
                    error = new IllegalAccessError(exc.getMessage());
                }

                if (exc instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(exc.getMessage());
                }

                if (exc instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(exc.getMessage());
                }

                // The cause becomes the underlying cause if there is one, else the exception
                // itself.
                error.initCause(exc.getCause() == null ? exc : exc.getCause());
                return error;
            }
        }

		static <T extends Throwable> RuntimeException pass(Throwable exc) throws T {
			throw (T) exc;
		}
    }
	
	// Decodes an encoded member reference (class, name, descriptor) with a key taken from
	// the first eight chars of kind, and binds a constant call site to the resolved method.
	private static Object bootstrap(MethodHandles.Lookup caller, String kind, MethodType type, String arg) {
		int done = 0;
		while (done == 0) {
			MethodHandle handle;
			try {
				// done is set before any work. An exception then leaves the loop through continue
				// and ends at the BootstrapMethodError below, so resolution is tried only once.
				done = 2;
				int h0 = 0;
				int h1 = 0;
				int h2 = 0;
				int h3 = 0;
				int[] key = new int[4];
				char[] keyChars = kind.toCharArray();
				// Each key word packs two chars, the odd one in the high 16 bits. A kind shorter
				// than eight chars throws here and leads to BootstrapMethodError.
				key[0] = keyChars[1] << 16 | keyChars[0];
				key[1] = keyChars[3] << 16 | keyChars[2];
				key[2] = keyChars[5] << 16 | keyChars[4];
				key[3] = keyChars[7] << 16 | keyChars[6];
				char[] data = arg.toCharArray();
				int length = data.length;
				for (int pos = 0; pos < length; pos++) {
					if (pos % 8 == 0) {
						// Every eight chars, 48 mixing rounds advance the four state words, with
						// each round adding one key word plus the round index.
						for (int round = 0; round <= 47; round++) {
							h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
							h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
							h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
							h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
						}
					}
					// Each char is XORed with the low 16 bits of one state word, taken either
					// directly or after shifting right by 16.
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
				// The decoded data is laid out as: a tag at data[0], the class-name length at
				// data[1], and the name from index 2. For example, if data[1] is 5, the class name
				// fills 2..6, data[7] holds the member-name length n, the member name starts at 8,
				// and the descriptor runs from 8+n to the end.
				Class owner = Class.forName(new String(data, 2, data[1]));
				MethodHandle found;
				// 0xB8 is the invokestatic opcode
				switch (data[0]) {
					case '\u00b8':
						found = caller.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
								data.length - (data[1] + data[data[1] + 2] + 3)), PlaylistReader.class.getClassLoader()));
						break;
					default:
						// Any tag other than the static one resolves a virtual method.
						found = caller.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
								MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
								data.length - (data[1] + data[data[1] + 2] + 3)), PlaylistReader.class.getClassLoader()));
						break;
				}
				// asType adapts the handle to the call site's type. A mismatch throws
				// WrongMethodTypeException, which the catch below handles.
				handle = found.asType(type);
			} catch (Exception e) {
				continue;
			}
			return new ConstantCallSite(handle);
		}
		throw new BootstrapMethodError();
	}
}

/*
 * Parses a text file into named sections of key-value entries, and turns one section of indexed
 * nodes back into text. readSections reads the whole file and uses one regular expression to split
 * it into sections, keyed by the first capture group. Each section body goes to parseEntries,
 * which maps the first capture group of each matching line to its trimmed second group. serialize
 * works the other way, wrapping a section name in header text and appending text for each
 * qualifying node. The nested Linkage helper and the bootstrap method resolve and bind method
 * handles for invokedynamic call sites, and Linkage keeps results in shared atomic cells.
 */
package com.lannotec.config;

import com.lannotec.linkage.HtmlNode;

import com.lannotec.linkage.IndexedEntries;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Reads a file made of named sections, each holding key-value entries.
 */
public class ConfigFile
{
    /**
     * The constructor only stores the file, so a missing or unreadable file surfaces as an
     * IOException from readSections.
     */
    private File file;
    private static final Logger logger = Logger.getLogger(ConfigFile.class.getName());

    public ConfigFile(File file)
    {
        this.file = file;
    }

    private TMap<String, String> parseEntries(String entriesToParse)
	{
		TMap<String, String> keysAndValues = new THashMap<>();
		Pattern patternConfigLine = Pattern.compile(StringDecoder.decode(""), Pattern.MULTILINE);
		// With MULTILINE, line anchors match at every line break, so each entry line can match on
		// its own; a repeated key overwrites the earlier value because put replaces it.
		Matcher matcher = patternConfigLine.matcher(entriesToParse);
		while (matcher.find()) keysAndValues.put(matcher.group(1), matcher.group(2).trim());
		return keysAndValues;
	}
    /**
     * Reads section names and the configuration entries of each section.
     * @return The section name to configuration entries map.
     */
    public TMap<String, TMap<String, String>> readSections() throws java.io.IOException
    {
		TMap<String, TMap<String, String>> sectionsWithEntries = new THashMap<>();
        Pattern patternSection = Pattern.compile(Texts.decode(""), Pattern.MULTILINE);
		// The whole file is loaded into one string, using the charset name from Texts.decode,
		// before any matching, so memory use grows with file size.
		Matcher matcher = patternSection.matcher(FileUtils.readFileToString(file, Texts.decode("")));
		while (matcher.find())
		{
			// Matches of the decoded replacement target are stripped from each section body before
			// parsing; a repeated section name replaces the earlier section's map.
			sectionsWithEntries.put(matcher.group(1), parseEntries(matcher.group(2).replace(Texts.decode(""), "")));
		}
        return sectionsWithEntries;
    }

    /**
     * Writes the section name followed by the text entries of the given entries.
     * @return The serialized section.
     */
	public static String serialize(String sectionName, IndexedEntries entries)
	{
		StringBuilder elements = new StringBuilder();
		elements.append(StringDecoder.decode(""));
		elements.append(sectionName);
		elements.append(StringDecoder.decode(""));
		// Output order follows the iteration order of entries.entries.
		for (Map.Entry<Integer, HtmlNode> entry: entries.entries)
		{
			HtmlNode entryNode = entry.getValue();
			// Only nodes whose kind is 3 produce output; all others are skipped.
			if (entryNode.getKind() == 3)
			{
				elements.append(StringDecoder.decode(""));
				// A key outside the six listed values adds nothing here, but the entry still gets
				// the surrounding text and its node text.
				switch (entry.getKey())
				{
					case 16777220: elements.append(StringDecoder.decode("")); break;
					case 16777221: elements.append(StringDecoder.decode("")); break;
					case 16777222: elements.append(StringDecoder.decode("")); break;
					case 16777223: elements.append(StringDecoder.decode("")); break;
					case 16777224: elements.append(StringDecoder.decode("")); break;
					case 16777225: elements.append(StringDecoder.decode("")); break;
				}
				elements.append(StringDecoder.decode(""));
				elements.append(entryNode.getText());
				elements.append(StringDecoder.decode(""));
			}
		}
		// The closing text is appended even when no entry qualified, so an empty section still has
		// its opening and closing text.
		elements.append(StringDecoder.decode(""));
		return elements.toString();
	}


	/**
	 * Holds either a resolved value or the LinkageError from resolving it; get rethrows that
	 * error, so a failed link fails the same way on every use.
	 */
	private static final class Linkage
	{
		final Object value;
		final LinkageError error;
		/**
		 * Shared by all call sites, with 33 slots, each filled at most once.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(33);
		Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
		static Linkage keep(final int cell, final Object value, final LinkageError error)
		{
			// compareAndSet installs only into an empty slot, so when threads race, the first
			// result wins and every caller gets that same cell.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}
		Object get() { if (error != null) throw error; return value; }
		static Object site(MethodHandle bootstrapMethod, Object... arguments)
		{
			try
			{
				final Object callSite = bootstrapMethod.invokeWithArguments(arguments);
				if (!(callSite instanceof CallSite)) throw new ClassCastException();
				// arguments[2] is taken as the expected MethodType, and a call site whose target
				// type differs is rejected.
				if (!(((CallSite)callSite).getTarget().type().equals(arguments[2]))) throw new WrongMethodTypeException();
				return callSite;
			}
			catch (Error e)
			{
				// Errors pass through unchanged; any other throwable is wrapped in a
				// BootstrapMethodError.
				throw e;
			}
			catch (Throwable cause)
			{
				throw new BootstrapMethodError(cause);
			}
		}
		static Object constant(MethodHandle bootstrapMethod, Object... arguments)
		{
			try
			{
				// The bootstrap handle must take at least two parameters with a Lookup first, or
				// it is refused before it is invoked.
				if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
				// identity on the class in arguments[2] casts the result to that type, so a
				// mismatched result raises ClassCastException, which the catch below wraps.
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrapMethod.invokeWithArguments(arguments));
			}
			catch (Error e)
			{
				throw e;
			}
			catch (Throwable cause)
			{
				throw new BootstrapMethodError(cause);
			}
		}
		static LinkageError failure(ReflectiveOperationException cause)
		{
			// A LinkageError already held as the cause is returned as is; otherwise the exception
			// type picks the matching error, with IncompatibleClassChangeError as the fallback.
			if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
			LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
			if (cause instanceof IllegalAccessException) error = new IllegalAccessError(cause.getMessage());
			if (cause instanceof NoSuchMethodException) error = new NoSuchMethodError(cause.getMessage());
			if (cause instanceof NoSuchFieldException) error = new NoSuchFieldError(cause.getMessage());
			error.initCause(cause.getCause() == null ? cause : cause.getCause());
			return error;
		}
		/**
		 * Rethrows any throwable, checked or not, without wrapping; the RuntimeException return
		 * type only lets callers write throw pass(e).
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable cause) throws T { throw (T) cause; }
	}

	// Decrypts the call-site descriptor with a key taken from the call-site name and binds the named static or virtual method.
	private static Object bootstrap(final MethodHandles.Lookup emitter, final String callsiteInvoker, final MethodType instructionTypeProvider, final String instructionProviderKindAndDescription)
	{
		MethodHandle target;
		Exception failure = null;
		int attempts = 0;
		// The loop body runs once because attempts is set to 2 first; both success and the
		// continue in the catch leave it, and after any exception a BootstrapMethodError with no
		// cause is thrown.
		while (attempts == 0)
		{
			try
			{
				attempts = 2;
				int k0, k1, k2, k3;
				final char[] cparticles = callsiteInvoker.toCharArray();
				final int[] particles = new int[4];
				// The first eight chars of the call-site name are packed in pairs into four ints,
				// with the odd-index char in the high 16 bits; a shorter name throws and so ends
				// in BootstrapMethodError.
				particles[0] = cparticles[1] << 16 | cparticles[0];
				particles[1] = cparticles[3] << 16 | cparticles[2];
				particles[2] = cparticles[5] << 16 | cparticles[4];
				particles[3] = cparticles[7] << 16 | cparticles[6];
				k0 = k1 = k2 = k3 = 0;
				final char[] enc = instructionProviderKindAndDescription.toCharArray();
				for (int pos = 0, encLength = enc.length; pos < encLength; pos++)
				{
					// At every eighth position the four key words are mixed for 48 rounds, so each
					// block of eight chars uses new key values.
					if (pos % 8 == 0)
						for (int rounds = 0; rounds <= 47; rounds++)
						{
							k0 += k1 + (k1 << 6 ^ k1 >> 8) + (particles[rounds % 4] + rounds);
							k1 += k0 + (k0 << 6 ^ k0 >> 8) + (particles[rounds % 4] + rounds);
							k2 += k3 + (k3 << 6 ^ k3 >> 8) + (particles[rounds % 4] + rounds);
							k3 += k2 + (k2 << 6 ^ k2 >> 8) + (particles[rounds % 4] + rounds);
						}
					// Each char is XORed with the high half of k1 or k3 or the low half of k0 or
					// k2, a pattern that repeats every four chars.
					switch (pos % 8)
					{
						case 0:
							enc[pos] = (char) (enc[pos] ^ k1 >> 16);
							break;
						case 1:
							enc[pos] = (char) (enc[pos] ^ k0);
							break;
						case 2:
							enc[pos] = (char) (enc[pos] ^ k3 >> 16);
							break;
						case 3:
							enc[pos] = (char) (enc[pos] ^ k2);
							break;
						case 4:
							enc[pos] = (char) (enc[pos] ^ k1 >> 16);
							break;
						case 5:
							enc[pos] = (char) (enc[pos] ^ k0);
							break;
						case 6:
							enc[pos] = (char) (enc[pos] ^ k3 >> 16);
							break;
						case 7:
							enc[pos] = (char) (enc[pos] ^ k2);
							break;
					}
				}


				// Layout of the decoded chars: enc[0] is the kind and enc[1] the class-name
				// length, the class name starts at index 2, then come one length char and the
				// method name, and the rest is the method descriptor.
				final Class<?> mutatorClass = Class.forName(new String(enc, 2, enc[1]));

				final String mutatorNameString = new String(enc, enc[1] + 3, enc[enc[1] + 2]);
				final String mutatorTypeString = new String(enc, enc[1] + enc[enc[1] + 2] + 3, enc.length - enc[enc[1] + 2] - enc[1] - 3);
				switch (enc[0])
				{
					case '\u00b8':
						target = emitter.findStatic(mutatorClass, mutatorNameString, MethodType.fromMethodDescriptorString(mutatorTypeString, ConfigFile.class.getClassLoader()));
						break;
					default:
						target = emitter.findVirtual(mutatorClass, mutatorNameString, MethodType.fromMethodDescriptorString(mutatorTypeString, ConfigFile.class.getClassLoader()));
						break;
				}
				// asType adapts the found handle to the call site's type; a type that can't be
				// converted throws and leads to the BootstrapMethodError.
				target = target.asType(instructionTypeProvider);
			}
			catch (Exception cause)
			{
				failure = cause;
				continue;
			}
			// A ConstantCallSite fixes its target, so this resolution runs once per call site.
			return new ConstantCallSite(target);
		}
		throw new BootstrapMethodError();
	}
}

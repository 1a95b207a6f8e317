/*
 * Represents a method prototype built from a parenthesised descriptor string, and hands out one
 * shared instance per descriptor through a synchronized map. fromDescriptor first checks the map.
 * Otherwise it splits the text between the parentheses into parameter slices and the tail into a
 * return type, then interns the result; the adjusting and int-argument factories route back into
 * fromDescriptor or intern. Nearly all string, list and map operations go through private static
 * helpers, and each helper links a call site on first use by running the bootstrap method and
 * caches the site, or its linkage error, in its own slot of CallLinkage.cells. Equality and
 * hashing use the descriptor, ordering uses the return type and then the parameters, and the
 * erased parameter list is computed on demand.
 */
package com.android.dx.code.type;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances hold no mutable state apart from the lazily filled erased list. Both constructor calls
 * pass through intern, so prototypes for the same descriptor are the same object once interned.
 * Comparable is used raw, so compareTo takes Object and casts.
 */
public final class Prototype implements Comparable {
    /**
     * Maps descriptor text to its interned prototype. The reads in fromDescriptor and in intern
     * all happen inside synchronized (cache), so the map itself serves as the lock; the initial
     * capacity of 500 only sizes the table.
     */
    private static final HashMap<String, Prototype> cache = new HashMap<>(500);
    private final String descriptor;
    private final TypeDescriptor returnType;
    private final DeclarationList parameterTypes;
    /**
     * Null until getErasedParameterTypes first runs; after that it holds either a new list or the
     * very same object as parameterTypes.
     */
    private DeclarationList erasedParameterTypes;

    /**
     * Returns the cached prototype when one exists; otherwise it parses the descriptor, builds the
     * parameter list and return type, and interns the result. A null descriptor throws
     * NullPointerException before the cache is touched, and malformed shapes are rejected by
     * parseParameters or by the missing-terminator check below.
     */
    public static Prototype fromDescriptor(String descriptor) {
        Prototype prototype;
        if (descriptor == null) {
            throw new NullPointerException(EncodedStrings.decode(""));
        }
        // The lock is held only for the get. Parsing runs unlocked, and the final intern call
        // settles a race in which two threads parse the same descriptor, so both receive the first
        // instance stored.
        synchronized (cache) {
            prototype = (Prototype) cacheGet(cache, descriptor);
        }
        // A hit skips all parsing, so repeated calls with the same descriptor cost one locked map
        // read.
        if (prototype != null) {
            return prototype;
        }
        // parseParameters validates the outer shape and returns an empty array at least as long as
        // the real parameter count; the loop fills it from index 0 and count tracks how many slots
        // are used.
        TypeDescriptor[] parameters = parseParameters(descriptor);
        int count = 0;
        // Position 1 is the first character after the opening parenthesis; start records where the
        // current parameter slice begins on each pass.
        int position = 1;
        while (true) {
            int start = position;
            char ch = charAt(descriptor, position);
            // A closing parenthesis ends the list and the rest becomes the return type. Trace for
            // "(I)V", if the helpers return the character or slice at the given index: position 1
            // yields 'I', which is neither '[' nor 'L', so position becomes 2 and slice 1..2
            // becomes parameter 0. Position 2 then yields ')', position becomes 3, and the tail
            // from 3 is parsed as the return type.
            if (ch == ')') {
                position++;
                TypeDescriptor parsedReturnType = parseDescriptor(substringAt(descriptor, position));
                // Only the first count entries of the oversized array are copied, so the list
                // length equals the number of parsed parameters and the unused null slots are
                // dropped.
                DeclarationList declarationList = new DeclarationList(count);
                for (int i = 0; i < count; i++) {
                    storeParameter(declarationList, i, parameters[i]);
                }
                // The new prototype is offered to intern, which returns an already cached one if
                // another thread stored the same descriptor meanwhile.
                return intern(new Prototype(descriptor, parsedReturnType, declarationList));
            }
            // Skip array dimensions.
            for (; ch == '['; ch = charAtAfter(descriptor, position)) {
                position++;
            }
            // For a reference parameter, the slice runs through the terminator that indexOfFrom
            // finds when searching from the current position; a result of -1 means no terminator
            // exists and the descriptor is rejected.
            if (ch == 'L') {
                int end = indexOfFrom(descriptor, 59, position);
                if (end == -1) {
                    throw new IllegalArgumentException(EncodedStrings.decode(""));
                }
                // Moving one past end puts the terminator inside the slice taken below, so the
                // slice covers the whole reference through its terminator.
                position = end + 1;
            } else {
                // Any other character is treated as a one-character type, so the position advances
                // by exactly one.
                position++;
            }
            // The slice starts at start, before any '[' skipped above, so array dimensions remain
            // part of the parameter's type text.
            parameters[count] = parseSlice(substring(descriptor, start, position));
            count++;
        }
    }

    /**
     * Checks that the descriptor opens with '(' and has a first ')' that is neither missing nor
     * the final character, then allocates the parameter array. It records no parameter positions;
     * fromDescriptor re-scans the text itself.
     */
    private static TypeDescriptor[] parseParameters(String descriptor) {
        int length = length(descriptor);
        if (firstChar(descriptor, 0) != '(') {
            throw new IllegalArgumentException(StringCipher.decode(""));
        }
        // closeIndex stays 0 when no ')' is found, because the scan starts at index 1 and so can
        // never store 0.
        int closeIndex = 0;
        int count = 0;
        // Counts characters from 'A' to 'Z' before the first ')'. In a well-formed descriptor each
        // parameter contributes at least one, and names inside references can add more, so count
        // is an upper bound; "(ILjava/lang/String;)V" gives 3 (I, L, S) for two parameters.
        for (int index = 1; index < length; index++) {
            char ch = charAtIndex(descriptor, index);
            if (ch == ')') {
                closeIndex = index;
                break;
            } else if (ch >= 'A' && ch <= 'Z') {
                count++;
            }
        }
        // Rejects text with no ')' and text where ')' is the last character, which would leave
        // nothing for the return type.
        if (closeIndex == 0 || closeIndex == length - 1) {
            throw new IllegalArgumentException(StringCipher.decode(""));
        } else if (indexOfCloseParen(descriptor, 41, closeIndex + 1) == -1) {
            // The second search starts just past the first ')'; only a result of -1 lets the array
            // be returned, and any other result throws.
            return new TypeDescriptor[count];
        } else {
            throw new IllegalArgumentException(StringCipher.decode(""));
        }
    }

    /**
     * Parses the descriptor and then optionally applies the given type through withReturnType.
     * When unchanged is true, the type and adjustType arguments are ignored and the plain parsed
     * prototype is returned.
     */
    public static Prototype fromDescriptorAdjusted(String descriptor, TypeDescriptor typeDescriptor, boolean unchanged, boolean adjustType) {
        Prototype fromDescriptor = fromDescriptor(descriptor);
        if (unchanged) {
            return fromDescriptor;
        }
        // With adjustType set, the type is first passed through withIndex together with
        // Integer.MAX_VALUE before being applied.
        if (adjustType) {
            typeDescriptor = withIndex(typeDescriptor, Integer.MAX_VALUE);
        }
        // withReturnType interns its result, so the returned object may be one that was already
        // cached.
        return fromDescriptor.withReturnType(typeDescriptor);
    }

    /**
     * Assembles a descriptor with count int-marker characters between the parentheses followed by
     * descriptorOf(typeDescriptor), then parses it through fromDescriptor, so the result is cached
     * and shared. If the helpers append their characters, count 2 gives "(II)" before the return
     * part; count 0, or any negative count, adds no markers.
     */
    public static Prototype makeWithIntArgs(TypeDescriptor typeDescriptor, int count) {
        // The capacity of 100 is only a starting size.
        StringBuffer stringBuffer = new StringBuffer(100);
        appendOpenParen(stringBuffer, '(');
        for (int i = 0; i < count; i++) {
            appendIntMarker(stringBuffer, 'I');
        }
        appendCloseParen(stringBuffer, ')');
        appendObject(stringBuffer, descriptorOf(typeDescriptor));
        return fromDescriptor(bufferToString(stringBuffer));
    }

    /**
     * Rejects null for each of the three parts with NullPointerException, checked in the order
     * descriptor, return type, parameter list. It does not check that the parts agree with one
     * another.
     */
    private Prototype(String descriptor, TypeDescriptor returnType, DeclarationList parameterTypes) {
        if (descriptor == null) {
            throw new NullPointerException(StringCipher.decode(""));
        } else if (returnType == null) {
            throw new NullPointerException(StringCipher.decode(""));
        } else if (parameterTypes == null) {
            throw new NullPointerException(StringCipher.decode(""));
        } else {
            this.descriptor = descriptor;
            this.returnType = returnType;
            this.parameterTypes = parameterTypes;
            this.erasedParameterTypes = null;
        }
    }

    /**
     * Two prototypes are equal exactly when stringEquals reports their descriptors equal; the
     * return type and parameter list are not consulted.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not a Prototype, null included, is unequal.
        if (!(obj instanceof Prototype)) {
            return false;
        }
        return stringEquals(this.descriptor, ((Prototype) obj).descriptor);
    }

    /**
     * Hashes only the descriptor, matching equals, so equal prototypes hash alike.
     */
    @Override
    public int hashCode() {
        return stringHash(this.descriptor);
    }

    /**
     * Orders by return type first, then compares parameters pairwise over the shorter list, then
     * by list length, so a matching prefix sorts before the longer list. Example: if the return
     * types tie, the sizes are 2 and 3, minInt gives 2 and both pairs compare 0, then the loop
     * ends and the result is -1 because 2 < 3.
     */
    public int compareWith(Prototype prototype) {
        if (this == prototype) {
            return 0;
        }
        int compareTypes = compareTypes(this.returnType, prototype.returnType);
        if (compareTypes != 0) {
            return compareTypes;
        }
        // The two sizes come from separate helper slots even though they have the same type.
        int sizeOf = sizeOf(this.parameterTypes);
        int sizeOfOther = sizeOfOther(prototype.parameterTypes);
        int minInt = minInt(sizeOf, sizeOfOther);
        for (int i = 0; i < minInt; i++) {
            int compareParam = compareParam(getParameter(this.parameterTypes, i), getOtherParameter(prototype.parameterTypes, i));
            if (compareParam != 0) {
                return compareParam;
            }
        }
        // Yields -1, 0 or 1 for the length tiebreak by comparing rather than subtracting the
        // sizes.
        return sizeOf < sizeOfOther ? -1 : sizeOf > sizeOfOther ? 1 : 0;
    }

    /**
     * Returns the raw descriptor, the same string used as the cache key.
     */
    @Override
    public String toString() {
        return this.descriptor;
    }

    public String getDescriptor() {
        return this.descriptor;
    }

    public TypeDescriptor getReturnType() {
        return this.returnType;
    }

    public DeclarationList getParameterTypes() {
        return this.parameterTypes;
    }

    /**
     * On the first call, builds a list in which each parameter that isIntlike accepts is replaced
     * by TypeDescriptor.INT, and caches it. With parameters P0 and P1 where only P0 is accepted,
     * the list holds INT then P1 and changed is true. If nothing changes, the cached value is
     * parameterTypes itself, so callers must not assume a distinct list.
     */
    public DeclarationList getErasedParameterTypes() {
        if (this.erasedParameterTypes == null) {
            // The new list is sized to match, so the index i written here lines up with the index
            // i read from parameterTypes.
            int sizeOfParams = sizeOfParams(this.parameterTypes);
            DeclarationList declarationList = new DeclarationList(sizeOfParams);
            boolean changed = false;
            for (int i = 0; i < sizeOfParams; i++) {
                TypeDescriptor param = getParam(this.parameterTypes, i);
                if (isIntlike(param)) {
                    param = TypeDescriptor.INT;
                    changed = true;
                }
                storeErasedParameter(declarationList, i, param);
            }
            // When nothing changed, the freshly filled copy is dropped and the original list is
            // kept instead of a duplicate.
            this.erasedParameterTypes = changed ? declarationList : this.parameterTypes;
        }
        return this.erasedParameterTypes;
    }

    /**
     * Returns an interned prototype whose descriptor is assembled from a decoded prefix, the
     * string form of typeDescriptor and this descriptor after its first character. Its parameter
     * list is withParameterType applied to this list and typeDescriptor, and its return type is
     * copied from this prototype rather than taken from the argument.
     */
    public Prototype withReturnType(TypeDescriptor typeDescriptor) {
        StringBuilder builder = new StringBuilder();
        // The nested calls run inside out: appendPrefix runs first on the empty builder, then
        // appendSeparator adds the type string, then appendFirst adds the tail from index 1, and
        // builderToString yields the text.
        String builderToString = builderToString(appendFirst(appendSeparator(appendPrefix(builder, StringCipher.decode("")), typeDescriptorString(typeDescriptor)), substringAfterFirst(this.descriptor, 1)));
        DeclarationList withParameterType = withParameterType(this.parameterTypes, typeDescriptor);
        // The new list goes through markImmutable before it can be shared through the cache.
        markImmutable(withParameterType);
        // If a prototype with the assembled descriptor is already cached, that one is returned and
        // the new object is discarded.
        return intern(new Prototype(builderToString, this.returnType, withParameterType));
    }

    /**
     * Returns the instance already stored under the prototype's descriptor, or stores and returns
     * the given one. Holding the lock across both the get and the put makes check-then-insert
     * atomic, so concurrent callers with equal descriptors all get the first stored instance.
     */
    private static Prototype intern(Prototype prototype) {
        synchronized (cache) {
            String cachedDescriptor = prototype.getDescriptor();
            Prototype existing = (Prototype) internGet(cache, cachedDescriptor);
            if (existing != null) {
                return existing;
            }
            // The put's return value is ignored, since the get just above showed the key was
            // absent.
            internPut(cache, cachedDescriptor, prototype);
            return prototype;
        }
    }

    /**
     * Delegates to compareWith. A non-Prototype argument fails the cast with ClassCastException,
     * and null reaches compareWith and fails when its return type is read.
     */
    @Override
    public int compareTo(Object obj) {
        return compareWith((Prototype) obj);
    }

    // Decodes the call target from the encoded descriptor and links it as a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType methodType, String encoded) {
        MethodHandle asType;
        try {
            // The key's first eight characters are packed pairwise into four ints, with the odd
            // index in the high half and the even index in the low half; characters 0x0061 and
            // 0x0062 at indices 0 and 1 give keyWords[0] = 0x00620061. A key shorter than eight
            // characters throws ArrayIndexOutOfBoundsException, which the catch below turns into
            // BootstrapMethodError.
            int[] keyWords = new int[4];
            char[] keyChars = key.toCharArray();
            keyWords[0] = (keyChars[1] << 16) | keyChars[0];
            keyWords[1] = (keyChars[3] << 16) | keyChars[2];
            keyWords[2] = (keyChars[5] << 16) | keyChars[4];
            keyWords[3] = (keyChars[7] << 16) | keyChars[6];
            char[] chars = encoded.toCharArray();
            // Four running accumulators produce the keystream. They are never reset, so the values
            // for each block depend on every block before it.
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            for (int index = 0; index < chars.length; index++) {
                // At the start of each block of eight characters, 48 rounds of shift, xor and add
                // mixing advance the accumulators, and each round folds in keyWords[round % 4]
                // plus the round number; int overflow wraps as Java defines.
                if (index % 8 == 0) {
                    for (int round = 0; round != 48; round++) {
                        mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (keyWords[round % 4] + round);
                        mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (keyWords[round % 4] + round);
                        mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (keyWords[round % 4] + round);
                        mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (keyWords[round % 4] + round);
                    }
                }
                // Within a block, positions 0 and 4 are xored with the high half of mixA, 1 and 5
                // with the low half of mixB, 2 and 6 with the high half of mixC, and 3 and 7 with
                // the low half of mixD, so each value covers two positions.
                switch (index % 8) {
                    case 0:
                    case 4:
                        chars[index] = (char) (((char) (mixA >> 16)) ^ chars[index]);
                        break;
                    case 1:
                    case 5:
                        chars[index] = (char) (((char) mixB) ^ chars[index]);
                        break;
                    case 2:
                    case 6:
                        chars[index] = (char) (((char) (mixC >> 16)) ^ chars[index]);
                        break;
                    case 3:
                    case 7:
                        chars[index] = (char) (((char) mixD) ^ chars[index]);
                        break;
                }
            }
            // In the transformed text, chars[1] holds the length of the owner class name that
            // starts at index 2; the class is resolved with Class.forName called from this class.
            Class owner = Class.forName(new String(chars, 2, chars[1]));
            // chars[0] selects a static or a virtual lookup. The name length sits at index
            // chars[1] + 2, the name starts right after it, and the remainder is a method
            // descriptor resolved with this class's loader. If chars[1] is 5, the owner occupies
            // indices 2 to 6, the name length is at 7 and the name begins at 8.
            MethodHandle handle = chars[0] == '\u00b8' ? lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Prototype.class.getClassLoader())) : lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Prototype.class.getClassLoader()));
            // asType adapts the found handle to the exact type the call site asked for; if no
            // conversion exists it throws WrongMethodTypeException, which the catch below handles.
            asType = handle.asType(methodType);
        } catch (Exception e) {
            // Any Exception, from a short key to a missing class or member, surfaces as a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // A constant call site keeps this target for its whole life, so a linked helper never
        // relinks.
        return new ConstantCallSite(asType);
    }

    // Holds each lazily linked call site (or its linkage failure) by cell index.
    private static final class CallLinkage {
        /**
         * One slot per helper below, indices 0 to 43. A slot stays null until its helper first
         * runs and is never cleared, so each helper must keep its own index and the array must
         * cover the highest one.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(44);
        /**
         * The helpers store either a value with a null error or a null value with an error; get
         * tells the two apart by the error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes the entry only if the slot is still empty, then returns whatever the slot
         * holds. When threads race, the first stored entry wins and all callers see it, a cached
         * failure included.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError on each call, so a site that failed to link fails the
         * same way every time instead of retrying.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with the lookup, name, requested type and encoded text, and requires
         * the result to be a CallSite whose target type equals arguments[2]. Otherwise it throws
         * ClassCastException or WrongMethodTypeException; those, like any non-Error throwable, are
         * rethrown as BootstrapMethodError with the original as cause, while Errors pass
         * unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!CallSite.class.cast(made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * For a bootstrap that yields a constant, this requires at least two parameters with
         * Lookup first. It then casts the bootstrap's result to the class in arguments[2] by
         * passing it through an identity handle for that class, and wraps failures the same way
         * site does.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup failure into a LinkageError. A LinkageError cause is
         * returned as is; otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError,
         * and anything else to IncompatibleClassChangeError, each carrying the original message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The new error's cause is the exception's own cause when it has one, and the
            // exception itself otherwise.
            Throwable cause = thrown;
            if (thrown.getCause() != null) {
                cause = thrown.getCause();
            }
            error.initCause(cause);
            return error;
        }

        // Rethrows any throwable unchecked; the return type only lets callers write "throw pass(...)".
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Performs the cache read in fromDescriptor through the site in slot 0. On first use it links
     * the site via bootstrapHandle and site with the type from siteType1; a LinkageError during
     * linking is stored and rethrown now and on later calls. invokeExact needs the static argument
     * and result types here to match the site type exactly, so the arguments are declared Object
     * and the result is cast to Object; changing either raises WrongMethodTypeException.
     */
    private static Object cacheGet(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(0);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // Throwables from the target, checked ones included, are rethrown unchanged through
            // pass.
            return (Object) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Caches in slot 1 a handle to a static method of this class with the four-argument type from
     * siteType0, and every other slot is linked through it. Reflective failures go through
     * CallLinkage.failure, so later calls rethrow the same LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage callLinkage = CallLinkage.cells.get(1);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(Prototype.class, "", siteType0()), null);
            } catch (ReflectiveOperationException error) {
                callLinkage = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) callLinkage.get();
    }

    /**
     * Matches the bootstrap signature: lookup, name, requested type and encoded text, returning
     * Object.
     */
    private static MethodType siteType0() {
        Class[] parameters = new Class[4];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = String.class;
        return MethodType.methodType((Class<?>) Object.class, parameters);
    }

    /**
     * Two Object arguments to Object; the type of slots 0 and 42.
     */
    private static MethodType siteType1() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType((Class<?>) Object.class, parameters);
    }

    /**
     * Slot 2, (Object, int) to char. fromDescriptor calls it to read the character at the current
     * position; slots 6, 11 and 12 share the type but link separately.
     */
    private static char charAt(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(2);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (char) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * (Object, int) returning char, the shape shared by all four character-reading helpers.
     */
    private static MethodType siteType2() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType(Character.TYPE, parameters);
    }

    /**
     * Slot 3, one Object to TypeDescriptor; fromDescriptor uses it to parse the return-type tail,
     * and slot 8 shares the type.
     */
    private static TypeDescriptor parseDescriptor(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(3);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * A single Object returning TypeDescriptor.
     */
    private static MethodType siteType3() {
        return MethodType.methodType((Class<?>) TypeDescriptor.class, new Class[]{Object.class});
    }

    /**
     * Slot 4, (Object, int) to String. fromDescriptor passes the index just past ')' to obtain the
     * text handed to parseDescriptor.
     */
    private static String substringAt(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(4);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object and int to String; also the type of slot 39.
     */
    private static MethodType siteType4() {
        return MethodType.methodType((Class<?>) String.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Slot 5, void (Object, int, Object), which stores parameter i into the new list. Because the
     * site returns void, the call is a bare statement with no cast, as invokeExact requires.
     */
    private static void storeParameter(Object target, int index, Object value) {
        CallLinkage callLinkage = CallLinkage.cells.get(5);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Three arguments with a void result; also the type of slot 33.
     */
    private static MethodType siteType5() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Object.class;
        return MethodType.methodType((Class<?>) Void.TYPE, parameters);
    }

    /**
     * Slot 6. The loop in fromDescriptor calls it after each skipped '[' to read the following
     * character, while slot 2 reads the first.
     */
    private static char charAtAfter(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(6);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (char) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 7, (Object, int, int) to int. fromDescriptor uses it to locate a reference's terminator
     * from the current position and treats -1 as not found.
     */
    private static int indexOfFrom(Object target, int ch, int fromIndex) {
        CallLinkage callLinkage = CallLinkage.cells.get(7);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, ch, fromIndex);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object and two ints to int; also the type of slot 13.
     */
    private static MethodType siteType6() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Integer.TYPE;
        return MethodType.methodType((Class<?>) Integer.TYPE, parameters);
    }

    /**
     * Slot 8, which turns each parameter slice into a TypeDescriptor.
     */
    private static TypeDescriptor parseSlice(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(8);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 9, (Object, int, int) to String, which cuts the text from start to position for the
     * current parameter.
     */
    private static String substring(Object target, int start, int end) {
        CallLinkage callLinkage = CallLinkage.cells.get(9);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, start, end);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object and two int bounds returning String.
     */
    private static MethodType siteType7() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Integer.TYPE;
        return MethodType.methodType((Class<?>) String.class, parameters);
    }

    /**
     * Slot 10, Object to int; parseParameters uses the result as the limit of its scan.
     */
    private static int length(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(10);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object to int; the type of slots 10, 22, 24, 25 and 30.
     */
    private static MethodType siteType8() {
        return MethodType.methodType((Class<?>) Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Slot 11; parseParameters reads index 0 with it and throws unless the result is '('.
     */
    private static char firstChar(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(11);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (char) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 12, which reads each character during the parseParameters scan.
     */
    private static char charAtIndex(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(12);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (char) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 13, the search after the first ')' in parseParameters, whose result must be -1 for the
     * descriptor to be accepted.
     */
    private static int indexOfCloseParen(Object target, int ch, int fromIndex) {
        CallLinkage callLinkage = CallLinkage.cells.get(13);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, ch, fromIndex);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 14, (Object, int) to TypeDescriptor, used only by fromDescriptorAdjusted, which passes
     * Integer.MAX_VALUE.
     */
    private static TypeDescriptor withIndex(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(14);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object and int to TypeDescriptor; the type of slots 14, 28, 29 and 31.
     */
    private static MethodType siteType9() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType((Class<?>) TypeDescriptor.class, parameters);
    }

    /**
     * Slot 15, (Object, char) to StringBuffer. makeWithIntArgs ignores the result and keeps using
     * its own buffer reference.
     */
    private static StringBuffer appendOpenParen(Object target, char ch) {
        CallLinkage callLinkage = CallLinkage.cells.get(15);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object and char to StringBuffer; the type of slots 15 to 17.
     */
    private static MethodType siteType10() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Character.TYPE;
        return MethodType.methodType((Class<?>) StringBuffer.class, parameters);
    }

    /**
     * Slot 16, called once per int argument in makeWithIntArgs, so it runs count times.
     */
    private static StringBuffer appendIntMarker(Object target, char ch) {
        CallLinkage callLinkage = CallLinkage.cells.get(16);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 17, called once after the marker loop in makeWithIntArgs.
     */
    private static StringBuffer appendCloseParen(Object target, char ch) {
        CallLinkage callLinkage = CallLinkage.cells.get(17);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, ch);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 18, (Object, Object) to StringBuffer, which adds the return-type text after the closing
     * character.
     */
    private static StringBuffer appendObject(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(18);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two Objects to StringBuffer.
     */
    private static MethodType siteType11() {
        return MethodType.methodType((Class<?>) StringBuffer.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Slot 19, Object to String, which supplies the return-type text that makeWithIntArgs appends.
     */
    private static String descriptorOf(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(19);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Object to String; the type of slots 19, 20, 34 and 38.
     */
    private static MethodType siteType12() {
        return MethodType.methodType((Class<?>) String.class, new Class[]{Object.class});
    }

    /**
     * Slot 20, which turns the finished buffer into the text passed to fromDescriptor.
     */
    private static String bufferToString(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(20);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 21, (Object, Object) to boolean, the comparison behind equals.
     */
    private static boolean stringEquals(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(21);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two Objects to boolean.
     */
    private static MethodType siteType13() {
        return MethodType.methodType((Class<?>) Boolean.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Slot 22, the value behind hashCode; it must agree with stringEquals for equal descriptors,
     * or hashed collections break.
     */
    private static int stringHash(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(22);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 23, (Object, Object) to int, which compares the two return types first in compareWith.
     */
    private static int compareTypes(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(23);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two Objects to int; the type of slots 23 and 27.
     */
    private static MethodType siteType14() {
        return MethodType.methodType((Class<?>) Integer.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Slot 24, the size of this prototype's parameter list in compareWith.
     */
    private static int sizeOf(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(24);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 25, the size of the other prototype's list; it has the same type as slot 24 but links
     * separately.
     */
    private static int sizeOfOther(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(25);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 26, (int, int) to int, the loop bound in compareWith; the ints pass unboxed because the
     * site type declares int.
     */
    private static int minInt(int left, int right) {
        CallLinkage callLinkage = CallLinkage.cells.get(26);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two ints to int.
     */
    private static MethodType siteType15() {
        return MethodType.methodType((Class<?>) Integer.TYPE, new Class[]{Integer.TYPE, Integer.TYPE});
    }

    /**
     * Slot 27, which compares one pair of parameters; the first nonzero result decides the order.
     */
    private static int compareParam(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(27);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 28, which reads parameter i of this prototype's list.
     */
    private static TypeDescriptor getParameter(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(28);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(28, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 29, which reads parameter i of the other prototype's list.
     */
    private static TypeDescriptor getOtherParameter(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(29);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 30, the length of parameterTypes in getErasedParameterTypes.
     */
    private static int sizeOfParams(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(30);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 31, which reads each parameter before it is tested.
     */
    private static TypeDescriptor getParam(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(31);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(31, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 32, Object to boolean, which decides whether a parameter is replaced by INT.
     */
    private static boolean isIntlike(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(32);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object to boolean.
     */
    private static MethodType siteType16() {
        return MethodType.methodType((Class<?>) Boolean.TYPE, new Class[]{Object.class});
    }

    /**
     * Slot 33, with the same void three-argument type as slot 5, which writes into the erased
     * list.
     */
    private static void storeErasedParameter(Object target, int index, Object value) {
        CallLinkage callLinkage = CallLinkage.cells.get(33);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(33, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 34, which produces the finished text of the builder in withReturnType.
     */
    private static String builderToString(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(34);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 35, (Object, Object) to StringBuilder; the outermost append in withReturnType, adding
     * the descriptor tail last.
     */
    private static StringBuilder appendFirst(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(35);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two Objects to StringBuilder; the type of slots 35 to 37.
     */
    private static MethodType siteType17() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType((Class<?>) StringBuilder.class, parameters);
    }

    /**
     * Slot 36, which appends the type's string form between the prefix and the tail.
     */
    private static StringBuilder appendSeparator(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(36);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 37, the innermost call in withReturnType, so it is the first to write into the empty
     * builder.
     */
    private static StringBuilder appendPrefix(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(37);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 38, which supplies the type's string form for the assembled descriptor.
     */
    private static String typeDescriptorString(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(38);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 39, (Object, int) to String; withReturnType passes 1 to take this descriptor from its
     * second character on.
     */
    private static String substringAfterFirst(Object target, int index) {
        CallLinkage callLinkage = CallLinkage.cells.get(39);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 40, (Object, Object) to DeclarationList, which builds the new parameter list in
     * withReturnType.
     */
    private static DeclarationList withParameterType(Object target, Object argument) {
        CallLinkage callLinkage = CallLinkage.cells.get(40);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(40, null, error);
            }
        }
        try {
            return (DeclarationList) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Two Objects to DeclarationList.
     */
    private static MethodType siteType18() {
        Class[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType((Class<?>) DeclarationList.class, parameters);
    }

    /**
     * Slot 41, a void one-argument site, so it is called as a statement with no cast.
     */
    private static void markImmutable(Object target) {
        CallLinkage callLinkage = CallLinkage.cells.get(41);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * One Object with a void result.
     */
    private static MethodType siteType19() {
        return MethodType.methodType((Class<?>) Void.TYPE, new Class[]{Object.class});
    }

    /**
     * Slot 42, the read inside intern; it has the same type as slot 0 but is a separate site.
     */
    private static Object internGet(Object target, Object key) {
        CallLinkage callLinkage = CallLinkage.cells.get(42);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(42, null, error);
            }
        }
        try {
            return (Object) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, key);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 43, the store inside intern and the highest slot, so cells must hold at least 44
     * entries.
     */
    private static Object internPut(Object target, Object key, Object value) {
        CallLinkage callLinkage = CallLinkage.cells.get(43);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
            } catch (LinkageError error) {
                callLinkage = CallLinkage.keep(43, null, error);
            }
        }
        try {
            return (Object) ((CallSite) callLinkage.get()).getTarget().invokeExact(target, key, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Three Objects to Object.
     */
    private static MethodType siteType20() {
        Class[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType((Class<?>) Object.class, parameters);
    }
}

package com.lannotec.callsite2;

import java.io.Serializable;

public class Descriptor implements Serializable {

    public Descriptor(String title, String summary, String detail, String kind) {
        this.title = title;
        this.summary = summary;
        this.detail = detail;
        if (kind != null) {
            // Pick the kind by hash bucket first, then confirm with an equality check
            int index = -1;
            switch (slotOf(kind)) {
                case 2300:
                    if (matchesFirst(kind, StringDecoder.decode(""))) {
                        index = 0;
                    }
                    break;
                case 69570:
                    if (matchesSecond(kind, StringDecoder.decode(""))) {
                        index = 1;
                    }
                    break;
                case 80141:
                    if (matchesThird(kind, StringDecoder.decode(""))) {
                        index = 2;
                    }
                    break;
                case 2499905:
                    if (matchesFourth(kind, StringDecoder.decode(""))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0: this.kind = Kind.FIRST; break;
                case 1: this.kind = Kind.SECOND; break;
                case 2: this.kind = Kind.THIRD; break;
                case 3: this.kind = Kind.FOURTH; break;
                default: this.kind = Kind.SECOND; break;
            }
        } else {
            this.kind = null;
        }
    }

    public String title;
    public String summary;
    public String detail;
    public Kind kind;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }

    public Kind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return toText(appendSeparator4(appendKind(appendTitleSeparator1(appendDetailSeparator(appendSeparator2(appendSummarySeparator1(appendTitleSeparator2(appendTxt(appendPrefix(new StringBuilder(),
                StringDecoder.decode("")),
                this.title),
                StringDecoder.decode("")),
                this.summary),
                StringDecoder.decode("")),
                this.detail),
                StringDecoder.decode("")),
                this.kind),
                StringDecoder.decode("")));
    }


    // Caches, per slot, either the linked value or the linkage error raised while linking it
    private static final class CallLinkage {
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(16);
        final Object value; final LinkageError error;
        CallLinkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        static CallLinkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallLinkage(value, error));
            return cells.get(slot);
        }
        Object get() { if (error != null) throw error; return value; }

        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) { throw new ClassCastException(); }
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) { throw new java.lang.invoke.WrongMethodTypeException(); }
                return result;
            } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) result = new NoSuchFieldError(e.getMessage());
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    // Derives a keystream from the call-site name, decodes the target reference and links to it
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup variableLookup, String variableShellMethodName, java.lang.invoke.MethodType variableShellMethodType, String variableEncryptedText) {
        java.lang.invoke.MethodHandle resolved = null; Exception failure = null;
        boolean done = false;
        do {
            try {
                String plain = null;

                int a = 0; int b = 0; int c = 0; int d = 0;
                int[] k = new int[4];
                char[] ms2 = variableShellMethodName.toCharArray();
                k[0] = ms2[1] << 16 | ms2[0];
                k[1] = ms2[3] << 16 | ms2[2];
                k[2] = ms2[5] << 16 | ms2[4];
                k[3] = ms2[7] << 16 | ms2[6];
                char[] ct = variableEncryptedText.toCharArray();
                int cipherLength = ct.length;
                for (int i = 0; i < cipherLength; i++) {
                    if (i % 8 == 0) {
                        for (int cycle = 0; cycle <= 47; cycle++) {
                            b += a + (a << 6 ^ a >> 8) + (k[cycle % 4] + cycle);
                            a += b + (b << 6 ^ b >> 8) + (k[cycle % 4] + cycle);
                            d += c + (c << 6 ^ c >> 8) + (k[cycle % 4] + cycle);
                            c += d + (d << 6 ^ d >> 8) + (k[cycle % 4] + cycle);
                        }
                    }
                    switch (i % 8) {
                        case 0: ct[i] = (char)(ct[i] ^ a>>16); break;
                        case 1: ct[i] = (char)(ct[i] ^ b); break;
                        case 2: ct[i] = (char)(ct[i] ^ c>>16); break;
                        case 3: ct[i] = (char)(ct[i] ^ d); break;
                        case 4: ct[i] = (char)(ct[i] ^ a>>16); break;
                        case 5: ct[i] = (char)(ct[i] ^ b); break;
                        case 6: ct[i] = (char)(ct[i] ^ c>>16); break;
                        case 7: ct[i] = (char)(ct[i] ^ d); break;
                    }
                }
                plain = new String(ct);
                Class<?> resolvedVariableTarget = Class.forName(plain.substring(2, 2 + plain.charAt(1)));
                switch (plain.charAt(0)) {
                    case '\u00b8': resolved = variableLookup.findStatic(resolvedVariableTarget, plain.substring(plain.charAt(1) + 2 + 1, plain.charAt(1) + 2 + 1 + plain.charAt(plain.charAt(1) + 2)), java.lang.invoke.MethodType.fromMethodDescriptorString(plain.substring(plain.charAt(1) + plain.charAt(plain.charAt(1) + 2) + 3, plain.length()), Descriptor.class.getClassLoader()));
                        break;

                    default:
                        resolved = variableLookup.findVirtual(resolvedVariableTarget, plain.substring(plain.charAt(1) + 2 + 1, plain.charAt(1) + 2 + 1 + plain.charAt(plain.charAt(1) + 2)), java.lang.invoke.MethodType.fromMethodDescriptorString(plain.substring(plain.charAt(1) + plain.charAt(plain.charAt(1) + 2) + 3, plain.length()), Descriptor.class.getClassLoader()));
                        break;
                }
                resolved = resolved.asType(variableShellMethodType);
                done = true;
            } catch (Exception ex) {
                failure = ex;
                done = true;
            }
        } while (!done);
        if (failure != null) {
            throw new BootstrapMethodError();
        }
        return new java.lang.invoke.ConstantCallSite(resolved);
    }


    private static int slotOf(Object variableTarget) {
        int key = 0;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", slotType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        int key = 1;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, java.lang.invoke.MethodHandles.lookup().findStatic(Descriptor.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                cell = CallLinkage.keep(key, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) cell.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    private static java.lang.invoke.MethodType slotType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    private static boolean matchesFirst(Object variableTarget, Object variableLiteral) {
        int key = 2;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", matchType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType matchType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    private static boolean matchesSecond(Object variableTarget, Object variableLiteral) {
        int key = 3;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", matchType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static boolean matchesThird(Object variableTarget, Object variableLiteral) {
        int key = 4;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", matchType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static boolean matchesFourth(Object variableTarget, Object variableLiteral) {
        int key = 5;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", matchType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static String toText(Object variableTarget) {
        int key = 6;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", textType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(variableTarget);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType textType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendSeparator4(Object target, Object variableLiteral) {
        int key = 7;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType appendType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendKind(Object target, Object variableLiteral) {
        int key = 8;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendTitleSeparator1(Object target, Object variableLiteral) {
        int key = 9;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendDetailSeparator(Object target, Object variableLiteral) {
        int key = 10;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendSeparator2(Object target, Object variableLiteral) {
        int key = 11;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendSummarySeparator1(Object target, Object variableLiteral) {
        int key = 12;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendTitleSeparator2(Object target, Object variableLiteral) {
        int key = 13;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendTxt(Object target, Object variableLiteral) {
        int key = 14;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrefix(Object target, Object variableLiteral) {
        int key = 15;
        CallLinkage cell = CallLinkage.cells.get(key);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(key, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                cell = CallLinkage.keep(key, null, e);
            }
        }
        try {
            return (StringBuilder) ((java.lang.invoke.CallSite) cell.get()).getTarget().invokeExact(target, variableLiteral);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
}

package com.android.dx.command.dump;

import com.android.dx.d.spec.BlockList;
import com.android.dx.d.spec.Method;
import com.android.dx.d.spec.RegisterSpecList;
import com.android.dx.tree.expr.BaseVisitor;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Each call-site helper links its dynamic call site once, caching the
 * linked site (or the linkage error) in its numbered cell.
 */
public class ClassDumper extends DumpFormatter {

    protected boolean verbose2;

    static private MethodType   methodTypeOf()      {
        return MethodType.methodType(
                Method.class,
                Object.class,
                Object.class,
                Object.class);
    }
    static private BaseVisitor  toVisitor(Object value)       {
        CallLinkage linked = CallLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(70, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                visitorType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(70, null, err);
            }
        }
        try {
            return
                    (BaseVisitor)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   visitorType()       {
        return MethodType.methodType(
                BaseVisitor.class, Object.class);
    }

    static private boolean      flagAt(int index)      {
        CallLinkage linked = CallLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(71, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                flagType(),               ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(71, null, err);
            }
        }
        try {
            return
                    (boolean)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(index);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   flagType()          {
        return MethodType.methodType(
                boolean.class, int.class);
    }

    static private int          sizeOf(Object value)       {
        CallLinkage linked = CallLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(72, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                lengthType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(72, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private Method       buildMethod(Object owner, int index, boolean firstFlag, boolean secondFlag, Object extra) {
        CallLinkage linked = CallLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(73, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                methodBuildType(),        ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(73, null, err);
            }
        }
        try {
            return
                    (Method)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, index, firstFlag, secondFlag, extra);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   methodBuildType()   {
        return MethodType.methodType(
                Method.class,
                Object.class,
                int.class,
                boolean.class,
                boolean.class,
                Object.class);
    }

    static private BlockList    blocksOf(Object value)         {
        CallLinkage linked = CallLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(74, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                blockListType(),          ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(74, null, err);
            }
        }
        try {
            return
                    (BlockList)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   blockListType()     {
        return MethodType.methodType(
                BlockList.class, Object.class);
    }

    static private int[]        indicesOf(Object value)        {
        CallLinkage linked = CallLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(75, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                indicesType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(75, null, err);
            }
        }
        try {
            return
                    (int[])
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   indicesType()       {
        return MethodType.methodType(
                int[].class, Object.class);
    }

    static private StringBuffer appendBuffer(Object target, Object argument)  {
        CallLinkage linked = CallLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(76, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                bufferType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(76, null, err);
            }
        }
        try {
            return
                    (StringBuffer)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   bufferType()        {
        return MethodType.methodType(
                StringBuffer.class,
                Object.class, Object.class);
    }

    static private String       stringOf(Object value)         {
        CallLinkage linked = CallLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(77, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                stringType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(77, null, err);
            }
        }
        try {
            return
                    (String)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private StringBuilder
            appendValue(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(78, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                appendType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(78, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private StringBuilder
            appendLabel(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(79, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                appendType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(79, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private StringBuilder
            appendOperand(Object target, Object argument) {
        CallLinkage linked = CallLinkage.cells.get(80);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(80, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                appendType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(80, null, err);
            }
        }
        try {
            return
                    (StringBuilder)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(target, argument);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private String       hexString(int number) {
        CallLinkage linked = CallLinkage.cells.get(81);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(81, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                hexType(),                ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(81, null, err);
            }
        }
        try {
            return
                    (String)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(number);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private int          lengthOf(Object value) {
        CallLinkage linked = CallLinkage.cells.get(82);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(82, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                lengthType(),             ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(82, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    static private RegisterSpecList
            specAt(Object owner, int index) {
        CallLinkage linked = CallLinkage.cells.get(83);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(83, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                specType(),               ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(83, null, err);
            }
        }
        try {
            return
                    (RegisterSpecList)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, index);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
    static private MethodType   specType()          {
        return MethodType.methodType(
                RegisterSpecList.class,
                Object.class, int.class);
    }

    static private int compareAt(Object owner, int ix) {
        CallLinkage linked = CallLinkage.cells.get(84);
        if (linked == null) {
            try {
                linked = CallLinkage
                        .keep(84, CallLinkage.site(bootstrap(),
                                MethodHandles.lookup(), "",
                                compareType(),            ""), null);
            } catch (LinkageError err) {
                linked = CallLinkage.keep(84, null, err);
            }
        }
        try {
            return
                    (int)
                            ((CallSite) linked.get()).getTarget()
                                    .invokeExact(owner, ix);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

}

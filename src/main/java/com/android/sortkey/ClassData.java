package com.android.sortkey;

/** The members of a class: two lists of fields and two lists of methods, as read in that order. */
public class ClassData implements com.android.a.b {
    final EncodedField[] firstFields;
    final EncodedField[] secondFields;
    final EncodedMethod[] firstMethods;
    final EncodedMethod[] secondMethods;

    public ClassData(EncodedField[] firstFields, EncodedField[] secondFields,
            EncodedMethod[] firstMethods, EncodedMethod[] secondMethods) {
        this.firstFields = firstFields;
        this.secondFields = secondFields;
        this.firstMethods = firstMethods;
        this.secondMethods = secondMethods;
    }
}

package com.android.dx.command.annotool;

import com.android.dx.callsite.ProcessListener;
import com.android.dx.classfile.attribute.Payload;
import com.android.dx.classfile.reader.ClassFileReader;

import java.io.File;

/**
 * Hands each class file that the walker finds to its scanner: a class nested in a kept
 * class or in a kept package is reported at once; otherwise the annotations of the class,
 * or of the package for a package-info file, are checked.
 */
class ClassFileScanner implements ProcessListener {
    /** names of the class-file attributes that hold annotations */
    private static final String[] ANNOTATION_ATTRIBUTES = {
        "RuntimeVisibleAnnotations", "RuntimeInvisibleAnnotations"
    };

    private static final String CLASS_SUFFIX = ".class";

    private static final String PACKAGE_INFO = "package-info";

    private final AnnotationScanner scanner;

    ClassFileScanner(AnnotationScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public boolean onEntry(String name, long lastModified, byte[] data) {
        if (!name.endsWith(CLASS_SUFFIX)) {
            return true;
        }
        String className = name.substring(0, name.length() - CLASS_SUFFIX.length());
        ClassFileReader classFile = new ClassFileReader(data, name, false);
        boolean packageInfo = className.endsWith(PACKAGE_INFO);
        if (!packageInfo && (AnnotationScanner.access$100(scanner, className)
                || AnnotationScanner.access$200(scanner, className))) {
            AnnotationScanner.access$300(scanner, classFile);
            return true;
        }
        for (String attributeName : ANNOTATION_ATTRIBUTES) {
            Object attribute = classFile.getCode().a(attributeName);
            if (!(attribute instanceof Payload)) {
                continue;
            }
            if (packageInfo) {
                AnnotationScanner.access$000(scanner, classFile, (Payload) attribute);
            } else {
                AnnotationScanner.access$400(scanner, classFile, (Payload) attribute);
            }
        }
        return true;
    }

    @Override
    public void onError(Exception e) {
        throw new RuntimeException(e);
    }

    @Override
    public void onOutput(File file) {
    }
}

package com.melbenix.testing;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Properties;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test class under one program's manifest and resource package:
 * {@code @ProgramRunner.Program("client")} on the class, else {@code -Dprogram=cli|client}.
 */
public class ProgramRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface Program { String value(); }

    private final String program;

    public ProgramRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Program p = testClass.getAnnotation(Program.class);
        program = p != null ? p.value() : System.getProperty("program", "cli");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties props = new Properties();
        String f = "target/programs/" + program + "/config/com/android/tools/test_config.properties";
        try (InputStream in = new FileInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no program " + program + ": " + f, e);
        }
        return props;
    }

    /** The WeChat SDK ships class files without stack map frames; rewriting them adds the frames. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .addInstrumentedPackage("com.tencent.mm.opensdk").build();
    }
}

/*
 * Holds one process-wide ReflectionFactory and routes Kotlin reflection helpers through it. The
 * static block tries to load the full implementation by class name. It falls back to the base
 * ReflectionFactory when that class is absent or cannot be created or cast, so factory is never
 * null. Each static method delegates to factory, except mutableProperty, which returns its
 * argument unchanged.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KMutableProperty;

public class KotlinReflection {
    public static final ReflectionFactory factory;

    /**
     * Shared zero-length array for places that need an empty KClass array without allocating a new
     * one.
     */
    public static final KClass[] emptyKClassArray = new KClass[0];

    static {
        ReflectionFactory impl = null;
        try {
            // Loading by name lets this class run when the implementation is not on the classpath;
            // newInstance needs an accessible no-argument constructor.
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }

        if (impl == null) {
            impl = new ReflectionFactory();
        }
        factory = impl;
    }


    @SinceKotlin(version = "1.3")
    public static String renderLambdaToString(FunctionBase lambda) {
        return factory.renderLambdaToString(lambda);
    }

    @SinceKotlin(version = "1.4")
    public static KDeclarationContainer getOrCreateKotlinPackage(Class cls) {
        return factory.getOrCreateKotlinPackage(cls, "");
    }

    @SinceKotlin(version = "1.1")
    public static String renderFunctionToString(Lambda lambda) {
        // A Lambda is a FunctionBase, so it is rendered by the same renderLambdaToString call.
        return factory.renderLambdaToString(lambda);
    }

    public static KClass getOrCreateKotlinClass(Class cls) {
        return factory.getOrCreateKotlinClass(cls);
    }

    public static KMutableProperty mutableProperty(MutablePropertyReference reference) {
        return reference;
    }
}

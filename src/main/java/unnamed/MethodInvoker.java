/*
 * Calls a method through a MethodHandle built by ReflectionHelper.unreflectSpecial and bound to
 * the receiver. On a Dalvik VM the DalvikMethodInvoker subclass is used instead. Elsewhere, the
 * private Lookup constructor is opened once by reflection, and each call then creates its lookup
 * from it.
 */
package unnamed;

import com.welvilin.resalaty.ApiService;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

public class MethodInvoker {
   public static final MethodInvoker INSTANCE;
   public final Constructor lookupConstructor;

   static {
      MethodInvoker invoker;
      // The VM name property is checked once, when the class loads, to pick the implementation.
      if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
         invoker = new DalvikMethodInvoker();
      } else {
         invoker = new MethodInvoker();
      }

      INSTANCE = invoker;
   }

   public MethodInvoker() {
      Constructor<MethodHandles.Lookup> constructor = null;
      try {
         // The (Class, int) Lookup constructor is not public; if it is missing, the field stays
         // null and invokeMethod falls back to MethodHandles.lookup().
         constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
         constructor.setAccessible(true);
      } catch (NoClassDefFoundError | NoSuchMethodException e) {
      }

      this.lookupConstructor = constructor;
   }

   public Executor getExecutor() {
      // The base version supplies no executor.
      return null;
   }

   public Object invokeMethod(Method method, Object receiver, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
      try {
         Constructor lookupConstructor = this.lookupConstructor;
         // Passing -1 as the mode sets every access mode bit on a lookup bound to ApiService.
         MethodHandles.Lookup lookup = lookupConstructor != null
               ? (MethodHandles.Lookup)lookupConstructor.newInstance(ApiService.class, Integer.valueOf(-1))
               : MethodHandles.lookup();
         return ReflectionHelper.unreflectSpecial(lookup, method).bindTo(receiver).invokeWithArguments(args);
      } catch (Throwable throwable) {
         // Every failure, including an exception thrown by the target method itself, is rethrown
         // as is, with no wrapping.
         throw sneakyThrow(throwable);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}

package oracle.gridhome.repository19;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;

/**
 * Serves the 19 release's repository types over the current repository, whose tables keep the
 * same objects. A current object reaches the callers of this package as a proxy that implements
 * the interfaces of this package named like the current interfaces it implements (a current Role
 * as a Role of this package, ...), and each call on it runs the current object's public method of
 * the same name. Arguments go the other way: a proxy gives back its current object, an enum of
 * this package becomes the current enum constant of the same name, and lists and sets are
 * converted element by element. An error of the current repository comes back as the exception of
 * this package with the same name, when the called method declares it, else as a
 * RepositoryException, with the original as its cause.
 */
final class ReposBridge implements InvocationHandler
{
  private static final String CUR_PKG = "oracle.gridhome.repository.";
  private static final String OLD_PKG = "oracle.gridhome.repository19.";

  private final Object m_target;

  private ReposBridge(Object target)
  {
    m_target = target;
  }

  /**
   * The current object behind an object of this package; any other object as it is.
   */
  static Object current(Object obj)
  {
    if (obj != null && Proxy.isProxyClass(obj.getClass())
        && Proxy.getInvocationHandler(obj) instanceof ReposBridge)
    {
      return ((ReposBridge)Proxy.getInvocationHandler(obj)).m_target;
    }
    return obj;
  }

  /**
   * The current repository behind a repository of this package.
   */
  static oracle.gridhome.repository.Repository current(Repository rep)
  {
    return (oracle.gridhome.repository.Repository)current((Object)rep);
  }

  /**
   * The given current object seen through the interface iface of this package.
   */
  static <T> T wrap(Class<T> iface, Object target)
  {
    return iface.cast(Proxy.newProxyInstance(ReposBridge.class.getClassLoader(),
                                             new Class<?>[] {iface}, new ReposBridge(target)));
  }

  /**
   * Runs the current object's method name with the arguments converted, and returns its result
   * converted. A failure comes back as an exception of this package: one of error's kind when the
   * current error has that name, else a RepositoryException.
   */
  @SuppressWarnings("unchecked")
  static <T, E extends StoreException> T call(Class<E> error, Object target, String name,
                                                   Object... args)
    throws E, RepositoryException
  {
    try
    {
      return (T)invoke(target, name, args, new Class<?>[] {error, RepositoryException.class});
    }
    catch (RuntimeException | Error e)
    {
      throw e;
    }
    catch (Throwable t)
    {
      if (error.isInstance(t))
      {
        throw error.cast(t);
      }
      if (t instanceof RepositoryException)
      {
        throw (RepositoryException)t;
      }
      throw new RepositoryException(t.getMessage(), t);
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
  {
    if (method.isDefault())
    {
      return InvocationHandler.invokeDefault(proxy, method, args);
    }
    if (method.getDeclaringClass() == Object.class)
    {
      switch (method.getName())
      {
        case "equals":
          return m_target.equals(current(args[0]));
        case "hashCode":
          return m_target.hashCode();
        default:
          return m_target.toString();
      }
    }
    return invoke(m_target, method.getName(), args, method.getExceptionTypes());
  }

  /**
   * Runs the method and maps its result and its error; declared are the exceptions that the
   * caller may receive.
   */
  private static Object invoke(Object target, String name, Object[] args, Class<?>[] declared)
    throws Throwable
  {
    Object[] curArgs = new Object[args == null ? 0 : args.length];
    for (int i = 0; i < curArgs.length; i++)
    {
      curArgs[i] = toCurrent(args[i]);
    }
    Method m = findMethod(target.getClass(), name, curArgs);
    if (m == null)
    {
      Trace.out("No method %s with %d arguments on %s", name, curArgs.length,
                target.getClass().getName());
      throw new RepositoryException("no method " + name + " on " + target.getClass().getName());
    }
    try
    {
      return toOld(m.invoke(target, curArgs));
    }
    catch (InvocationTargetException ite)
    {
      throw toOldError(ite.getCause(), declared);
    }
  }

  /**
   * The first public method of that name whose parameters take the arguments.
   */
  private static Method findMethod(Class<?> cls, String name, Object[] args)
  {
    for (Method m : cls.getMethods())
    {
      if (!m.getName().equals(name) || m.getParameterCount() != args.length)
      {
        continue;
      }
      boolean fits = true;
      Class<?>[] types = m.getParameterTypes();
      for (int i = 0; i < types.length && fits; i++)
      {
        fits = args[i] == null ? !types[i].isPrimitive()
                               : box(types[i]).isInstance(args[i]);
      }
      if (fits)
      {
        // a public method of a class that is not public is reached through its interface
        m.setAccessible(true);
        return m;
      }
    }
    return null;
  }

  private static Class<?> box(Class<?> type)
  {
    if (!type.isPrimitive())
    {
      return type;
    }
    switch (type.getName())
    {
      case "int":     return Integer.class;
      case "long":    return Long.class;
      case "boolean": return Boolean.class;
      case "double":  return Double.class;
      case "float":   return Float.class;
      case "short":   return Short.class;
      case "byte":    return Byte.class;
      default:        return Character.class;
    }
  }

  /**
   * An argument of the 19 release's types as the current repository takes it.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object toCurrent(Object obj)
  {
    if (obj instanceof List)
    {
      List<Object> out = new ArrayList<Object>();
      for (Object o : (List<?>)obj)
      {
        out.add(toCurrent(o));
      }
      return out;
    }
    if (obj instanceof Set)
    {
      Set<Object> out = new LinkedHashSet<Object>();
      for (Object o : (Set<?>)obj)
      {
        out.add(toCurrent(o));
      }
      return out;
    }
    if (obj instanceof Enum && obj.getClass().getName().startsWith(OLD_PKG))
    {
      Class<?> cur = findClass(CUR_PKG + obj.getClass().getSimpleName());
      return cur == null ? obj : Enum.valueOf((Class<Enum>)cur, ((Enum<?>)obj).name());
    }
    return current(obj);
  }

  /**
   * A result of the current repository as the 19 release's types show it.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static Object toOld(Object obj)
  {
    if (obj == null)
    {
      return null;
    }
    if (obj instanceof List || obj instanceof Set)
    {
      Collection<Object> out = obj instanceof List ? new ArrayList<Object>()
                                                   : new LinkedHashSet<Object>();
      for (Object o : (Collection<?>)obj)
      {
        out.add(toOld(o));
      }
      return out;
    }
    if (obj instanceof Enum && obj.getClass().getName().startsWith(CUR_PKG))
    {
      Class<?> old = findClass(OLD_PKG + obj.getClass().getSimpleName());
      return old == null || !old.isEnum() ? obj
                                          : Enum.valueOf((Class<Enum>)old, ((Enum<?>)obj).name());
    }
    List<Class<?>> ifaces = new ArrayList<Class<?>>();
    for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass())
    {
      for (Class<?> i : c.getInterfaces())
      {
        Class<?> old = i.getName().startsWith(CUR_PKG)
                       ? findClass(OLD_PKG + i.getSimpleName()) : null;
        if (old != null && old.isInterface() && !ifaces.contains(old))
        {
          ifaces.add(old);
        }
      }
    }
    if (ifaces.isEmpty())
    {
      return obj;
    }
    return Proxy.newProxyInstance(ReposBridge.class.getClassLoader(),
                                  ifaces.toArray(new Class<?>[0]), new ReposBridge(obj));
  }

  /**
   * The error of the current repository as an exception of this package that the caller may
   * receive; a runtime error as it is.
   */
  private static Throwable toOldError(Throwable t, Class<?>[] declared)
  {
    if (t instanceof RuntimeException || t instanceof Error || t instanceof StoreException)
    {
      return t;
    }
    Class<?> old = findClass(OLD_PKG + t.getClass().getSimpleName());
    for (Class<?> d : declared)
    {
      if (old != null && d.isAssignableFrom(old))
      {
        return newError(old, t);
      }
    }
    for (Class<?> d : declared)
    {
      if (d == RepositoryException.class || d == StoreException.class)
      {
        return new RepositoryException(t.getMessage(), t);
      }
    }
    for (Class<?> d : declared)
    {
      if (StoreException.class.isAssignableFrom(d))
      {
        return newError(d, t);
      }
    }
    return t;
  }

  private static Throwable newError(Class<?> cls, Throwable cause)
  {
    try
    {
      Constructor<?> c = cls.getConstructor(String.class, Throwable.class);
      return (Throwable)c.newInstance(cause.getMessage(), cause);
    }
    catch (ReflectiveOperationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return new RepositoryException(cause.getMessage(), cause);
    }
  }

  private static Class<?> findClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
  }
}

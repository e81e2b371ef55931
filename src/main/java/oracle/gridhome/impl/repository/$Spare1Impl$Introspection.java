package oracle.gridhome.impl.repository;

import io.micronaut.core.annotation.Generated;
import io.micronaut.core.reflect.ReflectionUtils;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.beans.AbstractInitializableBeanIntrospection;

import java.lang.reflect.Method;
import java.util.Date;

import oracle.ops.mgmt.cluster.Version;

/**
 * Bean introspection for {@link Spare1Impl}.
 */
@Generated
final class $Spare1Impl$Introspection extends AbstractInitializableBeanIntrospection {
  private final static AbstractInitializableBeanIntrospection.BeanPropertyRef[] $PROPERTIES_REFERENCES = new AbstractInitializableBeanIntrospection.BeanPropertyRef[]{
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "ID"), 0, -1, 1, true, false),
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "type"), 2, -1, 3, true, false),
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(Version.class, "version"), 4, 5, -1, false, true),
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "creator"), 6, 7, -1, false, true),
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(Date.class, "creationTime"), 8, 9, -1, false, true),
          new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(Date.class, "updatedTime"), 10, 11, -1, false, true)
  };

  public $Spare1Impl$Introspection() {
    super(Spare1Impl.class, $Spare1Impl$IntrospectionRef.$ANNOTATION_METADATA, null, null, $PROPERTIES_REFERENCES, null);
  }

  @Override
  protected final Object dispatchOne(final int index0, final Object target, final Object arg0) {
    try {
      switch (index0) {
        case 0:
          return ((Spare1Impl) target).getID();

        case 1:
          throw new UnsupportedOperationException("Cannot mutate property [ID] that is not mutable via a setter method or constructor argument for type: oracle.gridhome.impl.repository.Spare1Impl");

        case 2:
          return ((Spare1Impl) target).getType();

        case 3:
          throw new UnsupportedOperationException("Cannot mutate property [type] that is not mutable via a setter method or constructor argument for type: oracle.gridhome.impl.repository.Spare1Impl");

        case 4:
          return ((Spare1Impl) target).getVersion();

        case 5:
          ((Spare1Impl) target).setVersion((Version) arg0);
          return null;

        case 6:
          return ((Spare1Impl) target).getCreator();

        case 7:
          ((Spare1Impl) target).setCreator((String) arg0);
          return null;

        case 8:
          return ((Spare1Impl) target).getCreationTime();

        case 9:
          ((Spare1Impl) target).setCreationTime((Date) arg0);
          return null;

        case 10:
          return ((Spare1Impl) target).getUpdatedTime();

        case 11:
          ((Spare1Impl) target).setUpdatedTime((Date) arg0);
          return null;
      }
    } catch (Throwable e) {
      throw $Spare1Impl$Introspection.rethrow(e);
    }

    throw unknownDispatchAtIndexException(index0);
  }

  @Override
  protected final Method getTargetMethodByIndex(final int index) {
    switch (index) {
      case 0:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getID", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 2:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getType", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 4:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getVersion", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 5:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "setVersion", new Class[]{Version.class});

      case 6:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getCreator", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 7:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "setCreator", new Class[]{String.class});

      case 8:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getCreationTime", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 9:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "setCreationTime", new Class[]{Date.class});

      case 10:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "getUpdatedTime", ReflectionUtils.EMPTY_CLASS_ARRAY);

      case 11:
        return ReflectionUtils.getRequiredMethod(Spare1Impl.class, "setUpdatedTime", new Class[]{Date.class});
    }
    throw unknownDispatchAtIndexException(index);
  }

  @Override
  public final int propertyIndexOf(final String name) {
    switch (name) {
      case "updatedTime":
        return 5;

      case "ID":
        return 0;

      case "type":
        return 1;

      case "version":
        return 2;

      case "creator":
        return 3;

      case "creationTime":
        return 4;
    }
    return -1;
  }

  @Override
  public Object instantiate() {
    return new Spare1Impl();
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable error) throws T {
    throw (T) error;
  }
}

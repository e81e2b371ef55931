package oracle.gridhome.impl.repository;

import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.core.reflect.ReflectionUtils;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.beans.AbstractInitializableBeanIntrospection;

import java.lang.reflect.Method;

/**
 * $Bean Introspection for [oracle.gridhome.impl.repository.ImagePolicyImpl]
 */
@Generated
final class $ImagePolicyImpl$Introspection extends AbstractInitializableBeanIntrospection {
  
  /**
   * Bean Properties References
   */
  private static final AbstractInitializableBeanIntrospection.BeanPropertyRef[] $PROPERTIES_REFERENCES;
  
  /**
   * Construct.
   */
  public $ImagePolicyImpl$Introspection() {
    super(ImagePolicyImpl.class, $ImagePolicyImpl$IntrospectionRef.$ANNOTATION_METADATA, null, null, $PROPERTIES_REFERENCES, null);
  }
  
  /**
   * <p>Dispatches the getter or setter at the given index on the target bean.</p>
   * @param methodIndex The method index
   * @param target The target object
   * @param arguments The argument
   * @return The result of the method
   */
  @Override 
  protected final Object dispatchOne(int methodIndex, Object target, Object arguments) {
    try {
      switch (methodIndex) { 
        case 0: return ((ImagePolicyImpl)target).getRequestingSite();
        case 1: ((ImagePolicyImpl)target).setRequestingSite((String) arguments); return null;
        case 2: return ((ImagePolicyImpl)target).getImageSeriesList();
        case 3: ((ImagePolicyImpl)target).setImageSeriesList((java.util.List) arguments); return null;
        case 4: return ((ImagePolicyImpl)target).getImageTypeList();
        case 5: ((ImagePolicyImpl)target).setImageTypeList((java.util.List) arguments); return null;
        case 6: return ((ImagePolicyImpl)target).getImageList();
        case 7: ((ImagePolicyImpl)target).setImageList((java.util.List) arguments); return null;
        case 8: return ((ImagePolicyImpl)target).getPolicyType();
        case 9: throw new UnsupportedOperationException("Cannot mutate property [policyType] that is not mutable via a setter method or constructor argument for type: oracle.gridhome.impl.repository.ImagePolicyImpl");
        case 10: return ((ImagePolicyImpl)target).getType();
        case 11: throw new UnsupportedOperationException("Cannot mutate property [type] that is not mutable via a setter method or constructor argument for type: oracle.gridhome.impl.repository.ImagePolicyImpl");
        case 12: return ((ImagePolicyImpl)target).getVersion();
        case 13: ((ImagePolicyImpl)target).setVersion((oracle.ops.mgmt.cluster.Version) arguments); return null;
        case 14: return ((ImagePolicyImpl)target).getCreator();
        case 15: ((ImagePolicyImpl)target).setCreator((String) arguments); return null;
        case 16: return ((ImagePolicyImpl)target).getCreationTime();
        case 17: ((ImagePolicyImpl)target).setCreationTime((java.util.Date) arguments); return null;
        case 18: return ((ImagePolicyImpl)target).getUpdatedTime();
        case 19: ((ImagePolicyImpl)target).setUpdatedTime((java.util.Date) arguments); return null;
        default: throw unknownDispatchAtIndexException(methodIndex);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }
  
  /**
   * <p>Return the underlying target method for the given index.</p>
   * @param methodIndex The method index
   * @return The target method
   */
  @Override 
  protected final Method getTargetMethodByIndex(int methodIndex) {
    switch(methodIndex) {
      case 0: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getRequestingSite", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 1: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setRequestingSite", new Class[]{String.class});
      case 2: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getImageSeriesList", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 3: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setImageSeriesList", new Class[]{java.util.List.class});
      case 4: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getImageTypeList", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 5: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setImageTypeList", new Class[]{java.util.List.class});
      case 6: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getImageList", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 7: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setImageList", new Class[]{java.util.List.class});
      case 8: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getPolicyType", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 10: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getType", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 12: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getVersion", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 13: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setVersion", new Class[]{oracle.ops.mgmt.cluster.Version.class});
      case 14: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getCreator", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 15: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setCreator", new Class[]{String.class});
      case 16: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getCreationTime", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 17: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setCreationTime", new Class[]{java.util.Date.class});
      case 18: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "getUpdatedTime", ReflectionUtils.EMPTY_CLASS_ARRAY);
      case 19: return ReflectionUtils.getRequiredMethod(ImagePolicyImpl.class, "setUpdatedTime", new Class[]{java.util.Date.class});
      default: throw unknownDispatchAtIndexException(methodIndex);
    }
  }
  
  /**
   * Resolve the property index.
   * @param property The property name
   * @return The int property index
   */
  public final int propertyIndexOf(String property) { 
    switch (property.hashCode()) {
      // 'requestingSite'
      case -1575286566:
        if (property.equals("requestingSite")) return 0;
        break;
      // 'imageSeriesList'
      case -1759715472:
        if (property.equals("imageSeriesList")) return 1;
        break;
      // 'imageTypeList'
      case 689703283:
        if (property.equals("imageTypeList")) return 2;
        break;
      // 'imageList'
      case -878401383:
        if (property.equals("imageList")) return 3;
        break;
      // 'policyType'
      case 1593556876:
        if (property.equals("policyType")) return 4;
        break;
      // 'type'
      case 3575610:
        if (property.equals("type")) return 5;
        break;
      // 'version'
      case 351608024:
        if (property.equals("version")) return 6;
        break;
      // 'creator'
      case 1028554796:
        if (property.equals("creator")) return 7;
        break;
      // 'creationTime'
      case 1586015820:
        if (property.equals("creationTime")) return 8;
        break;
      // 'updatedTime'
      case -569781720:
        if (property.equals("updatedTime")) return 9;
        break;
    }
    return -1; 
  }
  
  /**
   * Instantiates the bean. Used when no factory is found.
   * @return The instantiated bean
   */
  public Object instantiate() {
    return new ImagePolicyImpl();
  }
  
  /**
   * Rethrows any throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  /**
   * Initialize the property references.
   */
  static {
    $PROPERTIES_REFERENCES = new AbstractInitializableBeanIntrospection.BeanPropertyRef[] { 
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "requestingSite"), 0, 1, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(java.util.List.class, "imageSeriesList", (AnnotationMetadata) null, Argument.ofTypeVariable(String.class, "E")), 2, 3, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(java.util.List.class, "imageTypeList", (AnnotationMetadata) null, Argument.ofTypeVariable(String.class, "E")), 4, 5, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(java.util.List.class, "imageList", (AnnotationMetadata) null, Argument.ofTypeVariable(String.class, "E")), 6, 7, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(int.class, "policyType"), 8, -1, 9, true,false),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "type"), 10, -1, 11, true,false),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(oracle.ops.mgmt.cluster.Version.class, "version"), 12, 13, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(String.class, "creator"), 14, 15, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(java.util.Date.class, "creationTime"), 16, 17, -1, false,true),
      new AbstractInitializableBeanIntrospection.BeanPropertyRef(Argument.of(java.util.Date.class, "updatedTime"), 18, 19, -1, false,true),
    };
  }
}

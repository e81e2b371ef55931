package oracle.gridhome.impl.repository;

import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.annotation.Generated;
import io.micronaut.core.annotation.Introspected;
import io.micronaut.core.annotation.ReflectiveAccess;
import io.micronaut.core.beans.AbstractBeanIntrospectionReference;
import io.micronaut.core.beans.BeanIntrospection;
import io.micronaut.core.util.ArrayUtils;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.persistence.DiscriminatorColumn;
import jakarta.persistence.Entity;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Table;

import java.util.Collections;
import java.util.Map;

/**
 * Reference to the bean introspection for {@link oracle.gridhome.impl.repository.Spare1Impl}.
 */
@Generated(service = "io.micronaut.core.beans.BeanIntrospectionReference")
public final class $Spare1Impl$IntrospectionRef extends AbstractBeanIntrospectionReference {
  public static final AnnotationMetadata $ANNOTATION_METADATA;

  static {
    DefaultAnnotationMetadata.registerAnnotationType($micronaut_load_class_value_0());
    DefaultAnnotationMetadata.registerAnnotationDefaults(
      $micronaut_load_class_value_1(),
      (Map) AnnotationUtil.mapOf(
        "accessKind", new String[]{"METHOD"},
        "annotationMetadata", Boolean.valueOf(true),
        "classes", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "excludedAnnotations", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "excludes", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "includedAnnotations", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "includes", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "indexed", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "packages", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "visibility", new String[]{"DEFAULT"},
        "withPrefix", "with"
      )
    );
    DefaultAnnotationMetadata.registerAnnotationType($micronaut_load_class_value_2());
    DefaultAnnotationMetadata.registerAnnotationDefaults(
      $micronaut_load_class_value_3(),
      (Map) AnnotationUtil.mapOf(
        "check", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "indexes", ArrayUtils.EMPTY_OBJECT_ARRAY,
        "uniqueConstraints", ArrayUtils.EMPTY_OBJECT_ARRAY
      )
    );
    DefaultAnnotationMetadata.registerAnnotationType($micronaut_load_class_value_4());
    DefaultAnnotationMetadata.registerAnnotationDefaults(
      $micronaut_load_class_value_5(),
      (Map) AnnotationUtil.mapOf(
        "discriminatorType", "STRING",
        "length", Integer.valueOf(31),
        "name", "DTYPE"
      )
    );
    $ANNOTATION_METADATA = new DefaultAnnotationMetadata(
      (Map) AnnotationUtil.mapOf(
        "io.micronaut.core.annotation.Introspected", AnnotationUtil.mapOf("excludedAnnotations", "jakarta.persistence.Transient"),
        "io.micronaut.core.annotation.ReflectiveAccess", Collections.EMPTY_MAP,
        "jakarta.persistence.Entity", Collections.EMPTY_MAP,
        "jakarta.persistence.Table", AnnotationUtil.mapOf("name", "SPARE1")
      ),
      Collections.EMPTY_MAP,
      Collections.EMPTY_MAP,
      (Map) AnnotationUtil.mapOf(
        "io.micronaut.core.annotation.Introspected", AnnotationUtil.mapOf("excludedAnnotations", "jakarta.persistence.Transient"),
        "io.micronaut.core.annotation.ReflectiveAccess", Collections.EMPTY_MAP,
        "jakarta.persistence.Entity", Collections.EMPTY_MAP,
        "jakarta.persistence.Table", AnnotationUtil.mapOf("name", "SPARE1")
      ),
      Collections.EMPTY_MAP,
      false,
      true
    );
  }

  @Override
  public BeanIntrospection load() {
    return new $Spare1Impl$Introspection();
  }

  @Override
  public String getName() {
    return "oracle.gridhome.impl.repository.Spare1Impl";
  }

  @Override
  public Class getBeanType() {
    return Spare1Impl.class;
  }

  @Override
  public AnnotationMetadata getAnnotationMetadata() {
    return $ANNOTATION_METADATA;
  }

  static AnnotationClassValue $micronaut_load_class_value_0() {
    try {
      return new AnnotationClassValue(Entity.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("jakarta.persistence.Entity");
    }
  }

  static AnnotationClassValue $micronaut_load_class_value_1() {
    try {
      return new AnnotationClassValue(Introspected.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.core.annotation.Introspected");
    }
  }

  static AnnotationClassValue $micronaut_load_class_value_2() {
    try {
      return new AnnotationClassValue(ReflectiveAccess.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.core.annotation.ReflectiveAccess");
    }
  }

  static AnnotationClassValue $micronaut_load_class_value_3() {
    try {
      return new AnnotationClassValue(Table.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("jakarta.persistence.Table");
    }
  }

  static AnnotationClassValue $micronaut_load_class_value_4() {
    try {
      return new AnnotationClassValue(MappedSuperclass.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("jakarta.persistence.MappedSuperclass");
    }
  }

  static AnnotationClassValue $micronaut_load_class_value_5() {
    try {
      return new AnnotationClassValue(DiscriminatorColumn.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("jakarta.persistence.DiscriminatorColumn");
    }
  }
}

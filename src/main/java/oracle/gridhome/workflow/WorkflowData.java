/*
 * Serializes workflow data objects to JSON with Jackson, writing only the properties a subclass
 * names in m_includeList. The constructor registers IncludeFilter under the id "includeFilter";
 * Jackson applies it only to classes that carry a @JsonFilter annotation with that id. For each
 * property, the filter reads the object's include set by reflection and writes the property only
 * if its name is in the set, while the property named m_includeList itself is never written.
 */
package oracle.gridhome.workflow;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.PropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.lang.reflect.Field;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;

public abstract class WorkflowData
{
   /**
    * Must be non-null before serialize runs on a filtered subclass, since the filter calls
    * contains on it without a null check.
    */
   protected Set<String> m_includeList;
   /**
    * Each instance owns its own mapper with the include filter set, so the filter setup is not
    * shared between objects.
    */
   private ObjectMapper m_objectMapper = new ObjectMapper();

   protected WorkflowData()
   {
      FilterProvider filters = new SimpleFilterProvider().addFilter(IncludeFilter.NAME, new IncludeFilter());
      m_objectMapper.setFilterProvider(filters);
   }
   
   public String serialize() throws WorkflowException
   {
      try 
      {
         // Serializes the runtime subclass; for example, with an include set of {"m_name"} and
         // properties m_name and m_id, only m_name appears in the output.
         String jsonStr = m_objectMapper.writeValueAsString(this);
         Trace.out("serialized pojo : %s", jsonStr);
         return jsonStr;
         
      } catch (JsonProcessingException exception) {
         Trace.out("failed to serialize : %s : %s", exception.getClass().getName(), exception.getMessage());
         // Jackson failures are logged and rethrown wrapped, so callers only need to handle
         // WorkflowException.
         throw new WorkflowException(exception);
      }
   }
   
   /**
    * Non-static inner class with a private constructor, so it is only created by the enclosing
    * constructor.
    */
   public class IncludeFilter extends SimpleBeanPropertyFilter 
   {
      public static final String NAME = "includeFilter";
      public static final String FIELD_NAME = "m_includeList";

      private IncludeFilter() {}
      
      @Override
      public void serializeAsField(Object pojo, JsonGenerator jgen, SerializerProvider provider, PropertyWriter writer) throws Exception 
      {
         Trace.out( "checking whether %s in %s can be serialized", writer.getName(), pojo.getClass() );
         if (include(writer)) {
            // Looked up on every property call by walking up from the runtime class, so the set is
            // read fresh for each property.
            Field includeListField = getDeclaredField(pojo.getClass(), FIELD_NAME);
            // The prior accessibility is saved so the finally block can restore it even if reading
            // the field throws.
            boolean fieldAccessible = includeListField.isAccessible();
            try 
            {
               includeListField.setAccessible(true);
               @SuppressWarnings("unchecked")
               Set<String> includeSet = (Set<String>) includeListField.get(pojo);
               // Names are compared exactly, so the set must hold the serialized property names
               // with matching case.
               if (includeSet.contains(writer.getName())) {
                  Trace.out( "serializing %s as field", writer.getName() );
                  writer.serializeAsField(pojo, jgen, provider);
               }
            } finally {
               includeListField.setAccessible( fieldAccessible );
            }
         } else if (!jgen.canOmitFields()) {
            Trace.out( "serializing %s as omitted field", writer.getName() );
            writer.serializeAsOmittedField(pojo, jgen, provider);
         }
      }
      
      /**
       * Both include overloads apply the same rule: only the property named m_includeList is
       * rejected.
       */
      protected boolean include(BeanPropertyWriter writer)
      {
         return !FIELD_NAME.equals(writer.getName());
      }
      
      protected boolean include(PropertyWriter writer) 
      {
         return !FIELD_NAME.equals(writer.getName());
      }
   
      /**
       * Class.getDeclaredField sees only fields declared on that exact class, so this recurses
       * through superclasses until it finds m_includeList on WorkflowData. It rethrows the
       * original exception once it passes Object, whose superclass is null.
       */
      private Field getDeclaredField(Class pojoClass, String fieldName) throws NoSuchFieldException 
      {
         try {
            return pojoClass.getDeclaredField(fieldName);
         } catch (NoSuchFieldException nsfe) {
            Class superclass = pojoClass.getSuperclass();
            if (null != superclass)
               return getDeclaredField(superclass, fieldName);
            else
               throw nsfe;
         }
      }
   }
}

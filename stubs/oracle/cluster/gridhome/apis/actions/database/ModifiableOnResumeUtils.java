// Stand-in for the host cluster stack: which values of a job's payload a resumed job may change.
package oracle.cluster.gridhome.apis.actions.database;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;

/**
 * Each top-level property of the payload maps to the phases after which it is fixed; an empty
 * set means it is fixed as soon as any phase has run (the rule for every property here, whatever
 * the transfer medium).
 */
public class ModifiableOnResumeUtils
{
  private static final ObjectMapper s_mapper = new ObjectMapper();

  private ModifiableOnResumeUtils()
  {
  }

  public static JsonNode getJsonNodeFromString(String json) throws IOException
  {
    return s_mapper.readTree(json);
  }

  /** Adds the properties of cls to pMap, each with the phases after which it is fixed. */
  public static void getModifiableOnResumeProperties(Map<String, Set<String>> pMap, Class<?> cls,
                                                     boolean isDBLink)
  {
    JavaType type = s_mapper.constructType(cls);
    for (BeanPropertyDefinition p :
           s_mapper.getSerializationConfig().introspect(type).findProperties())
    {
      pMap.put(p.getName(), new HashSet<String>());
    }
  }

  /** The properties that are fixed, given the phases the job has run. */
  public static List<String> getInvalidPropertiesForJobPhases(Map<String, Set<String>> pMap,
                                                              LinkedHashMap<String, List<String>> phases)
  {
    List<String> invalid = new ArrayList<String>();
    for (Map.Entry<String, Set<String>> e : pMap.entrySet())
    {
      boolean fixed = e.getValue().isEmpty() ? phases != null && !phases.isEmpty()
                                             : phases != null && !java.util.Collections.disjoint(e.getValue(), phases.keySet());
      if (fixed)
      {
        invalid.add(e.getKey());
      }
    }
    return invalid;
  }

  /** Those of props that the resume payload sets. */
  public static List<String> getInvalidPropertiesFromResumePayload(List<String> props, JsonNode resume)
  {
    List<String> set = new ArrayList<String>();
    for (String p : props)
    {
      if (resume.has(p))
      {
        set.add(p);
      }
    }
    return set;
  }

  /** Those of props whose value in the resume payload differs from the saved one. */
  public static List<String> getPropertiesWithDifferentValues(List<String> props, JsonNode resume,
                                                              JsonNode saved)
  {
    List<String> diff = new ArrayList<String>();
    for (String p : props)
    {
      if (saved == null || !resume.path(p).equals(saved.path(p)))
      {
        diff.add(p);
      }
    }
    return diff;
  }
}

/*
 * Static JSON helpers built on Jackson read a file into a typed object, write an object to a file,
 * and render a tree as text. Each call uses a fresh ObjectMapper and turns I/O and mapping
 * failures into GHJsonException with a localized message.
 */
package oracle.gridhome.impl.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHJsonUtil {
    protected static MessageBundle m_msgBndl  = MessageBundle.getMessageBundle("PrGo");
    
    /**
     * Convert  JSON file to object
     * @param jsonFile - json file
     * @param pojoClass
     * @return object
     * @throws GHJsonException
     */
    public static <T> T convertJsonFileToObject(String jsonFile, Class<T> pojoClass) throws GHJsonException {
        
        try {
            // The whole file is decoded as UTF-8 before parsing, so a missing file and malformed
            // or mismatched JSON all end in the catch below, with message 2232 naming the file.
            String data = new String(Files.readAllBytes(Paths.get(jsonFile)), StandardCharsets.UTF_8);
            ObjectMapper mapper = new ObjectMapper();

            Trace.out("convert file %s to object %s" , new Object[] {jsonFile,  pojoClass.getName()}); 
            // readValue maps fields onto the target class, so pojoClass must be a type Jackson can
            // build.
            return mapper.readValue(data, pojoClass);
        } catch (IOException e) {
            Trace.out("Hit exception %s, message: %s." , new Object[] {e.getClass().getName(), e.getMessage()});
            throw new GHJsonException(m_msgBndl.getMessage("2232", true, new Object[] {jsonFile}),e);
        }
    }

    /**
     * Convert object to JSON File
     * @param pojo
     * @param file
     * @throws GHJsonException
     */
    public static void toJsonFile(Object pojo, String file) throws GHJsonException {
        
        // Null arguments are rejected before any file is touched; the trace records only whether
        // pojo was the null one.
        if(pojo != null && file != null) {  
            Trace.out("Converting object <%s> to json", pojo.getClass().getName());
            try
            {
               ObjectMapper mapper = new ObjectMapper();
               // Writes indented JSON, creating the file or replacing its contents.
               mapper.writerWithDefaultPrettyPrinter().writeValue(new File(file), pojo);
            }
            catch (IOException e)
            {
               Trace.out("Exception: %s, message: %s." , new Object[] {e.getClass().getName(), e.getMessage()});
               throw new GHJsonException(m_msgBndl.getMessage("2233", true), e);
            }
        }  else {
            Trace.out("Args pojo is null :" + (pojo == null)); 
            throw new GHJsonException(m_msgBndl.getMessage("1069", true, new Object[] {"GHJsonUtil-toJsonFile-null"}));
        }

    }
    
    /**
     * Generate JSON output from JSON Node
     * @param jsonNode
     * @return json string
     * @throws GHJsonException
     */
   public static String generateJsonOutput(JsonNode jsonNode) throws GHJsonException {
        try
        {

            ObjectMapper mapper = new ObjectMapper();
            // writeValueAsString declares JsonProcessingException, a subclass of IOException, so
            // the catch covers it.
            String jsonString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonNode);
            return jsonString;
        }
        catch (IOException e)
        {
            Trace.out("Exception: %s, message: %s." , new Object[] {e.getClass().getName(), e.getMessage()});
            throw new GHJsonException(m_msgBndl.getMessage("2233", true), e);
        }  

    }
}

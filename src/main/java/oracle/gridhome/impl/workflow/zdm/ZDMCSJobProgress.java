/*
 * Reads and writes ZDMCSJobProgressData as a JSON file at a given path with Jackson, making a new
 * ObjectMapper on each call. storeZDMCSJobProgress writes the object as pretty-printed JSON, and
 * getZDMCSJobProgressInstance parses such a file back.
 */
package oracle.gridhome.impl.workflow.zdm;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;

public class ZDMCSJobProgress {

  /**
   * A missing file, bad JSON or a mismatched field ends in the declared Jackson or IO exceptions,
   * not in a default value.
   */
  public static ZDMCSJobProgressData getZDMCSJobProgressInstance(String filePath)
      throws JsonParseException, JsonMappingException, IOException {
    Trace.out("zdmcsFilePath:" + filePath);
    ObjectMapper mapper = new ObjectMapper();
    File json_file = new File(filePath);
    ZDMCSJobProgressData currentProgressDetails = null;
    currentProgressDetails = mapper.readValue(json_file, ZDMCSJobProgressData.class);
    return currentProgressDetails;
  }

  public static void storeZDMCSJobProgress(String filePath,
      ZDMCSJobProgressData currentProgressDetails) throws JsonGenerationException, JsonMappingException, IOException {
    Trace.out("zdmcsFilePath:" + filePath);
    Trace.out("details: " + currentProgressDetails);
    ObjectMapper mapper = new ObjectMapper();
    File json_file = new File(filePath);
    // Replaces the whole file each time.
    mapper.writerWithDefaultPrettyPrinter().writeValue(json_file,
        currentProgressDetails);
  }
}

package oracle.rhp.database.procedures.oracle;

@lombok.Builder
public class RunDataPumpJobProcedure
{
  @lombok.Builder
  public static class DatapumpFile { public enum Type {DUMP_FILE, LOG_FILE, URIDUMP_FILE; public static Type getEnumMember(String s) {return null;}} }
  @lombok.Builder
  public static class MetadataFilter { public enum Type {EXCLUDE_PATH_LIST, INCLUDE_PATH_LIST, NAME_EXPR, SCHEMA_LIST, EXCLUDE_PATH_EXPR, SCHEMA_EXPR; public static Type getEnumMember(String s) {return null;}} }
  @lombok.Builder
  public static class MetadataRemap { public enum Type {REMAP_SCHEMA, REMAP_TABLESPACE; public static Type getEnumMember(String s) {return null;}} }
  @lombok.Builder
  public static class MetadataTransform { public enum Name {CONSTRAINT_USE_DEFAULT_INDEX, LOB_STORAGE, OMIT_ENCRYPTION_CLAUSE, SEGMENT_ATTRIBUTES, XMLTYPE_STORAGE_CLAUSE; public static Name getEnumMember(String s) {return null;}} }
  public enum JobMode {FULL, SCHEMA, TABLE, TRANSPORTABLE; public static JobMode getEnumMember(String s) {return null;}}
  public enum OperationType {EXPORT_OFFLINE, EXPORT_ONLINE, IMPORT_OFFLINE, IMPORT_ONLINE; public static OperationType getEnumMember(String s) {return null;}}
  public enum Version {COMPATIBLE, V11204, V12102, V122, V18, V19; public static Version getEnumMember(String s) {return null;}}
  @lombok.Builder
  public static class Parameters {
    public enum Compression {ALL, NONE; public static Compression getEnumMember(String s) {return null;}}
    public enum CompressionAlgorithm {MEDIUM; public static CompressionAlgorithm getEnumMember(String s) {return null;}}
    public enum Encryption {ALL, NONE; public static Encryption getEnumMember(String s) {return null;}}
    public enum EncryptionAlgorithm {AES; public static EncryptionAlgorithm getEnumMember(String s) {return null;}}
    public enum EncryptionMode {PASSWORD; public static EncryptionMode getEnumMember(String s) {return null;}}
    public enum Logtime {ALL; public static Logtime getEnumMember(String s) {return null;}}
    public enum TableExistsAction {REPLACE, TRUNCATE; public static TableExistsAction getEnumMember(String s) {return null;}}
    public enum Transportable {ALWAYS; public static Transportable getEnumMember(String s) {return null;}}
  }
}

/*
 * Models a JSON response as a tree of read-only value objects that Jackson fills through nested
 * builders instead of setters or field access. For each type, Jackson creates its Builder, calls
 * the method named after each JSON property it meets, then calls build(), which passes the
 * collected values to a private all-arguments constructor. Properties the JSON lacks stay null,
 * and properties a type does not declare are skipped because each type ignores unknown names. Code
 * can assemble or change the same objects by hand with builder() or Builder.copy(...), then the
 * property methods, then build(). Several nested names, such as Message, Policy and SystemInfo,
 * occur under more than one parent as separate classes.
 */
package oracle.gridhome.impl.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * Jackson reads this root type only through its Builder, and ignoreUnknown lets a response carry
 * extra top-level keys without failing the read. For example, {"requestType":"a","x":1} yields
 * requestType "a", five null fields, and x dropped.
 */
@JsonDeserialize(builder = PatchPlannerResponse.Builder.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatchPlannerResponse {

  /**
   * required=false only records that the key may be absent. Nothing in this class rejects a
   * missing requestType, so callers must allow for null.
   */
  @JsonProperty(value = "requestType", required = false)
  @JsonPropertyDescription("request type")
  private String requestType;

  /**
   * Each element is a ServiceMessages wrapper that holds its own list of ServiceMessages.Message,
   * so reaching a message takes two levels of lists.
   */
  @JsonProperty(value = "serviceMessages", required = false)
  @JsonPropertyDescription("service messages")
  private List<ServiceMessages> serviceMessages;

  /**
   * Single nested object, not a list. It is null when the key is missing or holds JSON null.
   */
  @JsonProperty(value = "requestStatus", required = false)
  @JsonPropertyDescription("request status")
  private RequestStatus requestStatus;

  /**
   * Resolves to the nested GlobalElement class. Its Policy and SystemInfo types differ from the
   * ones under ResponseElement, even though their keys match.
   */
  @JsonProperty(value = "globalElement", required = false)
  @JsonPropertyDescription("global element")
  private GlobalElement globalElement;

  /**
   * A list, so a response can carry several elements. An empty JSON array gives an empty list,
   * while an absent key gives null, and callers must tell the two apart.
   */
  @JsonProperty(value = "responseElement", required = false)
  @JsonPropertyDescription("response element")
  private List<ResponseElement> responseElement;

  /**
   * Plain string, kept exactly as received. Note the lower-case Id here, unlike requestID in
   * RequestStatus.Response.
   */
  @JsonProperty(value = "referenceId", required = false)
  @JsonPropertyDescription("reference Id")
  private String referenceId;


  /**
   * Starting point for hand-built instances. The Builder constructor is package-private, so code
   * outside this package has to begin here.
   */
  public static Builder builder() {
    return new Builder();
  }

  public String getRequestType() {

    return requestType;
  }

  /**
   * Returns the list this object holds, not a copy. Changes made through it show up in every
   * holder of the same list, including builders filled by copy.
   */
  public List<ServiceMessages> getServiceMessages() {
    return serviceMessages;
  }

  public RequestStatus getRequestStatus() {
    return requestStatus;
  }

  public GlobalElement getGlobalElement() {
    return globalElement;
  }

  /**
   * May be null or empty, so loop over it only after a null check.
   */
  public List<ResponseElement> getResponseElement() {
    return responseElement;
  }

  public String getReferenceId() {
    return referenceId;
  }

  /**
   * Only Builder.build() calls this. It stores each argument as given, nulls and list references
   * included, with no checks.
   */
  private PatchPlannerResponse(String requestType, List<ServiceMessages> serviceMessages,
      RequestStatus requestStatus, GlobalElement globalElement, List<ResponseElement> responseElement,
      String referenceId) {

    this.requestType = requestType;
    this.serviceMessages = serviceMessages;
    this.requestStatus = requestStatus;
    this.globalElement = globalElement;
    this.responseElement = responseElement;
    this.referenceId = referenceId;
  }

  private PatchPlannerResponse() {
  }


  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder {

    /**
     * Builder state. Each field starts null and stays null unless its method runs, which is how
     * absent JSON keys end up null in the built response.
     */
    private String requestType;
    private List<ServiceMessages> serviceMessages;
    private RequestStatus requestStatus;
    private GlobalElement globalElement;
    private List<ResponseElement> responseElement;
    private String referenceId;

    /**
     * Loads every field of o into this builder, overwriting earlier values. Values move by
     * reference, so lists and nested objects are shared with o, and a null o throws
     * NullPointerException at the first getter. For example,
     * builder().copy(old).referenceId("r2").build() gives a new response that differs from old
     * only in referenceId.
     */
    public Builder copy(PatchPlannerResponse o) {
      this.requestType(o.getRequestType());
      this.serviceMessages(o.getServiceMessages());
      this.requestStatus(o.getRequestStatus());
      this.globalElement(o.getGlobalElement());
      this.responseElement(o.getResponseElement());
      this.referenceId(o.getReferenceId());
      return this;
    }

    /**
     * Package-private, so code outside the package goes through builder(). Jackson reaches it by
     * reflection when deserializing.
     */
    Builder() {
    }

    /**
     * Returns this so calls chain. A second call for the same property replaces the first, so with
     * a duplicated JSON key the value read last wins.
     */
    public Builder requestType(String requestType) {
      this.requestType = requestType;
      return this;
    }

    /**
     * Stores the caller's list itself. Adding to that list after build() also changes what the
     * built response returns.
     */
    public Builder serviceMessages(List<ServiceMessages> serviceMessages) {
      this.serviceMessages = serviceMessages;
      return this;
    }

    public Builder requestStatus(RequestStatus requestStatus) {
      this.requestStatus = requestStatus;
      return this;
    }

    public Builder globalElement(GlobalElement globalElement) {
      this.globalElement = globalElement;
      return this;
    }

    public Builder responseElement(List<ResponseElement> responseElement) {
      this.responseElement = responseElement;
      return this;
    }

    public Builder referenceId(String referenceId) {
      this.referenceId = referenceId;
      return this;
    }

    /**
     * Can be called more than once. Each call makes a new response from the current builder fields
     * without resetting them, so the results share any lists and nested objects.
     */
    public PatchPlannerResponse build() {
      return new PatchPlannerResponse(this.requestType, this.serviceMessages, this.requestStatus,
          this.globalElement, this.responseElement, this.referenceId);
    }

    /**
     * Meant for logs and debugging. The value classes here do not override toString, so nested
     * objects print as class name and hash code, and lists print such entries inside brackets.
     */
    @Override
    public String toString() {
      return "PatchPlannerResponse.Builder(requestType=" + this.requestType
          + ", serviceMessages=" + this.serviceMessages + ", requestStatus="
          + this.requestStatus + ", globalElement=" + this.globalElement + ", responseElement="
          + this.responseElement + ", referenceId=" + this.referenceId + ")";
    }
  }

  // ServiceMessages
  @JsonDeserialize(builder = ServiceMessages.Builder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class ServiceMessages {

    /**
     * Inside ServiceMessages, Message resolves to ServiceMessages.Message. That class stands apart
     * from RequestStatus.Message and ResponseElement.Status.Message even though all three declare
     * the same six keys.
     */
    @JsonProperty("message")
    @JsonPropertyDescription("service message")
    private List<Message> message;

    /**
     * Gives a fresh, empty builder. No field is carried over from any existing instance.
     */
    public static Builder builder() {
      return new Builder();
    }

    public List<Message> getMessage() {
      return message;
    }

    /**
     * Reached only from Builder.build(), and it keeps the list reference it is given.
     */
    private ServiceMessages(List<Message> message) {
      this.message = message;
    }

    private ServiceMessages() {
    }

    /**
     * Same builder contract as the root: Jackson calls message(...) for the key, then build().
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

      private List<Message> message;

      /**
       * Shares o's list rather than copying its elements, so the new ServiceMessages and o see the
       * same messages.
       */
      public Builder copy(ServiceMessages o) {

        this.message(o.getMessage());

        return this;
      }

      Builder() {
      }

      /**
       * Unlike the root builder, the methods here also carry the JSON name. The key stays bound to
       * the method even if the method is renamed.
       */
      @JsonProperty("message")
      public Builder message(List<Message> message) {
        this.message = message;
        return this;
      }

      /**
       * An absent message key gives a ServiceMessages whose getMessage() returns null.
       */
      public ServiceMessages build() {
        return new ServiceMessages(this.message);
      }

      /**
       * Prints the list through List.toString, so each Message shows as class name and hash code.
       */
      @Override
      public String toString() {
        return "PatchPlannerResponse.ServiceMessages.Builder(message=" + this.message + ")";
      }
    }

    // ServiceMessages.Message
    @JsonDeserialize(builder = Message.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {

      /**
       * defaultValue is annotation metadata only; nothing in this class substitutes "". A message
       * without type is therefore built with whatever the builder holds, which is null unless
       * type(...) ran.
       */
      @JsonProperty(value = "type", required = false, defaultValue = "")
      @JsonPropertyDescription("message type")
      private String type;
      /**
       * Each of these five keys maps to the builder method of the same name. All are plain strings
       * with no format checked here.
       */
      @JsonProperty("code")
      private String code;
      @JsonProperty("shortDesc")
      private String shortDesc;
      @JsonProperty("cause")
      private String cause;
      @JsonProperty("action")
      private String action;
      @JsonProperty("field")
      private String field;

      /**
       * Fresh builder with all six fields null.
       */
      public static Builder builder() {
        return new Builder();
      }

      public String getType() {
        return type;
      }

      public String getCode() {
        return code;
      }

      public String getShortDesc() {
        return shortDesc;
      }

      public String getCause() {
        return cause;
      }

      public String getAction() {
        return action;
      }

      public String getField() {
        return field;
      }

      /**
       * All six parameters are String, so swapping two of them here or in build() still compiles
       * and silently moves values between fields. Keep the order type, code, shortDesc, cause,
       * action, field in both places.
       */
      private Message(String type, String code, String shortDesc, String cause, String action,
          String field) {

        this.type = type;
        this.code = code;
        this.shortDesc = shortDesc;
        this.cause = cause;
        this.action = action;
        this.field = field;
      }

      private Message() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String type;
        private String code;
        private String shortDesc;
        private String cause;
        private String action;
        private String field;

        /**
         * Copies all six strings from o in one pass. A null o fails at o.getType().
         */
        public Builder copy(Message o) {

          this.type(o.getType());
          this.code(o.getCode());
          this.shortDesc(o.getShortDesc());
          this.cause(o.getCause());
          this.action(o.getAction());
          this.field(o.getField());

          return this;
        }

        Builder() {
        }

        /**
         * Carries the same annotation as the field, so the builder reads the same key with the
         * same metadata. The value is stored as given, including null or empty.
         */
        @JsonProperty(value = "type", required = false, defaultValue = "")
        public Builder type(String type) {
          this.type = type;
          return this;
        }

        @JsonProperty("code")
        public Builder code(String code) {
          this.code = code;
          return this;
        }

        @JsonProperty("shortDesc")
        public Builder shortDesc(String shortDesc) {
          this.shortDesc = shortDesc;
          return this;
        }

        @JsonProperty("cause")
        public Builder cause(String cause) {
          this.cause = cause;
          return this;
        }

        @JsonProperty("action")
        public Builder action(String action) {
          this.action = action;
          return this;
        }

        @JsonProperty("field")
        public Builder field(String field) {
          this.field = field;
          return this;
        }

        /**
         * Builds with the fields in constructor order. Any field never set arrives as null.
         */
        public Message build() {
          return new Message(this.type, this.code, this.shortDesc, this.cause, this.action,
              this.field);
        }

        /**
         * Lists the builder's current values. Null fields print as the word null.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ServiceMessages.Message.Builder(type=" + this.type
              + ", code=" + this.code + ", shortDesc=" + this.shortDesc + ", cause=" + this.cause
              + ", action=" + this.action + ", field=" + this.field + ")";
        }
      }
    }
  }

  // requestStatus
  @JsonDeserialize(builder = RequestStatus.Builder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class RequestStatus {

    /**
     * Nested object read from the response key. It is null when the key is missing or set to JSON
     * null.
     */
    @JsonProperty("response")
    private Response response = null;

    /**
     * Here Message means RequestStatus.Message, declared further down in this class, not
     * ServiceMessages.Message.
     */
    @JsonProperty("message")
    private List<Message> message;

    /**
     * Read as text. Jackson's default String handling also accepts a JSON number such as 3 and
     * stores it as "3".
     */
    @JsonProperty("value")
    private String value;

    /**
     * Empty builder for hand-built status objects.
     */
    public static Builder builder() {
      return new Builder();
    }

    public Response getResponse() {
      return response;
    }

    public List<Message> getMessage() {
      return message;
    }

    public String getValue() {
      return value;
    }

    /**
     * Stores the three values unchanged, and is reached only from the nested Builder.
     */
    private RequestStatus(Response response, List<Message> message, String value) {
      this.response = response;
      this.message = message;
      this.value = value;
    }

    private RequestStatus() {
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

      private Response response;
      private List<Message> message;
      private String value;

      /**
       * Copies the response object and message list by reference. The new status and o point at
       * the same nested instances.
       */
      public Builder copy(RequestStatus o) {

        this.response(o.getResponse());
        this.message(o.getMessage());
        this.value(o.getValue());

        return this;
      }

      Builder() {
      }

      /**
       * The key name is fixed by the annotation. The argument is a whole Response built by its own
       * Builder during deserialization.
       */
      @JsonProperty("response")
      public Builder response(Response response) {
        this.response = response;
        return this;
      }

      @JsonProperty("message")
      public Builder message(List<Message> message) {
        this.message = message;
        return this;
      }

      @JsonProperty("value")
      public Builder value(String value) {
        this.value = value;
        return this;
      }

      /**
       * Makes a new RequestStatus each call. The builder keeps its fields, so a second build()
       * gives an equal-content but distinct object.
       */
      public RequestStatus build() {
        return new RequestStatus(this.response, this.message, this.value);
      }

      /**
       * Shows response and message list entries as class name and hash code, because those classes
       * do not override toString.
       */
      @Override
      public String toString() {
        return "PatchPlannerResponse.RequestStatus.Builder(response=" + this.response
            + ", message=" + this.message + ", value=" + this.value + ")";
      }
    }

    // requestStatus.response
    @JsonDeserialize(builder = Response.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {

      /**
       * Kept as text. No parsing or unit handling happens in this class, so callers convert it
       * themselves.
       */
      @JsonProperty("estimatedTime")
      private String estimatedTime;
      @JsonProperty("uri")
      private String uri;
      /**
       * The JSON key is requestID with capital ID. Matching is case-sensitive by default, so a key
       * spelled requestId would be dropped as unknown.
       */
      @JsonProperty("requestID")
      private String requestID;

      /**
       * Empty builder. All three strings start null.
       */
      public static Builder builder() {
        return new Builder();
      }

      public String getEstimatedTime() {
        return estimatedTime;
      }

      public String getUri() {
        return uri;
      }

      public String getRequestID() {
        return requestID;
      }

      /**
       * All three parameters are String, so keep estimatedTime, uri, requestID in the same order
       * here and in build(). A swap would compile.
       */
      private Response(String estimatedTime, String uri, String requestID) {

        this.estimatedTime = estimatedTime;
        this.uri = uri;
        this.requestID = requestID;
      }

      private Response() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String estimatedTime;
        private String uri;
        private String requestID;

        /**
         * Copies the three strings from o. Strings are immutable, so sharing them with o has no
         * side effect.
         */
        public Builder copy(Response o) {

          this.estimatedTime(o.getEstimatedTime());
          this.uri(o.getUri());
          this.requestID(o.getRequestID());

          return this;
        }

        Builder() {
        }

        @JsonProperty("estimatedTime")
        public Builder estimatedTime(String estimatedTime) {
          this.estimatedTime = estimatedTime;
          return this;
        }

        @JsonProperty("uri")
        public Builder uri(String uri) {
          this.uri = uri;
          return this;
        }

        @JsonProperty("requestID")
        public Builder requestID(String requestID) {
          this.requestID = requestID;
          return this;
        }

        /**
         * Assembles the Response from the three builder strings, null where never set.
         */
        public Response build() {
          return new Response(this.estimatedTime, this.uri, this.requestID);
        }

        /**
         * Handy when logging a partly filled builder, since each of the three values prints
         * directly.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.RequestStatus.Response.Builder(estimatedTime="
              + this.estimatedTime + ", uri=" + this.uri + ", requestID=" + this.requestID + ")";
        }
      }
    }


    // requestStatus.message
    @JsonDeserialize(builder = Message.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {

      /**
       * Unlike ServiceMessages.Message, type here has no defaultValue metadata. Otherwise the six
       * keys and their handling match.
       */
      @JsonProperty("type")
      private String type;
      @JsonProperty("code")
      private String code;
      @JsonProperty("shortDesc")
      private String shortDesc;
      @JsonProperty("cause")
      private String cause;
      @JsonProperty("action")
      private String action;
      @JsonProperty("field")
      private String field;

      /**
       * Empty builder for this Message type only. Its result cannot be added to a ServiceMessages
       * list.
       */
      public static Builder builder() {
        return new Builder();
      }

      public String getType() {
        return type;
      }

      public String getCode() {
        return code;
      }

      public String getShortDesc() {
        return shortDesc;
      }

      public String getCause() {
        return cause;
      }

      public String getAction() {
        return action;
      }

      public String getField() {
        return field;
      }

      /**
       * Six String parameters in the order type, code, shortDesc, cause, action, field. build()
       * must pass them in exactly that order, because the compiler cannot catch a swap.
       */
      private Message(String type, String code, String shortDesc, String cause, String action,
          String field) {

        this.type = type;
        this.code = code;
        this.shortDesc = shortDesc;
        this.cause = cause;
        this.action = action;
        this.field = field;
      }

      private Message() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String type;
        private String code;
        private String shortDesc;
        private String cause;
        private String action;
        private String field;

        /**
         * Copies all six strings from o, overwriting earlier values.
         */
        public Builder copy(Message o) {

          this.type(o.getType());
          this.code(o.getCode());
          this.shortDesc(o.getShortDesc());
          this.cause(o.getCause());
          this.action(o.getAction());
          this.field(o.getField());

          return this;
        }

        Builder() {
        }

        /**
         * Plain key binding with no defaultValue, so a missing type leaves this builder field
         * null.
         */
        @JsonProperty("type")
        public Builder type(String type) {
          this.type = type;
          return this;
        }

        @JsonProperty("code")
        public Builder code(String code) {
          this.code = code;
          return this;
        }

        @JsonProperty("shortDesc")
        public Builder shortDesc(String shortDesc) {
          this.shortDesc = shortDesc;
          return this;
        }

        @JsonProperty("cause")
        public Builder cause(String cause) {
          this.cause = cause;
          return this;
        }

        @JsonProperty("action")
        public Builder action(String action) {
          this.action = action;
          return this;
        }

        @JsonProperty("field")
        public Builder field(String field) {
          this.field = field;
          return this;
        }

        /**
         * One new Message per call, built from the builder's six strings.
         */
        public Message build() {
          return new Message(this.type, this.code, this.shortDesc, this.cause, this.action,
              this.field);
        }

        /**
         * Shows all six values, with null for any never set.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.RequestStatus.Message.Builder(type=" + this.type
              + ", code=" + this.code + ", shortDesc=" + this.shortDesc + ", cause=" + this.cause
              + ", action=" + this.action + ", field=" + this.field + ")";
        }
      }
    }
  }

  // globalElement
  @JsonDeserialize(builder = GlobalElement.Builder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class GlobalElement {

    /**
     * Means GlobalElement.SystemInfo. ResponseElement has its own SystemInfo class with the same
     * single platform key.
     */
    @JsonProperty("systemInfo")
    private SystemInfo systemInfo = null;

    /**
     * Means GlobalElement.Policy, which has no link to ResponseElement.Policy. Values of one
     * cannot be assigned to the other.
     */
    @JsonProperty("policy")
    private Policy policy;

    /**
     * Empty builder. systemInfo and policy start null.
     */
    public static Builder builder() {
      return new Builder();
    }

    public SystemInfo getSystemInfo() {
      return systemInfo;
    }

    public Policy getPolicy() {
      return policy;
    }

    /**
     * Keeps both nested references as given.
     */
    private GlobalElement(SystemInfo systemInfo, Policy policy) {
      this.systemInfo = systemInfo;
      this.policy = policy;
    }

    private GlobalElement() {
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

      private SystemInfo systemInfo;
      private Policy policy;

      /**
       * Shares o's SystemInfo and Policy instances rather than rebuilding them.
       */
      public Builder copy(GlobalElement o) {

        this.systemInfo(o.getSystemInfo());
        this.policy(o.getPolicy());

        return this;
      }

      Builder() {
      }

      /**
       * Takes a complete SystemInfo. Jackson builds it first through SystemInfo.Builder and then
       * passes it in here.
       */
      @JsonProperty("systemInfo")
      public Builder systemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        return this;
      }

      @JsonProperty("policy")
      public Builder policy(Policy policy) {
        this.policy = policy;
        return this;
      }

      /**
       * Either argument may be null when its key was absent.
       */
      public GlobalElement build() {
        return new GlobalElement(this.systemInfo, this.policy);
      }

      /**
       * Nested objects print as class name and hash code, since SystemInfo and Policy do not
       * override toString.
       */
      @Override
      public String toString() {
        return "PatchPlannerResponse.GlobalElement.Builder(systemInfo=" + this.systemInfo
            + ", policy=" + this.policy + ")";
      }
    }

    // globalElement.systemInfo
    @JsonDeserialize(builder = SystemInfo.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SystemInfo {

      /**
       * Only key read for this object. Others in the same JSON object are ignored.
       */
      @JsonProperty("platform")
      private String platform;

      public static Builder builder() {
        return new Builder();
      }

      public String getPlatform() {
        return platform;
      }

      /**
       * Stores platform unchanged, null included.
       */
      private SystemInfo(String platform) {
        this.platform = platform;
      }

      private SystemInfo() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String platform;

        /**
         * Copies the single platform string from o.
         */
        public Builder copy(SystemInfo o) {

          this.platform(o.getPlatform());

          return this;
        }

        Builder() {
        }

        @JsonProperty("platform")
        public Builder platform(String platform) {
          this.platform = platform;
          return this;
        }

        /**
         * Builds a SystemInfo that holds the builder's current platform value.
         */
        public SystemInfo build() {
          return new SystemInfo(this.platform);
        }

        /**
         * Prints the platform value, or null when unset.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.GlobalElement.SystemInfo.Builder(platform=" + this.platform
              + ")";
        }
      }
    }

    // globalElement.policy
    @JsonDeserialize(builder = Policy.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Policy {

      /**
       * Kept as raw text, as is applyFrequency. Nothing here checks or converts either value.
       */
      @JsonProperty("updateLag")
      private String updateLag;

      @JsonProperty("applyFrequency")
      private String applyFrequency;

      public static Builder builder() {
        return new Builder();
      }

      public String getUpdateLag() {
        return updateLag;
      }

      public String getApplyFrequency() {
        return applyFrequency;
      }

      /**
       * Both parameters are String, so the order updateLag, applyFrequency must match the call in
       * build().
       */
      private Policy(String updateLag, String applyFrequency) {
        this.updateLag = updateLag;
        this.applyFrequency = applyFrequency;
      }

      private Policy() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String updateLag;
        private String applyFrequency;

        /**
         * Copies both strings from o into this builder.
         */
        public Builder copy(Policy o) {

          this.updateLag(o.getUpdateLag());
          this.applyFrequency(o.getApplyFrequency());

          return this;
        }

        Builder() {
        }

        @JsonProperty("updateLag")
        public Builder updateLag(String updateLag) {
          this.updateLag = updateLag;
          return this;
        }

        @JsonProperty("applyFrequency")
        public Builder applyFrequency(String applyFrequency) {
          this.applyFrequency = applyFrequency;
          return this;
        }

        /**
         * Passes updateLag first and applyFrequency second, matching the constructor.
         */
        public Policy build() {
          return new Policy(this.updateLag, this.applyFrequency);
        }

        /**
         * Prints both values as they stand in the builder.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.GlobalElement.Policy.Builder(updateLag=" + this.updateLag
              + ", applyFrequency=" + this.applyFrequency + ")";
        }
      }
    }
  }

  // responseElement
  @JsonDeserialize(builder = ResponseElement.Builder.class)
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class ResponseElement {

    /**
     * Resolves to ResponseElement.InstalledSoftwareInfo, nested below. It is null when the key is
     * absent.
     */
    @JsonProperty("installedSoftwareInfo")
    @JsonPropertyDescription("Installed software info")
    private InstalledSoftwareInfo installedSoftwareInfo;

    /**
     * Means ResponseElement.Policy, distinct from GlobalElement.Policy even though the keys match.
     */
    @JsonProperty("policy")
    @JsonPropertyDescription("Policy")
    private Policy policy;

    @JsonProperty("installedSoftwareHealth")
    @JsonPropertyDescription("Installed Software health")
    private InstalledSoftwareHealth installedSoftwareHealth;

    /**
     * Resolves to the nested RecommendedSoftwareInfo, which carries only a version string.
     */
    @JsonProperty("recommendedSoftwareInfo")
    @JsonPropertyDescription("Recommedended Software Info")
    private RecommendedSoftwareInfo recommendedSoftwareInfo;

    /**
     * Means ResponseElement.Status, whose message list holds Status.Message entries.
     */
    @JsonProperty("status")
    @JsonPropertyDescription("Status")
    private Status status;

    @JsonProperty("image")
    @JsonPropertyDescription("image")
    private Image image;

    /**
     * A boxed Boolean with three states: true, false, or null when the key is absent. Unboxing a
     * null into boolean throws NullPointerException.
     */
    @JsonProperty("goldImage")
    @JsonPropertyDescription("image")
    private Boolean goldImage;

    @JsonProperty("id")
    @JsonPropertyDescription("id")
    private String id;

    /**
     * Means ResponseElement.SystemInfo, separate from GlobalElement.SystemInfo.
     */
    @JsonProperty("systemInfo")
    private SystemInfo systemInfo = null;

    public static Builder builder() {
      return new Builder();
    }

    public InstalledSoftwareInfo getInstalledSoftwareInfo() {
      return installedSoftwareInfo;
    }

    public Policy getPolicy() {
      return policy;
    }

    public InstalledSoftwareHealth getInstalledSoftwareHealth() {
      return installedSoftwareHealth;
    }

    public RecommendedSoftwareInfo getRecommendedSoftwareInfo() {
      return recommendedSoftwareInfo;
    }

    public Status getStatus() {
      return status;
    }

    public Image getImage() {
      return image;
    }

    /**
     * Can return null. A check such as Boolean.TRUE.equals(getGoldImage()) avoids an unboxing
     * failure.
     */
    public Boolean getGoldImage() {
      return goldImage;
    }

    public String getId() {
      return id;
    }

    public SystemInfo getSystemInfo() {
      return systemInfo;
    }

    /**
     * Each of the nine parameters has a distinct type. A mismatch with the call in build()
     * therefore fails to compile rather than silently swapping values.
     */
    private ResponseElement(InstalledSoftwareInfo installedSoftwareInfo, Policy policy,
        InstalledSoftwareHealth installedSoftwareHealth,
        RecommendedSoftwareInfo recommendedSoftwareInfo, Status status, Image image,
        Boolean goldImage, String id, SystemInfo systemInfo) {

      this.installedSoftwareInfo = installedSoftwareInfo;
      this.policy = policy;
      this.installedSoftwareHealth = installedSoftwareHealth;
      this.recommendedSoftwareInfo = recommendedSoftwareInfo;
      this.status = status;
      this.image = image;
      this.goldImage = goldImage;
      this.id = id;
      this.systemInfo = systemInfo;
    }

    private ResponseElement() {
    }

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {

      private InstalledSoftwareInfo installedSoftwareInfo;
      private Policy policy;
      private InstalledSoftwareHealth installedSoftwareHealth;
      private RecommendedSoftwareInfo recommendedSoftwareInfo;
      private Status status;
      private Image image;
      private Boolean goldImage;
      private String id;
      private SystemInfo systemInfo;

      /**
       * Copies all nine fields from o by reference, so nested objects end up shared between o and
       * the new element.
       */
      public Builder copy(ResponseElement o) {

        this.installedSoftwareInfo(o.getInstalledSoftwareInfo());
        this.policy(o.getPolicy());
        this.installedSoftwareHealth(o.getInstalledSoftwareHealth());
        this.recommendedSoftwareInfo(o.getRecommendedSoftwareInfo());
        this.status(o.getStatus());
        this.image(o.getImage());
        this.goldImage(o.getGoldImage());
        this.id(o.getId());
        this.systemInfo(o.getSystemInfo());

        return this;
      }

      Builder() {
      }

      @JsonProperty("installedSoftwareInfo")
      public Builder installedSoftwareInfo(InstalledSoftwareInfo installedSoftwareInfo) {
        this.installedSoftwareInfo = installedSoftwareInfo;
        return this;
      }

      @JsonProperty("policy")
      public Builder policy(Policy policy) {
        this.policy = policy;
        return this;
      }

      @JsonProperty("installedSoftwareHealth")
      public Builder installedSoftwareHealth(InstalledSoftwareHealth installedSoftwareHealth) {
        this.installedSoftwareHealth = installedSoftwareHealth;
        return this;
      }

      @JsonProperty("recommendedSoftwareInfo")
      public Builder recommendedSoftwareInfo(RecommendedSoftwareInfo recommendedSoftwareInfo) {
        this.recommendedSoftwareInfo = recommendedSoftwareInfo;
        return this;
      }

      @JsonProperty("status")
      public Builder status(Status status) {
        this.status = status;
        return this;
      }

      @JsonProperty("image")
      public Builder image(Image image) {
        this.image = image;
        return this;
      }

      /**
       * Jackson maps JSON true and false here. JSON null, or a missing key, leaves goldImage null.
       */
      @JsonProperty("goldImage")
      public Builder goldImage(Boolean goldImage) {
        this.goldImage = goldImage;
        return this;
      }

      @JsonProperty("id")
      public Builder id(String id) {
        this.id = id;
        return this;
      }

      @JsonProperty("systemInfo")
      public Builder systemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        return this;
      }

      /**
       * Produces a new element each call. Unset fields, such as image when the JSON omits it, come
       * through as null.
       */
      public ResponseElement build() {
        return new ResponseElement(this.installedSoftwareInfo, this.policy,
            this.installedSoftwareHealth, this.recommendedSoftwareInfo, this.status, this.image,
            this.goldImage, this.id, this.systemInfo);
      }

      /**
       * Nested objects print as class name and hash code. goldImage and id print their values.
       */
      @Override
      public String toString() {
        return "PatchPlannerResponse.ResponseElement.Builder(installedSoftwareInfo="
            + this.installedSoftwareInfo + ", policy=" + this.policy + ", installedSoftwareHealth="
            + this.installedSoftwareHealth + ", recommendedSoftwareInfo="
            + this.recommendedSoftwareInfo + ", status=" + this.status + ", image=" + this.image
            + ", goldImage=" + this.goldImage + ", id=" + this.id + ", systemInfo="
            + this.systemInfo + ")";
      }
    }

    // responseElement.installedSoftwareInfo
    @JsonDeserialize(builder = InstalledSoftwareInfo.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InstalledSoftwareInfo {

      /**
       * Kept as text. No version comparison or parsing happens in this class.
       */
      @JsonProperty("version")
      @JsonPropertyDescription("Installed Software version")
      private String version;

      @JsonProperty("type")
      @JsonPropertyDescription("Installed Software type")
      private String type;

      public static Builder builder() {
        return new Builder();
      }

      public String getVersion() {
        return version;
      }

      public String getType() {
        return type;
      }

      /**
       * Both arguments are String, so keep version then type here and in build().
       */
      private InstalledSoftwareInfo(String version, String type) {
        this.version = version;
        this.type = type;
      }

      private InstalledSoftwareInfo() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String version;
        private String type;

        /**
         * Copies version and type from o.
         */
        public Builder copy(InstalledSoftwareInfo o) {

          this.version(o.getVersion());
          this.type(o.getType());

          return this;
        }

        Builder() {
        }

        @JsonProperty("version")
        public Builder version(String version) {
          this.version = version;
          return this;
        }

        @JsonProperty("type")
        public Builder type(String type) {
          this.type = type;
          return this;
        }

        /**
         * Builds with version first, then type.
         */
        public InstalledSoftwareInfo build() {
          return new InstalledSoftwareInfo(this.version, this.type);
        }

        /**
         * Prints version and type as currently held.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo.Builder(version="
              + this.version + ", type=" + this.type + ")";
        }
      }

    }

    // responseElement.policy
    @JsonDeserialize(builder = Policy.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Policy {

      /**
       * Same keys as GlobalElement.Policy but a separate class. Moving a value across means
       * copying its two strings into the other type's builder.
       */
      @JsonProperty("updateLag")
      @JsonPropertyDescription("Installed Software version")
      private String updateLag;

      @JsonProperty("applyFrequency")
      @JsonPropertyDescription("Installed Software type")
      private String applyFrequency;

      public static Builder builder() {
        return new Builder();
      }

      public String getUpdateLag() {
        return updateLag;
      }

      public String getApplyFrequency() {
        return applyFrequency;
      }

      /**
       * Two String parameters. The order updateLag, applyFrequency has to match build().
       */
      private Policy(String updateLag, String applyFrequency) {
        this.updateLag = updateLag;
        this.applyFrequency = applyFrequency;
      }

      private Policy() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String updateLag;
        private String applyFrequency;

        /**
         * Copies the two strings from o.
         */
        public Builder copy(Policy o) {

          this.updateLag(o.getUpdateLag());
          this.applyFrequency(o.getApplyFrequency());

          return this;
        }

        Builder() {
        }

        @JsonProperty("updateLag")
        public Builder updateLag(String updateLag) {
          this.updateLag = updateLag;
          return this;
        }

        @JsonProperty("applyFrequency")
        public Builder applyFrequency(String applyFrequency) {
          this.applyFrequency = applyFrequency;
          return this;
        }

        /**
         * New Policy from the builder's current strings.
         */
        public Policy build() {
          return new Policy(this.updateLag, this.applyFrequency);
        }

        /**
         * Prints both policy strings.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.Policy.Builder(updateLag=" + this.updateLag
              + ", applyFrequency=" + this.applyFrequency + ")";
        }
      }

    }

    // responseElement.status
    @JsonDeserialize(builder = Status.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Status {

      /**
       * Kept as text and not checked against any fixed set of values here.
       */
      @JsonProperty("value")
      @JsonPropertyDescription("Status value")
      private String value;

      /**
       * Message here is Status.Message, the class nested just below, not RequestStatus.Message.
       */
      @JsonProperty("message")
      @JsonPropertyDescription("Status message")
      private List<Message> message;

      public static Builder builder() {
        return new Builder();
      }

      public String getValue() {
        return value;
      }

      public List<Message> getMessage() {
        return message;
      }

      /**
       * Stores value and the list reference unchanged.
       */
      private Status(String value, List<Message> message) {
        this.value = value;
        this.message = message;
      }

      private Status() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String value;
        private List<Message> message;

        /**
         * Sets message before value. The two setters touch separate fields, so the order has no
         * effect on the result.
         */
        public Builder copy(Status o) {

          this.message(o.getMessage());
          this.value(o.getValue());

          return this;
        }

        Builder() {
        }

        @JsonProperty("value")
        public Builder value(String value) {
          this.value = value;
          return this;
        }

        @JsonProperty("message")
        public Builder message(List<Message> message) {
          this.message = message;
          return this;
        }

        /**
         * Builds a Status, with value first and the message list second.
         */
        public Status build() {
          return new Status(this.value, this.message);
        }

        /**
         * The message list prints its entries as class name and hash code.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.Status.Builder(value=" + this.value
              + ", message=" + this.message + ")";
        }
      }

      // responseElement.status.message
      @JsonDeserialize(builder = Message.Builder.class)
      @JsonIgnoreProperties(ignoreUnknown = true)
      public static class Message {

        /**
         * As in ServiceMessages.Message, defaultValue is metadata only. An omitted type reaches
         * build() as whatever the builder holds.
         */
        @JsonProperty(value = "type", required = false, defaultValue = "")
        @JsonPropertyDescription("message type")
        private String type;
        @JsonProperty("code")
        private String code;
        @JsonProperty("shortDesc")
        private String shortDesc;
        @JsonProperty("cause")
        private String cause;
        @JsonProperty("action")
        private String action;
        @JsonProperty("field")
        private String field;

        /**
         * Fresh builder for this Message type only.
         */
        public static Builder builder() {
          return new Builder();
        }

        public String getType() {
          return type;
        }

        public String getCode() {
          return code;
        }

        public String getShortDesc() {
          return shortDesc;
        }

        public String getCause() {
          return cause;
        }

        public String getAction() {
          return action;
        }

        public String getField() {
          return field;
        }

        /**
         * Six String parameters. Keep type, code, shortDesc, cause, action, field in this order
         * wherever the constructor is called.
         */
        private Message(String type, String code, String shortDesc, String cause, String action,
            String field) {

          this.type = type;
          this.code = code;
          this.shortDesc = shortDesc;
          this.cause = cause;
          this.action = action;
          this.field = field;
        }

        private Message() {
        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {

          private String type;
          private String code;
          private String shortDesc;
          private String cause;
          private String action;
          private String field;

          /**
           * Copies all six strings from o, replacing any values set before.
           */
          public Builder copy(Message o) {

            this.type(o.getType());
            this.code(o.getCode());
            this.shortDesc(o.getShortDesc());
            this.cause(o.getCause());
            this.action(o.getAction());
            this.field(o.getField());

            return this;
          }

          Builder() {
          }

          /**
           * Same key and metadata as the field. The value is stored unchanged.
           */
          @JsonProperty(value = "type", required = false, defaultValue = "")
          public Builder type(String type) {
            this.type = type;
            return this;
          }

          @JsonProperty("code")
          public Builder code(String code) {
            this.code = code;
            return this;
          }

          @JsonProperty("shortDesc")
          public Builder shortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
            return this;
          }

          @JsonProperty("cause")
          public Builder cause(String cause) {
            this.cause = cause;
            return this;
          }

          @JsonProperty("action")
          public Builder action(String action) {
            this.action = action;
            return this;
          }

          @JsonProperty("field")
          public Builder field(String field) {
            this.field = field;
            return this;
          }

          /**
           * Any of the six strings may be null if never set.
           */
          public Message build() {
            return new Message(this.type, this.code, this.shortDesc, this.cause, this.action,
                this.field);
          }

          /**
           * Shows the six values as currently held.
           */
          @Override
          public String toString() {
            return "PatchPlannerResponse.ResponseElement.Status.Message.Builder(type=" + this.type
                + ", code=" + this.code + ", shortDesc=" + this.shortDesc + ", cause=" + this.cause
                + ", action=" + this.action + ", field=" + this.field + ")";
          }
        }
      }
    }

    // responseElement.installedSoftwareHealth
    @JsonDeserialize(builder = InstalledSoftwareHealth.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InstalledSoftwareHealth {

      /**
       * A String, not an enum, so any text the service sends is accepted.
       */
      @JsonProperty("status")
      @JsonPropertyDescription("Installed Software Health Status")
      private String status;

      /**
       * Free-text note, kept exactly as received.
       */
      @JsonProperty("comment")
      @JsonPropertyDescription("Installed Software Health Comment")
      private String comment;

      public static Builder builder() {
        return new Builder();
      }

      public String getStatus() {
        return status;
      }

      public String getComment() {
        return comment;
      }

      /**
       * Two String parameters. The order status, comment must match build().
       */
      private InstalledSoftwareHealth(String status, String comment) {
        this.status = status;
        this.comment = comment;
      }

      private InstalledSoftwareHealth() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String status;
        private String comment;

        /**
         * Copies status and comment from o.
         */
        public Builder copy(InstalledSoftwareHealth o) {

          this.status(o.getStatus());
          this.comment(o.getComment());

          return this;
        }

        Builder() {
        }

        @JsonProperty("status")
        public Builder status(String status) {
          this.status = status;
          return this;
        }

        @JsonProperty("comment")
        public Builder comment(String comment) {
          this.comment = comment;
          return this;
        }

        /**
         * Builds with status first, then comment.
         */
        public InstalledSoftwareHealth build() {
          return new InstalledSoftwareHealth(this.status, this.comment);
        }

        /**
         * Prints status and comment.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth.Builder(status="
              + this.status + ", comment=" + this.comment + ")";
        }
      }
    }

    // responseElement.recommendedSoftwareInfo
    @JsonDeserialize(builder = RecommendedSoftwareInfo.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RecommendedSoftwareInfo {

      /**
       * Only key read for this object. Any other keys are dropped.
       */
      @JsonProperty("version")
      @JsonPropertyDescription("Recommended Software version")
      private String version;

      public static Builder builder() {
        return new Builder();
      }

      public String getVersion() {
        return version;
      }

      /**
       * Stores the version string, null included.
       */
      private RecommendedSoftwareInfo(String version) {
        this.version = version;
      }

      private RecommendedSoftwareInfo() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String version;

        /**
         * Copies the one version string from o.
         */
        public Builder copy(RecommendedSoftwareInfo o) {

          this.version(o.getVersion());

          return this;
        }

        Builder() {
        }

        @JsonProperty("version")
        public Builder version(String version) {
          this.version = version;
          return this;
        }

        /**
         * New instance that holds the builder's version.
         */
        public RecommendedSoftwareInfo build() {
          return new RecommendedSoftwareInfo(this.version);
        }

        /**
         * Prints the version, or null.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo.Builder(version="
              + this.version + ")";
        }
      }

    }

    // responseElement.image
    @JsonDeserialize(builder = Image.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image {

      /**
       * Stored as a string. Nothing here parses or resolves it as a URI.
       */
      @JsonProperty("url")
      @JsonPropertyDescription("Image url")
      private String url;

      @JsonProperty("comment")
      @JsonPropertyDescription("Image comment")
      private String comment;

      /**
       * Kept as text. No date or time parsing happens here, so a caller that compares expiry must
       * parse it itself.
       */
      @JsonProperty("expiresAt")
      @JsonPropertyDescription("Image expire time")
      private String expiresAt;

      /**
       * Stored as received. This class neither computes nor compares a checksum, so callers that
       * check downloaded content must do it themselves.
       */
      @JsonProperty("sha256Checksum")
      @JsonPropertyDescription("Image sha 256 checksum")
      private String sha256Checksum;

      /**
       * A String, even though a size is numeric. A JSON number such as 2.5 is accepted and stored
       * as its text "2.5".
       */
      @JsonProperty("size")
      @JsonPropertyDescription("Image size in GB")
      private String size;

      public static Builder builder() {
        return new Builder();
      }

      public String getUrl() {
        return url;
      }

      public String getComment() {
        return comment;
      }

      public String getExpiresAt() {
        return expiresAt;
      }

      public String getSha256Checksum() {
        return sha256Checksum;
      }

      public String getSize() {
        return size;
      }

      /**
       * All five parameters are String, so a swap here or in build() compiles and silently moves
       * values. Keep url, comment, expiresAt, sha256Checksum, size in the same order in both
       * places.
       */
      private Image(String url, String comment, String expiresAt, String sha256Checksum,
          String size) {

        this.url = url;
        this.comment = comment;
        this.expiresAt = expiresAt;
        this.sha256Checksum = sha256Checksum;
        this.size = size;
      }

      private Image() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String url;
        private String comment;
        private String expiresAt;
        private String sha256Checksum;
        private String size;

        /**
         * Copies all five strings from o.
         */
        public Builder copy(Image o) {

          this.url(o.getUrl());
          this.comment(o.getComment());
          this.expiresAt(o.getExpiresAt());
          this.sha256Checksum(o.getSha256Checksum());
          this.size(o.getSize());

          return this;
        }

        Builder() {
        }

        @JsonProperty("url")
        public Builder url(String url) {
          this.url = url;
          return this;
        }

        @JsonProperty("comment")
        public Builder comment(String comment) {
          this.comment = comment;
          return this;
        }

        @JsonProperty("expiresAt")
        public Builder expiresAt(String expiresAt) {
          this.expiresAt = expiresAt;
          return this;
        }

        @JsonProperty("sha256Checksum")
        public Builder sha256Checksum(String sha256Checksum) {
          this.sha256Checksum = sha256Checksum;
          return this;
        }

        @JsonProperty("size")
        public Builder size(String size) {
          this.size = size;
          return this;
        }

        /**
         * Passes the five strings in constructor order.
         */
        public Image build() {
          return new Image(this.url, this.comment, this.expiresAt, this.sha256Checksum, this.size);
        }

        /**
         * Prints all five values, with null for any never set.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.Image.Builder(url=" + this.url + ", comment="
              + this.comment + ", expiresAt=" + this.expiresAt + ", sha256Checksum="
              + this.sha256Checksum + ", size=" + this.size + ")";
        }
      }
    }

    // responseElement.systemInfo
    @JsonDeserialize(builder = SystemInfo.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SystemInfo {

      /**
       * Same single key as GlobalElement.SystemInfo, but this class belongs to ResponseElement.
       */
      @JsonProperty("platform")
      private String platform;

      public static Builder builder() {
        return new Builder();
      }

      public String getPlatform() {
        return platform;
      }

      /**
       * Stores platform unchanged.
       */
      private SystemInfo(String platform) {
        this.platform = platform;
      }

      private SystemInfo() {
      }

      @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
      public static class Builder {

        private String platform;

        /**
         * Copies platform from o.
         */
        public Builder copy(SystemInfo o) {

          this.platform(o.getPlatform());

          return this;
        }

        Builder() {
        }

        @JsonProperty("platform")
        public Builder platform(String platform) {
          this.platform = platform;
          return this;
        }

        /**
         * New SystemInfo holding the builder's platform.
         */
        public SystemInfo build() {
          return new SystemInfo(this.platform);
        }

        /**
         * Prints the platform value, or null when unset.
         */
        @Override
        public String toString() {
          return "PatchPlannerResponse.ResponseElement.SystemInfo.Builder(platform=" + this.platform
              + ")";
        }
      }

    }
  }

}

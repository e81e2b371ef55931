/*
 * Holds a patch planner service's JSON response as a tree of read-only value classes that Jackson
 * fills through nested builders. Each class pairs private fields, a private all-arguments
 * constructor and getters with a static builder() and a Builder that has fluent setters, copy and
 * build. When parsing, Jackson creates the matching Builder, calls one method per recognized JSON
 * key, then calls build(), so nested objects and lists are built bottom-up before their parent.
 * Unknown keys are skipped at every level, and no field is validated, so any value may be null.
 * Lists and nested objects are passed by reference from builder to built object and on through
 * copy and the getters.
 */
package oracle.gridhome.swhome;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * Jackson never sets these fields directly when parsing: it builds a Builder, feeds it each key,
 * then calls build(). Because ignoreUnknown is set, a key the service adds later is dropped
 * instead of failing the parse. A key that is absent simply leaves its field null, so an empty
 * JSON object {} parses to a response whose six getters all return null.
 */
@JsonDeserialize(builder = PatchPlannerResponse.Builder.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatchPlannerResponse {

    /**
     * required=false means a missing key is not an error. The description is schema metadata and
     * has no effect on parsing.
     */
    @JsonProperty(value = "requestType", required = false)
    @JsonPropertyDescription("request type")
    private String  requestType;

    /**
     * Messages sit two levels deep: the list holds ServiceMessages wrappers, and each wrapper
     * holds its own list. The third message of the first wrapper is
     * getServiceMessages().get(0).getMessage().get(2). Null when the key is absent; an empty list
     * when the JSON has [].
     */
    @JsonProperty(value = "serviceMessages", required = false)
    @JsonPropertyDescription("service messages")
    private java.util.List<PatchPlannerResponse.ServiceMessages>  serviceMessages;

    /**
     * A single object, not a list, unlike serviceMessages and responseElement.
     */
    @JsonProperty(value = "requestStatus", required = false)
    @JsonPropertyDescription("request status")
    private PatchPlannerResponse.RequestStatus   requestStatus;

    /**
     * One shared block for the whole response, while responseElement carries one entry per item.
     */
    @JsonProperty(value = "globalElement", required = false)
    @JsonPropertyDescription("global element")
    private PatchPlannerResponse.GlobalElement  globalElement;

    /**
     * Per-item results; each element is parsed independently, so one element may have fields that
     * another lacks.
     */
    @JsonProperty(value = "responseElement", required = false)
    @JsonPropertyDescription("response element")
    private java.util.List<PatchPlannerResponse.ResponseElement>  responseElement;

    /**
     * The JSON key is spelled with a lowercase final d. With default mapper settings names match
     * case-sensitively, so a key spelled differently is ignored and this stays null.
     */
    @JsonProperty(value = "referenceId", required = false)
    @JsonPropertyDescription("reference Id")
    private String  referenceId;


    /**
     * Called only from Builder.build. It stores each argument as given, with no null check and no
     * copy, so the built object shares its lists with the builder that made it.
     */
    private PatchPlannerResponse(String requestType,
                                 java.util.List<PatchPlannerResponse.ServiceMessages> serviceMessages,
                                 PatchPlannerResponse.RequestStatus requestStatus,
                                 PatchPlannerResponse.GlobalElement globalElement,
                                 java.util.List<PatchPlannerResponse.ResponseElement> responseElement,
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

    /**
     * Public entry point for building one by hand. Every field of the new builder starts null.
     */
    public static PatchPlannerResponse.Builder builder() {
        return new PatchPlannerResponse.Builder();
    }

    public String getRequestType() {
        return requestType;
    }

    /**
     * ServiceMessages here resolves to the nested PatchPlannerResponse.ServiceMessages. The stored
     * list itself is returned, so a change made through it is seen by this object and by anything
     * else holding the same list.
     */
    public java.util.List<ServiceMessages> getServiceMessages() {
        return serviceMessages;
    }

    public PatchPlannerResponse.RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public PatchPlannerResponse.GlobalElement getGlobalElement() {
        return globalElement;
    }

    /**
     * Returns null, not an empty list, when the JSON had no responseElement key, so callers
     * iterating must check first.
     */
    public java.util.List<ResponseElement> getResponseElement() {
        return responseElement;
    }

    public String getReferenceId() {
        return referenceId;
    }


    @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
    public static class Builder {

        /**
         * Package-private, so code outside this package has to go through builder().
         */
        Builder() {
        }

        /**
         * Builder state mirrors the response's fields one for one and is only read by build and
         * toString.
         */
        private String  requestType;

        private java.util.List<PatchPlannerResponse.ServiceMessages>  serviceMessages;

        private PatchPlannerResponse.RequestStatus   requestStatus;

        private PatchPlannerResponse.GlobalElement  globalElement;

        private java.util.List<PatchPlannerResponse.ResponseElement>  responseElement;

        private String  referenceId;

        /**
         * Overwrites every field of this builder with o's values, nulls included, so anything set
         * before the call is replaced. A null o throws NullPointerException at the first getter.
         * Nested objects and lists are shared, not cloned:
         * builder().copy(r).referenceId("x").build() gives a new response equal to r except for
         * referenceId, pointing at the very same serviceMessages and responseElement lists as r.
         */
        public Builder copy(PatchPlannerResponse o) {
            requestType(o.getRequestType());
            serviceMessages(o.getServiceMessages());
            requestStatus(o.getRequestStatus());
            globalElement(o.getGlobalElement());
            responseElement(o.getResponseElement());
            referenceId(o.getReferenceId());
            return this;
        }

        /**
         * Each setter returns this for chaining; calling one twice keeps only the last value.
         */
        public Builder requestType(String requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * The list is kept by reference. Passing null clears a value set earlier.
         */
        public Builder serviceMessages(java.util.List<PatchPlannerResponse.ServiceMessages> serviceMessages) {
            this.serviceMessages = serviceMessages;
            return this;
        }

        public Builder requestStatus(PatchPlannerResponse.RequestStatus requestStatus) {
            this.requestStatus = requestStatus;
            return this;
        }

        public Builder globalElement(PatchPlannerResponse.GlobalElement globalElement) {
            this.globalElement = globalElement;
            return this;
        }

        public Builder responseElement(java.util.List<PatchPlannerResponse.ResponseElement> responseElement) {
            this.responseElement = responseElement;
            return this;
        }

        public Builder referenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        /**
         * Creates a new response from the builder's current state on every call and does not reset
         * the builder. Two objects built from one builder share the same lists. There is no
         * required-field check, so build() on a fresh builder returns an all-null response.
         */
        public PatchPlannerResponse build() {
            return new PatchPlannerResponse(requestType, serviceMessages, requestStatus, globalElement, responseElement, referenceId);
        }

        /**
         * Null fields print as null. Nested values go through their own toString, which the data
         * classes here do not override, so they show as class name and hash code; lists print in
         * [a, b] form.
         */
        public String toString() {
            return "PatchPlannerResponse.Builder(requestType=" + this.requestType + ", serviceMessages=" + this.serviceMessages + ", requestStatus=" + this.requestStatus + ", globalElement=" + this.globalElement + ", responseElement=" + this.responseElement + ", referenceId=" + this.referenceId + ")";
        }
    }

    /**
     * A wrapper with a single property, so each list entry in JSON looks like {"message":[ ... ]}.
     * An entry with no message key builds a wrapper whose getMessage() returns null.
     */
    @JsonDeserialize(builder = PatchPlannerResponse.ServiceMessages.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServiceMessages {

        /**
         * Message resolves to ServiceMessages.Message, not RequestStatus.Message. The two share
         * property names but are separate types, and a list of one cannot be passed where the
         * other is expected.
         */
        @JsonProperty("message")
        @JsonPropertyDescription("Details of image associated with homes being staged")
        private java.util.List<Message>  message;

        /**
         * Keeps the caller's list as given; only the builder calls it.
         */
        private ServiceMessages(java.util.List<PatchPlannerResponse.ServiceMessages.Message> message) {
            this.message = message;
        }

        private ServiceMessages() {
        }

        public static PatchPlannerResponse.ServiceMessages.Builder builder() {
            return new PatchPlannerResponse.ServiceMessages.Builder();
        }

        /**
         * Returns the stored list itself, or null if the key was absent.
         */
        public java.util.List<Message> getMessage() {
            return message;
        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
        public static class Builder {

            Builder() {
            }

            private java.util.List<PatchPlannerResponse.ServiceMessages.Message>  message;

            /**
             * Copies the list reference, so the copy and o share one list. A null o throws
             * NullPointerException.
             */
            public Builder copy(PatchPlannerResponse.ServiceMessages o) {
                message(o.getMessage());
                return this;
            }

            @JsonProperty("message")
            public Builder message(java.util.List<PatchPlannerResponse.ServiceMessages.Message> message) {
                this.message = message;
                return this;
            }

            /**
             * New wrapper on each call; the builder keeps its list, so repeated builds share it.
             */
            public PatchPlannerResponse.ServiceMessages build() {
                return new PatchPlannerResponse.ServiceMessages(message);
            }

            public String toString() {
                return "PatchPlannerResponse.ServiceMessages.Builder(message=" + this.message + ")";
            }
        }

        /**
         * One service message with six independent strings. Any of them may be null, and nothing
         * checks that type or code is present.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ServiceMessages.Message.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Message {

            /**
             * The declared default is metadata: core Jackson databind does not fill it in, so a
             * message without a type key gets null, and callers comparing type must handle null.
             */
            @JsonProperty(value = "type", required = false, defaultValue = "")
            @JsonPropertyDescription("message type")
            private String type;

            @JsonProperty("code")
            private String code;

            @JsonProperty("shortDesc")
            private String shortDesc;

            @JsonProperty("desc")
            private String desc;

            @JsonProperty("action")
            private String action;

            @JsonProperty("field")
            private String field;

            /**
             * All six parameters are Strings, so a swapped argument still compiles and puts a
             * value in the wrong field. build passes them in declaration order: type, code,
             * shortDesc, desc, action, field.
             */
            private Message(String type, String code, String shortDesc, String desc, String action, String field) {
                this.type = type;
                this.code = code;
                this.shortDesc = shortDesc;
                this.desc = desc;
                this.action = action;
                this.field = field;
            }

            private Message() {
            }

            /**
             * Starts a builder with all six fields null.
             */
            public static PatchPlannerResponse.ServiceMessages.Message.Builder builder() {
                return new PatchPlannerResponse.ServiceMessages.Message.Builder();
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

            public String getDesc() {
                return desc;
            }

            public String getAction() {
                return action;
            }

            public String getField() {
                return field;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
            public static class Builder {

                Builder() {
                }

                private String type;

                private String code;

                private String shortDesc;

                private String desc;

                private String action;

                private String field;

                /**
                 * Replaces all six fields with o's values, nulls included. The strings are
                 * immutable, so sharing them is harmless.
                 */
                public Builder copy(PatchPlannerResponse.ServiceMessages.Message o) {
                    type(o.getType());
                    code(o.getCode());
                    shortDesc(o.getShortDesc());
                    desc(o.getDesc());
                    action(o.getAction());
                    field(o.getField());
                    return this;
                }

                /**
                 * Repeats the field's annotation, default metadata included. That default is not
                 * applied here either: if type(...) is never called, build passes null.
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

                @JsonProperty("desc")
                public Builder desc(String desc) {
                    this.desc = desc;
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
                 * Argument order must match the constructor's six String parameters exactly, since
                 * a mismatch compiles silently.
                 */
                public PatchPlannerResponse.ServiceMessages.Message build() {
                    return new PatchPlannerResponse.ServiceMessages.Message(type, code, shortDesc, desc, action, field);
                }

                /**
                 * Prints null for any unset field, for example type=null when the JSON had no type
                 * key.
                 */
                public String toString() {
                    return "PatchPlannerResponse.ServiceMessages.Message.Builder(type=" + this.type + ", code=" + this.code + ", shortDesc=" + this.shortDesc + ", desc=" + this.desc + ", action=" + this.action + ", field=" + this.field + ")";
                }
            }
        }

    }

    /**
     * Status of the request as a whole: a nested Response, its own list of messages and a
     * free-form value string. Each part is optional and may be null.
     */
    @JsonDeserialize(builder = PatchPlannerResponse.RequestStatus.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public  static class RequestStatus {

        /**
         * The explicit null equals the default. The all-arguments constructor overwrites it, so it
         * only matters for an instance made by the no-argument constructor.
         */
        @JsonProperty("response")
        private PatchPlannerResponse.RequestStatus.Response response = null;

        /**
         * Inside RequestStatus, Message resolves to RequestStatus.Message, because the nested name
         * shadows the same-named class in ServiceMessages.
         */
        @JsonProperty("message")
        private java.util.List<Message>  message;

        /**
         * Kept as raw text; nothing in this class interprets or checks it.
         */
        @JsonProperty("value")
        private String  value;

        /**
         * Stores all three references as given; only the builder calls it.
         */
        private RequestStatus(PatchPlannerResponse.RequestStatus.Response response, java.util.List<PatchPlannerResponse.RequestStatus.Message> message, String value) {
            this.response = response;
            this.message = message;
            this.value = value;
        }

        private RequestStatus() {
        }

        public static PatchPlannerResponse.RequestStatus.Builder builder() {
            return new PatchPlannerResponse.RequestStatus.Builder();
        }

        /**
         * Returns null when the JSON had no response key, so chained calls like
         * getResponse().getUri() need a null check.
         */
        public PatchPlannerResponse.RequestStatus.Response getResponse() {
            return response;
        }

        public java.util.List<Message> getMessage() {
            return message;
        }

        public String getValue() {
            return value;
        }


        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {

            Builder() {
            }

            private PatchPlannerResponse.RequestStatus.Response response;

            private java.util.List<PatchPlannerResponse.RequestStatus.Message>  message;

            private String  value;

            /**
             * Copies all three values, sharing the Response object and the message list with o. A
             * null o throws NullPointerException.
             */
            public Builder copy(PatchPlannerResponse.RequestStatus o) {
                response(o.getResponse());
                message(o.getMessage());
                value(o.getValue());
                return this;
            }


            @JsonProperty("response")
            public Builder response(PatchPlannerResponse.RequestStatus.Response response) {
                this.response = response;
                return this;
            }

            @JsonProperty("message")
            public Builder message(java.util.List<PatchPlannerResponse.RequestStatus.Message> message) {
                this.message = message;
                return this;
            }

            @JsonProperty("value")
            public Builder value(String value) {
                this.value = value;
                return this;
            }

            /**
             * New RequestStatus on every call; the builder is not reset, so later builds reuse the
             * same Response and list.
             */
            public PatchPlannerResponse.RequestStatus build() {
                return new PatchPlannerResponse.RequestStatus(response, message, value);
            }

            public String toString() {
                return "PatchPlannerResponse.RequestStatus.Builder(response=" + this.response + ", message=" + this.message + ", value=" + this.value + ")";
            }
        }

        /**
         * Tracking data for the request, held as three plain strings with no parsing.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.RequestStatus.Response.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Response {

            /**
             * Kept as text: no unit or time-format conversion happens here.
             */
            @JsonProperty("estimatedTime")
            private String estimatedTime;

            /**
             * Stored as a plain string; it is neither resolved nor validated as a URI.
             */
            @JsonProperty("uri")
            private String  uri;

            /**
             * Note the capital ID in the key. With default case-sensitive matching, a payload
             * spelling it requestId is dropped as unknown and this stays null.
             */
            @JsonProperty("requestID")
            private String  requestID;

            private Response(String estimatedTime, String uri, String requestID) {
                this.estimatedTime = estimatedTime;
                this.uri = uri;
                this.requestID = requestID;
            }

            private Response() {
            }

            /**
             * Response.Builder resolves to the Builder nested in this Response class.
             */
            public static Response.Builder builder() {
                return new Response.Builder();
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

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
            public static class Builder {

                Builder() {
                }

                private String estimatedTime;

                private String  uri;

                private String  requestID;

                /**
                 * Replaces all three fields, nulls included; a null o throws NullPointerException.
                 */
                public Builder copy(PatchPlannerResponse.RequestStatus.Response o) {
                    estimatedTime(o.getEstimatedTime());
                    uri(o.getUri());
                    requestID(o.getRequestID());
                    return this;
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
                 * All three parameters are Strings, so the order estimatedTime, uri, requestID
                 * must match the constructor exactly.
                 */
                public PatchPlannerResponse.RequestStatus.Response build() {
                    return new PatchPlannerResponse.RequestStatus.Response(estimatedTime, uri, requestID);
                }

                public String toString() {
                    return "PatchPlannerResponse.RequestStatus.Response.Builder(estimatedTime=" + this.estimatedTime + ", uri=" + this.uri + ", requestID=" + this.requestID + ")";
                }
            }
        }

        /**
         * Same six string keys as ServiceMessages.Message but a separate type, used only inside
         * RequestStatus. Moving data between the two means rebuilding it field by field.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.RequestStatus.Message.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Message {

            /**
             * Unlike ServiceMessages.Message.type, no default metadata is declared; an absent key
             * leaves null in either case.
             */
            @JsonProperty("type")
            private String type;

            @JsonProperty("code")
            private String code;

            @JsonProperty("shortDesc")
            private String shortDesc;

            @JsonProperty("desc")
            private String desc;

            @JsonProperty("action")
            private String action;

            @JsonProperty("field")
            private String field;

            /**
             * Six String parameters in the order type, code, shortDesc, desc, action, field; a
             * swap compiles but misplaces a value.
             */
            private Message(String type, String code, String shortDesc, String desc, String action, String field) {
                this.type = type;
                this.code = code;
                this.shortDesc = shortDesc;
                this.desc = desc;
                this.action = action;
                this.field = field;
            }

            private Message() {
            }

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

            public String getDesc() {
                return desc;
            }

            public String getAction() {
                return action;
            }

            public String getField() {
                return field;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
            public static class Builder {

                Builder() {
                }

                private String type;

                private String code;

                private String shortDesc;

                private String desc;

                private String action;

                private String field;

                /**
                 * Overwrites all six fields from o; the strings are immutable, so sharing them
                 * carries no risk.
                 */
                public Builder copy(PatchPlannerResponse.RequestStatus.Message o) {
                    type(o.getType());
                    code(o.getCode());
                    shortDesc(o.getShortDesc());
                    desc(o.getDesc());
                    action(o.getAction());
                    field(o.getField());
                    return this;
                }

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

                @JsonProperty("desc")
                public Builder desc(String desc) {
                    this.desc = desc;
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
                 * Argument order mirrors the constructor's parameter order.
                 */
                public PatchPlannerResponse.RequestStatus.Message build() {
                    return new PatchPlannerResponse.RequestStatus.Message(type, code, shortDesc, desc, action, field);
                }

                /**
                 * Each unset field shows as null, so the output reveals which keys the JSON
                 * lacked.
                 */
                public String toString() {
                    return "PatchPlannerResponse.RequestStatus.Message.Builder(type=" + this.type + ", code=" + this.code + ", shortDesc=" + this.shortDesc + ", desc=" + this.desc + ", action=" + this.action + ", field=" + this.field + ")";
                }
            }
        }

    }

    /**
     * Response-wide settings: system information plus an update policy, read once per response
     * rather than per element.
     */
    @JsonDeserialize(builder = PatchPlannerResponse.GlobalElement.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GlobalElement {

        /**
         * The explicit null matches the default and is replaced by the constructor.
         */
        @JsonProperty("systemInfo")
        private PatchPlannerResponse.GlobalElement.SystemInfo systemInfo = null;

        /**
         * Resolves to GlobalElement.Policy, which is distinct from ResponseElement.Policy despite
         * identical keys.
         */
        @JsonProperty("policy")
        private PatchPlannerResponse.GlobalElement.Policy policy;

        /**
         * Both arguments are kept by reference; only the builder calls it.
         */
        private GlobalElement(PatchPlannerResponse.GlobalElement.SystemInfo systemInfo, PatchPlannerResponse.GlobalElement.Policy policy) {
            this.systemInfo = systemInfo;
            this.policy = policy;
        }

        private GlobalElement() {
        }

        public static PatchPlannerResponse.GlobalElement.Builder builder() {
            return new PatchPlannerResponse.GlobalElement.Builder();
        }

        public PatchPlannerResponse.GlobalElement.SystemInfo getSystemInfo() {
            return systemInfo;
        }

        public PatchPlannerResponse.GlobalElement.Policy getPolicy() {
            return policy;
        }

        /**
         * Prefix-free builder with annotated methods for systemInfo and policy.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {

            Builder() {
            }

            private PatchPlannerResponse.GlobalElement.SystemInfo systemInfo;

            private PatchPlannerResponse.GlobalElement.Policy policy;

            /**
             * Shares the same SystemInfo and Policy objects as o rather than copying them. A null
             * o throws NullPointerException.
             */
            public Builder copy(PatchPlannerResponse.GlobalElement o) {
                systemInfo(o.getSystemInfo());
                policy(o.getPolicy());
                return this;
            }

            @JsonProperty("systemInfo")
            public Builder systemInfo(PatchPlannerResponse.GlobalElement.SystemInfo systemInfo) {
                this.systemInfo = systemInfo;
                return this;
            }

            @JsonProperty("policy")
            public Builder policy(PatchPlannerResponse.GlobalElement.Policy policy) {
                this.policy = policy;
                return this;
            }

            /**
             * Each call returns a new GlobalElement that points at the builder's current
             * SystemInfo and Policy.
             */
            public PatchPlannerResponse.GlobalElement build() {
                return new PatchPlannerResponse.GlobalElement(systemInfo, policy);
            }

            public String toString() {
                return "PatchPlannerResponse.GlobalElement.Builder(systemInfo=" + this.systemInfo + ", policy=" + this.policy + ")";
            }
        }

        /**
         * Response-level system information with a single platform string. Same key as
         * ResponseElement.SystemInfo, but a different type.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.GlobalElement.SystemInfo.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class SystemInfo {

            @JsonProperty("platform")
            private String  platform;

            private SystemInfo(String platform) {
                this.platform = platform;
            }

            private SystemInfo() {
            }

            public static Builder builder() {
                return new Builder();
            }

            /**
             * Raw text; nothing here checks it against a fixed set of platforms.
             */
            public String getPlatform() {
                return platform;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix="")
            public static class Builder {

                Builder() {
                }

                private String  platform;

                /**
                 * A single-field copy; a null o throws NullPointerException.
                 */
                public Builder copy(PatchPlannerResponse.GlobalElement.SystemInfo o) {
                    platform(o.getPlatform());
                    return this;
                }


                @JsonProperty("platform")
                public Builder platform(String platform) {
                    this.platform = platform;
                    return this;
                }

                /**
                 * Null platform is allowed; build does not check it.
                 */
                public PatchPlannerResponse.GlobalElement.SystemInfo build() {
                    return new PatchPlannerResponse.GlobalElement.SystemInfo(platform);
                }

                public String toString() {
                    return "PatchPlannerResponse.GlobalElement.SystemInfo.Builder(platform=" + this.platform + ")";
                }
            }
        }

        /**
         * Update policy settings as two strings, with no parsing into durations or counts.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.GlobalElement.Policy.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Policy {

            /**
             * Kept as given in the JSON; any unit or format is left uninterpreted here.
             */
            @JsonProperty("updateLag")
            private String updateLag;

            @JsonProperty("applyFrequency")
            private String  applyFrequency;

            private Policy(String updateLag, String applyFrequency) {
                this.updateLag = updateLag;
                this.applyFrequency = applyFrequency;
            }

            private Policy() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getUpdateLag() {
                return updateLag;
            }

            public String getApplyFrequency() {
                return applyFrequency;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                /**
                 * Package-private like the other builders, so outside callers use
                 * Policy.builder().
                 */
                Builder() {}

                private String updateLag;

                private String  applyFrequency;

                /**
                 * Copies both strings from o, overwriting any values already set.
                 */
                public Builder copy(PatchPlannerResponse.GlobalElement.Policy o) {
                    updateLag(o.getUpdateLag());
                    applyFrequency(o.getApplyFrequency());
                    return this;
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
                 * Parameters are both Strings in the order updateLag, applyFrequency, so swapping
                 * them compiles but stores each in the wrong field.
                 */
                public PatchPlannerResponse.GlobalElement.Policy build() {
                    return new PatchPlannerResponse.GlobalElement.Policy(updateLag, applyFrequency);
                }

                public String toString() {
                    return "PatchPlannerResponse.GlobalElement.Policy.Builder(updateLag=" + this.updateLag + ", applyFrequency=" + this.applyFrequency + ")";
                }
            }
        }

    }

    /**
     * One entry of the per-item result list, holding nine optional properties: installed and
     * recommended software, health, status, image details, a gold-image flag, an id and system
     * information.
     */
    @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.Builder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseElement {

        /**
         * Resolves to the nested ResponseElement.InstalledSoftwareInfo; null when the key is
         * absent.
         */
        @JsonProperty("installedSoftwareInfo")
        @JsonPropertyDescription("Installed software info")
        private PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo installedSoftwareInfo;

        /**
         * ResponseElement's own Policy type, separate from GlobalElement.Policy even though the
         * JSON keys match.
         */
        @JsonProperty("policy")
        @JsonPropertyDescription("Policy")
        private PatchPlannerResponse.ResponseElement.Policy  policy;

        /**
         * An object with its own status and comment strings, separate from the status property
         * below.
         */
        @JsonProperty("installedSoftwareHealth")
        @JsonPropertyDescription("Installed Software health")
        private PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth installedSoftwareHealth;

        @JsonProperty("recommendedSoftwareInfo")
        @JsonPropertyDescription("Recommedended Software Info")
        private PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo;

        /**
         * The element-level status object, holding value and message strings; it is unrelated to
         * InstalledSoftwareHealth's status string.
         */
        @JsonProperty("status")
        @JsonPropertyDescription("Status")
        private PatchPlannerResponse.ResponseElement.Status status;

        @JsonProperty("image")
        @JsonPropertyDescription("image")
        private PatchPlannerResponse.ResponseElement.Image  image;

        /**
         * A boxed Boolean with three states: true, false, or null when the key is absent. Unboxing
         * null into a boolean, as in if (e.getGoldImage()), throws NullPointerException.
         */
        @JsonProperty("goldImage")
        @JsonPropertyDescription("image")
        private Boolean  goldImage;

        /**
         * Plain string; nothing here checks that ids are unique across the list.
         */
        @JsonProperty("id")
        @JsonPropertyDescription("id")
        private String id;

        /**
         * Resolves to ResponseElement.SystemInfo, not GlobalElement.SystemInfo. The explicit null
         * is the default and is replaced by the constructor.
         */
        @JsonProperty("systemInfo")
        private PatchPlannerResponse.ResponseElement.SystemInfo systemInfo = null;


        /**
         * Every parameter has a distinct type, so passing arguments in the wrong order fails to
         * compile instead of silently misplacing a value.
         */
        private ResponseElement(PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo installedSoftwareInfo,
                                PatchPlannerResponse.ResponseElement.Policy  policy,
                                PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth installedSoftwareHealth,
                                PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo,
                                PatchPlannerResponse.ResponseElement.Status status,
                                PatchPlannerResponse.ResponseElement.Image  image,
                                Boolean  goldImage,
                                String id,
                                PatchPlannerResponse.ResponseElement.SystemInfo systemInfo) {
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

        public static Builder builder() {
            return new Builder();
        }

        public InstalledSoftwareInfo getInstalledSoftwareInfo() {
            return installedSoftwareInfo;
        }

        /**
         * Policy here resolves to ResponseElement.Policy because the nested name shadows
         * GlobalElement.Policy.
         */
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
         * May return null. Boolean.TRUE.equals(e.getGoldImage()) gives false for both null and
         * false without unboxing.
         */
        public Boolean getGoldImage() {
            return goldImage;
        }

        public String getId() {
            return id;
        }

        /**
         * Resolves to ResponseElement.SystemInfo; null when the element had no systemInfo key.
         */
        public SystemInfo getSystemInfo() {
            return systemInfo;
        }

        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class Builder {

            Builder() {
            }

            private PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo installedSoftwareInfo;

            private PatchPlannerResponse.ResponseElement.Policy policy;

            private PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth installedSoftwareHealth;

            private PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo;

            private PatchPlannerResponse.ResponseElement.Status status;

            private PatchPlannerResponse.ResponseElement.Image  image;

            private Boolean   goldImage;

            private String id;

            private PatchPlannerResponse.ResponseElement.SystemInfo systemInfo;

            /**
             * Replaces all nine fields with o's values, nulls included, sharing the nested objects
             * rather than cloning them. A null o throws NullPointerException at the first getter.
             */
            public Builder copy(PatchPlannerResponse.ResponseElement o) {
                installedSoftwareInfo(o.getInstalledSoftwareInfo());
                policy(o.getPolicy());
                installedSoftwareHealth(o.getInstalledSoftwareHealth());
                recommendedSoftwareInfo(o.getRecommendedSoftwareInfo());
                status(o.getStatus());
                image(o.getImage());
                goldImage(o.getGoldImage());
                id(o.getId());
                systemInfo(o.getSystemInfo());
                return this;
            }

            @JsonProperty("installedSoftwareInfo")
            public Builder installedSoftwareInfo(PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo installedSoftwareInfo) {
                this.installedSoftwareInfo = installedSoftwareInfo;
                return this;
            }

            @JsonProperty("policy")
            public Builder policy(PatchPlannerResponse.ResponseElement.Policy  policy) {
                this.policy = policy;
                return this;
            }

            @JsonProperty("installedSoftwareHealth")
            public Builder installedSoftwareHealth(PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth installedSoftwareHealth) {
                this.installedSoftwareHealth = installedSoftwareHealth;
                return this;
            }

            @JsonProperty("recommendedSoftwareInfo")
            public Builder recommendedSoftwareInfo(PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo recommendedSoftwareInfo) {
                this.recommendedSoftwareInfo = recommendedSoftwareInfo;
                return this;
            }

            @JsonProperty("status")
            public Builder status(PatchPlannerResponse.ResponseElement.Status status) {
                this.status = status;
                return this;
            }

            @JsonProperty("image")
            public Builder image(PatchPlannerResponse.ResponseElement.Image  image) {
                this.image = image;
                return this;
            }

            /**
             * Accepts null, which leaves the flag in its third, unknown state.
             */
            @JsonProperty("goldImage")
            public Builder goldImage(Boolean  goldImage) {
                this.goldImage = goldImage;
                return this;
            }

            @JsonProperty("id")
            public Builder id(String id) {
                this.id = id;
                return this;
            }

            @JsonProperty("systemInfo")
            public Builder systemInfo(PatchPlannerResponse.ResponseElement.SystemInfo systemInfo) {
                this.systemInfo = systemInfo;
                return this;
            }

            /**
             * New element on every call. Argument order follows the constructor, and the compiler
             * enforces it because every type differs.
             */
            public PatchPlannerResponse.ResponseElement build() {
                return new PatchPlannerResponse.ResponseElement(installedSoftwareInfo, policy, installedSoftwareHealth, recommendedSoftwareInfo, status, image, goldImage, id, systemInfo);
            }

            /**
             * Nested objects print in Object's default form, since their classes here do not
             * override toString; goldImage prints as true, false or null.
             */
            public String toString() {
                return "PatchPlannerResponse.ResponseElement.Builder(installedSoftwareInfo=" + this.installedSoftwareInfo + ", policy=" + this.policy + ", installedSoftwareHealth=" + this.installedSoftwareHealth + ", recommendedSoftwareInfo=" + this.recommendedSoftwareInfo + ", status=" + this.status + ", image=" + this.image + ", goldImage=" + this.goldImage + ", id=" + this.id + ", systemInfo=" + this.systemInfo + ")";
            }
        }

        /**
         * The installed software's version and type, both kept as raw strings.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class InstalledSoftwareInfo {

            /**
             * Text only; nothing in this class compares or parses versions.
             */
            @JsonProperty("version")
            @JsonPropertyDescription("Installed Software version")
            private String  version;

            @JsonProperty("type")
            @JsonPropertyDescription("Installed Software type")
            private String   type;

            /**
             * Both parameters are Strings, in the order version, type.
             */
            private InstalledSoftwareInfo(String version, String type) {
                this.version = version;
                this.type = type;
            }

            private InstalledSoftwareInfo() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getVersion() {
                return version;
            }

            public String getType() {
                return type;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String version;

                private String  type;

                /**
                 * Copies both strings from o; a null o throws NullPointerException.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo o) {
                    version(o.getVersion());
                    type(o.getType());
                    return this;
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
                 * A swapped version and type would compile, since both are Strings, so the order
                 * must match the constructor.
                 */
                public PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo build() {
                    return new PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo(version, type);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.InstalledSoftwareInfo.Builder(version=" + this.version + ", type=" + this.type + ")";
                }
            }
        }

        /**
         * Same two keys as GlobalElement.Policy but its own type. Converting one to the other
         * means rebuilding it, for example
         * GlobalElement.Policy.builder().updateLag(p.getUpdateLag()).applyFrequency(p.getApplyFrequency()).build().
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.Policy.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Policy {

            @JsonProperty("updateLag")
            @JsonPropertyDescription("Installed Software version")
            private String updateLag;

            @JsonProperty("applyFrequency")
            @JsonPropertyDescription("Installed Software type")
            private String  applyFrequency;

            /**
             * Two String parameters in the order updateLag, applyFrequency.
             */
            private Policy(String updateLag, String applyFrequency) {
                this.updateLag = updateLag;
                this.applyFrequency = applyFrequency;
            }

            private Policy() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getUpdateLag() {
                return updateLag;
            }

            public String getApplyFrequency() {
                return applyFrequency;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String updateLag;

                private String  applyFrequency;

                /**
                 * Overwrites both fields from o, nulls included.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.Policy o) {
                    updateLag(o.getUpdateLag());
                    applyFrequency(o.getApplyFrequency());
                    return this;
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
                 * Order must match the constructor; both arguments are Strings.
                 */
                public PatchPlannerResponse.ResponseElement.Policy  build() {
                    return new PatchPlannerResponse.ResponseElement.Policy(updateLag, applyFrequency);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.Policy.Builder(updateLag=" + this.updateLag + ", applyFrequency=" + this.applyFrequency + ")";
                }
            }
        }

        /**
         * Element-level status in which message is a single string, unlike RequestStatus, where
         * message is a list of Message objects.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.Status.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Status {

            /**
             * Raw text with no fixed set of values enforced here.
             */
            @JsonProperty("value")
            @JsonPropertyDescription("Status value")
            private String  value;

            @JsonProperty("message")
            @JsonPropertyDescription("Status message")
            private String message;

            /**
             * Parameters in the order value, message; both Strings.
             */
            private Status(String value, String message) {
                this.value = value;
                this.message = message;
            }

            private Status() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String value;

                private String  message;

                /**
                 * Sets message before value, but each setter touches only its own field, so the
                 * order has no effect on the result.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.Status o) {
                    message(o.getMessage());
                    value(o.getValue());
                    return this;
                }

                @JsonProperty("value")
                public Builder value(String value) {
                    this.value = value;
                    return this;
                }

                @JsonProperty("message")
                public Builder message(String message) {
                    this.message = message;
                    return this;
                }

                /**
                 * Passes value first and message second to match the constructor, whatever order
                 * the setters were called in.
                 */
                public PatchPlannerResponse.ResponseElement.Status build() {
                    return new PatchPlannerResponse.ResponseElement.Status(value, message);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.Status.Builder(value=" + this.value + ", message=" + this.message + ")";
                }
            }
        }

        /**
         * Health of the installed software as a status string and a free-text comment.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class InstalledSoftwareHealth {

            /**
             * A plain string, unlike the element's status property, which is a Status object.
             */
            @JsonProperty("status")
            @JsonPropertyDescription("Installed Software Health Status")
            private String  status;

            @JsonProperty("comment")
            @JsonPropertyDescription("Installed Software Health Comment")
            private String  comment;

            /**
             * Two String parameters in the order status, comment.
             */
            private InstalledSoftwareHealth(String status, String comment) {
                this.status = status;
                this.comment = comment;
            }

            private InstalledSoftwareHealth() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getStatus() {
                return status;
            }

            public String getComment() {
                return comment;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String  status;

                private String  comment;

                /**
                 * Copies both strings; a null o throws NullPointerException.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth o) {
                    status(o.getStatus());
                    comment(o.getComment());
                    return this;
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
                 * Argument order must match the constructor, since both are Strings.
                 */
                public PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth build() {
                    return new PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth(status, comment);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.InstalledSoftwareHealth.Builder(status=" + this.status + ", comment=" + this.comment + ")";
                }
            }
        }

        /**
         * The recommended software, carrying only a version, with no type field unlike
         * InstalledSoftwareInfo.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RecommendedSoftwareInfo {

            /**
             * Kept as text; nothing here compares it with the installed version.
             */
            @JsonProperty("version")
            @JsonPropertyDescription("Recommended Software version")
            private String  version;

            private RecommendedSoftwareInfo(String version) {
                this.version = version;
            }

            private RecommendedSoftwareInfo() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getVersion() {
                return version;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String  version;

                /**
                 * A single-field copy that overwrites any version already set.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo o) {
                    version(o.getVersion());
                    return this;
                }

                @JsonProperty("version")
                public Builder version(String version) {
                    this.version = version;
                    return this;
                }

                /**
                 * A null version is accepted; no check is made.
                 */
                public PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo build() {
                    return new PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo(version);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.RecommendedSoftwareInfo.Builder(version=" + this.version + ")";
                }
            }
        }

        /**
         * Image details as three strings: location, comment and expiry.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.Image.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Image {

            /**
             * Stored as a plain string; it is neither resolved nor validated as a URL.
             */
            @JsonProperty("url")
            @JsonPropertyDescription("Image url")
            private String  url;

            @JsonProperty("comment")
            @JsonPropertyDescription("Image comment")
            private String  comment;

            /**
             * Kept as text; it is not converted to a time value, so any comparison with the
             * current time needs parsing first.
             */
            @JsonProperty("expiresAt")
            @JsonPropertyDescription("Image expire time")
            private String  expiresAt;

            /**
             * Three String parameters in the order url, comment, expiresAt; a swap compiles
             * silently.
             */
            private Image(String url, String comment, String expiresAt) {
                this.url = url;
                this.comment = comment;
                this.expiresAt = expiresAt;
            }

            private Image() {
            }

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

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String  url;

                private String  comment;

                private String  expiresAt;


                /**
                 * Overwrites all three fields from o, nulls included.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.Image o) {
                    url(o.getUrl());
                    comment(o.getComment());
                    expiresAt(o.getExpiresAt());
                    return this;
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

                /**
                 * Argument order must match the constructor's three String parameters.
                 */
                public PatchPlannerResponse.ResponseElement.Image build() {
                    return new PatchPlannerResponse.ResponseElement.Image(url, comment, expiresAt);
                }

                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.Image.Builder(url=" + this.url + ", comment=" + this.comment + ", expiresAt=" + this.expiresAt + ")";
                }
            }
        }

        /**
         * Per-element system information with a single platform string, separate from the
         * response-wide GlobalElement.SystemInfo.
         */
        @JsonDeserialize(builder = PatchPlannerResponse.ResponseElement.SystemInfo.Builder.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class SystemInfo {

            @JsonProperty("platform")
            private String  platform;

            /**
             * Only the builder calls it, passing whatever platform was set, possibly null.
             */
            private SystemInfo(String platform) {
                this.platform = platform;
            }

            private SystemInfo() {
            }

            public static Builder builder() {
                return new Builder();
            }

            public String getPlatform() {
                return platform;
            }

            @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
            public static class Builder {

                Builder() {
                }

                private String  platform;

                /**
                 * A single-field copy; a null o throws NullPointerException.
                 */
                public Builder copy(PatchPlannerResponse.ResponseElement.SystemInfo o) {
                    platform(o.getPlatform());
                    return this;
                }

                @JsonProperty("platform")
                public Builder platform(String platform) {
                    this.platform = platform;
                    return this;
                }

                /**
                 * Builds a new instance on each call without resetting the builder.
                 */
                public PatchPlannerResponse.ResponseElement.SystemInfo build() {
                    return new PatchPlannerResponse.ResponseElement.SystemInfo(platform);
                }

                /**
                 * Prints platform=null when no platform was set.
                 */
                public String toString() {
                    return "PatchPlannerResponse.ResponseElement.SystemInfo.Builder(platform=" + this.platform + ")";
                }
            }
        }
    }
}
